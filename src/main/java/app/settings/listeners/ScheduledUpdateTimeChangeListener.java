/*
 * Refreshes the scheduled-update display on each time-picker change. It passes day 0 when the
 * segmented control is at position 0, and otherwise the day number of the button checked in
 * rbgAllDays.
 */
package app.settings.listeners;

import android.widget.TimePicker;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle;

public final class ScheduledUpdateTimeChangeListener implements TimePicker.OnTimeChangedListener {

    public final APActivityDialogScheduledUpdateBundle.CustomScheduledUpdateBundleDialogFirstMode dialog;

    public ScheduledUpdateTimeChangeListener(APActivityDialogScheduledUpdateBundle.CustomScheduledUpdateBundleDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Position 0 ignores the day buttons. Other positions use the same index-to-day formula as
        // the day-change listener, so child index 2 gives day 1.
        if (dialog.segmentedButtonGroup.getPosition() == 0) {
            dialog.showSelectedTime(0, hourOfDay, minute);
        } else {
            int selectedDay;
            // day number derived from the position of the checked day button
            selectedDay = (dialog.rbgAllDays.indexOfChild(dialog.rbgAllDays.findViewById(dialog.rbgAllDays.getCheckedRadioButtonId())) + 5) % 7 + 1;
            dialog.showSelectedTime(selectedDay, hourOfDay, minute);
        }
    }
}
