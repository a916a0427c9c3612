/*
 * Updates the scheduled update dialog when its mode control moves. Position 0 disables the day
 * buttons and shows the time with day 0. Any other position enables the day buttons and restores
 * the stored day.
 */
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

    @Override
    public final void onPositionChanged(int position) {
        if (position == 0) {
            dialog.setDaysEnable(false);
            dialog.showSelectedTime(0, dialog.timePicker.getHour(), dialog.timePicker.getMinute());
            return;
        }
        dialog.setDaysEnable(true);
        // The stored index (default 0) must name an existing RadioButton child, since the next
        // line casts it and checks it. It is shown as ((index + 5) % 7) + 1, so 0 shows 6.
        dialog.selectedDay = Utilities.getEncryptedSharedPreferences(dialog.activity).getInt("scheduled_update_selected_day", 0);
        ((RadioButton) dialog.rbgAllDays.getChildAt(dialog.selectedDay)).setChecked(true);
        dialog.showSelectedTime(((dialog.selectedDay + 5) % 7) + 1, dialog.timePicker.getHour(), dialog.timePicker.getMinute());
    }
}
