/*
 * Saves the scheduled update dialog's choices and arms the update alarm from them. On a click it
 * reads the checked day button, the daily or weekly mode, the Wi-Fi checkbox and the time picker,
 * and writes each value to encrypted preferences. It then shows a toast with the chosen schedule,
 * sets the alarm through NumberFormatUtils and dismisses the dialog. The saved day index is the
 * same key that ScheduleModeSelectedListener and AutoUpdateToggleClick read back.
 */
package app.settings.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle.CustomScheduledUpdateBundleDialogFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

public final class SaveScheduleClick implements View.OnClickListener {

    public final CustomScheduledUpdateBundleDialogFirstMode dialog;

    public final Activity activity;

    public SaveScheduleClick(CustomScheduledUpdateBundleDialogFirstMode customScheduledUpdateBundleDialogFirstMode, Activity activity) {
        this.dialog = customScheduledUpdateBundleDialogFirstMode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // getCheckedRadioButtonId gives -1 when no button is checked. The lookup then finds no
        // child, so indexOfChild returns -1, which is replaced by 0 below.
        int indexOfChild = dialog.rbgAllDays.indexOfChild(dialog.rbgAllDays.findViewById(dialog.rbgAllDays.getCheckedRadioButtonId()));
        if (indexOfChild == -1) {
            indexOfChild = 0;
        }
        Utilities.getEncryptedSharedPreferences(dialog.activity).edit().putInt("scheduled_update_selected_day", indexOfChild).apply();
        Utilities.getEncryptedSharedPreferences(dialog.activity).edit().putBoolean("scheduled_update_daily", dialog.segmentedButtonGroup.getPosition() == 0).apply();
        Utilities.getEncryptedSharedPreferences(dialog.activity).edit().putBoolean("scheduled_update_force_wifi", dialog.checkBoxWiFi.isChecked()).apply();
        Utilities.getEncryptedSharedPreferences(dialog.activity).edit().putInt("scheduled_update_selected_hour", dialog.timePicker.getHour()).apply();
        Utilities.getEncryptedSharedPreferences(dialog.activity).edit().putInt("scheduled_update_selected_minute", dialog.timePicker.getMinute()).apply();
        // For the "fa" language, the time text is passed through ConvertNumberEngToPer before the
        // toast uses it.
        if (dialog.lang.equals("fa")) {
            dialog.time = NumberFormatUtils.ConvertNumberEngToPer(dialog.time);
        }
        // Daily mode uses a fixed label and weekly mode uses strDaysInWeek. Any other position
        // shows no toast but still sets the alarm.
        if (dialog.segmentedButtonGroup.getPosition() == 0) {
            Toast.makeText(activity, String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.activity.getString(R.string.setting_schedule_daily_set), dialog.time), Toast.LENGTH_SHORT).show();
        } else if (dialog.segmentedButtonGroup.getPosition() == 1) {
            Toast.makeText(activity, String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.strDaysInWeek, dialog.time), Toast.LENGTH_SHORT).show();
        }
        // The alarm day uses the same shift as AutoUpdateToggleClick and is computed even in daily
        // mode. For example, index 3 gives ((3 + 5) % 7) + 1 = 2.
        NumberFormatUtils.setAlarmForScheduledUpdateBundle(dialog.activity, (((indexOfChild + 5) % 7) + 1), dialog.timePicker.getHour(), dialog.timePicker.getMinute());
        dialog.dismissDialog();
    }
}
