/*
 * Passes a day number taken from the checked day button, together with the picker's current hour
 * and minute, to showSelectedTime.
 */
package app.settings.listeners;

import android.widget.RadioGroup;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle;

public final class ScheduledUpdateDayChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final APActivityDialogScheduledUpdateBundle.CustomScheduledUpdateBundleDialogFirstMode dialog;

    public ScheduledUpdateDayChangeListener(APActivityDialogScheduledUpdateBundle.CustomScheduledUpdateBundleDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    /**
     * Worked values: child index 0 gives (0+5)%7+1 = 6, index 1 gives 7, index 2 gives 1, and
     * index 6 gives 5, so the day stays within 1 to 7.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // day number derived from the position of the checked day button
        dialog.showSelectedTime((group.indexOfChild(group.findViewById(checkedId)) + 5) % 7 + 1, dialog.timePicker.getHour(), dialog.timePicker.getMinute());
    }
}
