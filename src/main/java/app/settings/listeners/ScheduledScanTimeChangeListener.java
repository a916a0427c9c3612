/*
 * Rebuilds the scheduled-scan dialog's time string and result text whenever its time picker
 * changes. The new time is stored on the dialog so the day-check listener can reuse it. The text
 * pairs that time with the day label the day-check listener last stored.
 */
package app.settings.listeners;

import android.widget.TimePicker;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

public final class ScheduledScanTimeChangeListener implements TimePicker.OnTimeChangedListener {

    public final APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog;

    public ScheduledScanTimeChangeListener(APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Each part passes through dialog.timeStyle before the parts are joined; hour 9 and minute
        // 5 become timeStyle(9) + ":" + timeStyle(5). The field holds a StringBuilder, which is
        // why String.valueOf is used under "fa".
        dialog.txtDisplayScheduleTime = new StringBuilder().append(dialog.timeStyle(hourOfDay)).append(":").append(dialog.timeStyle(minute));

        if (dialog.lang.equals("fa"))
            dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
        else if (dialog.lang.equals("en"))
            dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
        else
            dialog.textViewResult.setText(String.format((dialog.activity.getResources()).getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
    }
}
