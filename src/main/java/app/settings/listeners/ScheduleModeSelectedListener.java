package app.settings.listeners;

import android.widget.RadioButton;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle.CustomScheduledUpdateBundleDialogFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

public final class ScheduleModeSelectedListener implements SegmentedButtonGroup.OnPositionChangedListener {

    public final CustomScheduledUpdateBundleDialogFirstMode dialog;

    public ScheduleModeSelectedListener(CustomScheduledUpdateBundleDialogFirstMode customScheduledUpdateBundleDialogFirstMode) {
        this.dialog = customScheduledUpdateBundleDialogFirstMode;
    }

    /**
     * Position 0 is the daily mode: the day buttons are disabled and day 0 goes to
     * showSelectedTime. Any other position restores the saved weekday.
     */
    @Override
    public final void onPositionChanged(int position) {
        CustomScheduledUpdateBundleDialogFirstMode customScheduledUpdateBundleDialogFirstMode = this.dialog;
        if (position == 0) {
            customScheduledUpdateBundleDialogFirstMode.setDaysEnable(false);
            customScheduledUpdateBundleDialogFirstMode.showSelectedTime(0, customScheduledUpdateBundleDialogFirstMode.timePicker.getHour(), customScheduledUpdateBundleDialogFirstMode.timePicker.getMinute());
            return;
        }
        customScheduledUpdateBundleDialogFirstMode.setDaysEnable(true);
        // The saved index (default 0) is used directly as a child index, so it must lie within the
        // radio group's child count.
        customScheduledUpdateBundleDialogFirstMode.selectedDay = Utilities.getEncryptedSharedPreferences(customScheduledUpdateBundleDialogFirstMode.activity).getInt("scheduled_update_selected_day", 0);
        ((RadioButton) customScheduledUpdateBundleDialogFirstMode.rbgAllDays.getChildAt(customScheduledUpdateBundleDialogFirstMode.selectedDay)).setChecked(true);
        // Maps the radio index to a day number in 1..7: index 0 gives 6, 1 gives 7, 2 gives 1 and
        // 6 gives 5.
        customScheduledUpdateBundleDialogFirstMode.showSelectedTime(((customScheduledUpdateBundleDialogFirstMode.selectedDay + 5) % 7) + 1, customScheduledUpdateBundleDialogFirstMode.timePicker.getHour(), customScheduledUpdateBundleDialogFirstMode.timePicker.getMinute());
    }
}
