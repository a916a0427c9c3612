/*
 * Saves the schedule picked in the scheduled-scan dialog when its done button is clicked, then
 * arms the scan alarm and dismisses the dialog. It writes the picker's hour and minute, a
 * first-creation flag, a weekday code for the selected radio button, and the daily-or-weekly mode
 * through the dialog's preference editor. It then shows the summary text and a toast. Next it
 * reads the day and time back through Utilities.getEncryptedSharedPreferences and passes those
 * values to NumberFormatUtils.setAlarmForScheduledScan.
 */
package app.settings.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;
import com.jalsafen.padvish.utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

public final class ScheduledScanDoneClickListener implements View.OnClickListener {
    public final APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog;
    public final Activity activity;

    public ScheduledScanDoneClickListener(APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(dialog);
        new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.getDefault()).format(Calendar.getInstance().getTime());
        dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_hour), dialog.timePicker.getHour());
        dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_minutes), dialog.timePicker.getMinute());
        // Stores true under the first-creation key on every save, not only the first one.
        dialog.editor.putBoolean(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_first_creation_time_schedule_scan), true);

        // apply() updates the preferences in memory at once and writes to disk in the background;
        // the later puts on the same editor are applied separately below.
        dialog.editor.apply();
        dialog.hour = dialog.timePicker.getHour();
        dialog.minute = dialog.timePicker.getMinute();
        // Stored day numbers: Mon=1 ... Fri=5, Sat=6, Sun=7
        switch (dialog.selectedDay) {
            // For example, with the Friday button selected, 5 is stored here and later read back
            // as scheduledDay 5.
            case R.id.rb_fri_in_layout_activity_dialog_scheduled_scan: {
                dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 5);
                dialog.editor.apply();
                break;
            }
            case R.id.rb_mon_in_layout_activity_dialog_scheduled_scan: {
                dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 1);
                dialog.editor.apply();
                break;
            }
            case R.id.rb_sat_in_layout_activity_dialog_scheduled_scan: {
                dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 6);
                dialog.editor.apply();
                break;
            }
            case R.id.rb_sun_in_layout_activity_dialog_scheduled_scan: {
                dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 7);
                dialog.editor.apply();
                break;
            }
            case R.id.rb_thu_in_layout_activity_dialog_scheduled_scan: {
                dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 4);
                dialog.editor.apply();
                break;
            }
            case R.id.rb_tue_in_layout_activity_dialog_scheduled_scan: {
                dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 2);
                dialog.editor.apply();
                break;
            }
            case R.id.rb_wed_in_layout_activity_dialog_scheduled_scan: {
                dialog.editor.putInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 3);
                dialog.editor.apply();
                break;
            }
            // If selectedDay matches no button, no day is written, and the alarm uses the
            // previously stored day, or 0 if none was ever stored.
            default:
                break;
        }
        // Resets the picker to the values just read from it, so normally the picker shows no
        // change.
        dialog.timePicker.setHour(dialog.hour);
        dialog.timePicker.setMinute(dialog.minute);
        // Position 0 stores true under the daily_weekly key and position 1 stores false; any other
        // position stores nothing.
        if (dialog.segmentedButtonGroup.getPosition() == 0) {
            dialog.segmentedButtonGroup.setPosition(0, false);
            dialog.editor.putBoolean(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_daily_weekly), true);
            dialog.editor.apply();
        } else if (dialog.segmentedButtonGroup.getPosition() == 1) {
            dialog.segmentedButtonGroup.setPosition(1, false);
            dialog.editor.putBoolean(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_daily_weekly), false);
            dialog.editor.apply();
        }
        // Only fa gets its digits converted by ConvertNumberEngToPer; every other language shows
        // txtDisplayScheduleTime as is. dialog.lang must not be null, or equals throws.
        if (dialog.lang.equals("fa")) {
            dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime))));
            Toast.makeText(activity, dialog.txtTimeScheduleUpdate + " " + NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(dialog.txtDisplayScheduleTime)), Toast.LENGTH_SHORT).show();
        } else {
            dialog.textViewResult.setText(String.format(dialog.activity.getResources().getString(R.string.txt_result_time_schedule), dialog.txtTimeScheduleUpdate, dialog.txtDisplayScheduleTime));
            Toast.makeText(activity, dialog.txtTimeScheduleUpdate + " " + dialog.txtDisplayScheduleTime, Toast.LENGTH_SHORT).show();
        }
        // Each read-back defaults to 0, so a missing key gives hour 0, minute 0 or day 0.
        dialog.scheduledHour = Utilities.getEncryptedSharedPreferences(dialog.activity).getInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_hour), 0);
        dialog.scheduledMinutes = Utilities.getEncryptedSharedPreferences(dialog.activity).getInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_minutes), 0);
        // The chained assignment stores the day on the dialog and keeps a local copy for the alarm
        // call.
        int scheduledDay = dialog.scheduledSelectedDay = Utilities.getEncryptedSharedPreferences(dialog.activity).getInt(dialog.activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 0);
        // The alarm is set from the stored values, not directly from the picker fields.
        NumberFormatUtils.setAlarmForScheduledScan(dialog.activity, scheduledDay, dialog.scheduledHour, dialog.scheduledMinutes);
        // Dismissal comes last, after the schedule has been saved and the alarm armed.
        dialog.activity.ScheduledScanDialog.dismissDialog();
    }
}
