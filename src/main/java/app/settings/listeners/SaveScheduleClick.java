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

    /**
     * Saves the schedule, shows a confirmation toast and sets the alarm, in that order, before
     * closing the dialog.
     */
    @Override
    public final void onClick(View view) {
        CustomScheduledUpdateBundleDialogFirstMode customScheduledUpdateBundleDialogFirstMode = this.dialog;
        Activity activity = this.activity;
        // With no radio checked the lookup yields -1. Falling back to 0 keeps the stored index and
        // the day mapping in range.
        int indexOfChild = customScheduledUpdateBundleDialogFirstMode.rbgAllDays.indexOfChild(customScheduledUpdateBundleDialogFirstMode.rbgAllDays.findViewById(customScheduledUpdateBundleDialogFirstMode.rbgAllDays.getCheckedRadioButtonId()));
        if (indexOfChild == -1) {
            indexOfChild = 0;
        }
        // Each value goes through its own editor and apply(), so the five writes commit separately
        // and asynchronously. "scheduled_update_daily" is true only for segment 0.
        Utilities.getEncryptedSharedPreferences(customScheduledUpdateBundleDialogFirstMode.activity).edit().putInt("scheduled_update_selected_day", indexOfChild).apply();
        Utilities.getEncryptedSharedPreferences(customScheduledUpdateBundleDialogFirstMode.activity).edit().putBoolean("scheduled_update_daily", customScheduledUpdateBundleDialogFirstMode.segmentedButtonGroup.getPosition() == 0).apply();
        Utilities.getEncryptedSharedPreferences(customScheduledUpdateBundleDialogFirstMode.activity).edit().putBoolean("scheduled_update_force_wifi", customScheduledUpdateBundleDialogFirstMode.checkBoxWiFi.isChecked()).apply();
        Utilities.getEncryptedSharedPreferences(customScheduledUpdateBundleDialogFirstMode.activity).edit().putInt("scheduled_update_selected_hour", customScheduledUpdateBundleDialogFirstMode.timePicker.getHour()).apply();
        Utilities.getEncryptedSharedPreferences(customScheduledUpdateBundleDialogFirstMode.activity).edit().putInt("scheduled_update_selected_minute", customScheduledUpdateBundleDialogFirstMode.timePicker.getMinute()).apply();
        // This runs after the prefs are written, so only the displayed time text changes. The
        // stored hour and minute are not affected.
        if (customScheduledUpdateBundleDialogFirstMode.lang.equals("fa")) {
            customScheduledUpdateBundleDialogFirstMode.time = NumberFormatUtils.ConvertNumberEngToPer(customScheduledUpdateBundleDialogFirstMode.time);
        }
        // Daily mode uses a fixed label and weekly mode uses strDaysInWeek. Any other position
        // shows no toast but still sets the alarm.
        if (customScheduledUpdateBundleDialogFirstMode.segmentedButtonGroup.getPosition() == 0) {
            Toast.makeText(activity, String.format(customScheduledUpdateBundleDialogFirstMode.activity.getResources().getString(R.string.txt_result_time_schedule), customScheduledUpdateBundleDialogFirstMode.activity.getString(R.string.setting_schedule_daily_set), customScheduledUpdateBundleDialogFirstMode.time), Toast.LENGTH_SHORT).show();
        } else if (customScheduledUpdateBundleDialogFirstMode.segmentedButtonGroup.getPosition() == 1) {
            Toast.makeText(activity, String.format(customScheduledUpdateBundleDialogFirstMode.activity.getResources().getString(R.string.txt_result_time_schedule), customScheduledUpdateBundleDialogFirstMode.strDaysInWeek, customScheduledUpdateBundleDialogFirstMode.time), Toast.LENGTH_SHORT).show();
        }
        // The day is derived from the index even in daily mode: index 0 gives 6, 1 gives 7 and 2
        // gives 1, so the result is always in 1..7.
        NumberFormatUtils.setAlarmForScheduledUpdateBundle(customScheduledUpdateBundleDialogFirstMode.activity, (((indexOfChild + 5) % 7) + 1), customScheduledUpdateBundleDialogFirstMode.timePicker.getHour(), customScheduledUpdateBundleDialogFirstMode.timePicker.getMinute());
        customScheduledUpdateBundleDialogFirstMode.dismissDialog();
    }
}
