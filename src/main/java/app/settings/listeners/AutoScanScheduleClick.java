/*
 * Reacts to a click on the auto-scan switch by reading its state after the toggle, then either
 * arms or cancels the scheduled scan alarm. When the switch is on, it restyles the label, binds
 * the label and the image to their launcher listeners, and passes the stored day, hour and minute
 * to NumberFormatUtils. When it is off, it greys the label, makes both views unclickable and
 * cancels the alarm. Each branch writes its own log code to the activity, and the switch state is
 * then saved as a preference.
 */
package app.settings.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import com.jalsafen.padvish.utilities.UiHelper;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

public final class AutoScanScheduleClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public AutoScanScheduleClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.switchCompatAutoScan.isChecked()) {
            activity.tvAutoScan.setTextColor(activity.getColor(R.color.colorGrayAfterInstallDangerResult));
            // setOnClickListener makes a view clickable again, which undoes the
            // setClickable(false) calls made in the off branch.
            activity.tvAutoScan.setOnClickListener(new SettingsScanScheduleLauncher(activity));
            activity.imageViewAutoScan.setOnClickListener(new SettingsScanScheduleLauncherCopy(activity));
            // Defaults apply when nothing is stored: hour 12, minute 30, and day 6 on the next
            // line. The day is passed on exactly as stored, with no remapping.
            int hour = Utilities.getEncryptedSharedPreferences(activity).getInt(activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_hour), 12);
            int minute = Utilities.getEncryptedSharedPreferences(activity).getInt(activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_minutes), 30);
            NumberFormatUtils.setAlarmForScheduledScan(activity, Utilities.getEncryptedSharedPreferences(activity).getInt(activity.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 6), hour, minute);
            activity.writeActivityLog(3);
        } else {
            activity.tvAutoScan.setTextColor(activity.getColor(R.color.color_txt_disable_switch));
            activity.imageViewAutoScan.setClickable(false);
            activity.tvAutoScan.setClickable(false);
            NumberFormatUtils.cancelAlarmForScheduledScan(activity);
            activity.writeActivityLog(2);
        }
        if (activity.switchCompatAutoScan.isChecked()) {
            UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_auto_scan_scheduler, Utilities.getEncryptedSharedPreferences(activity).edit(), true);
        } else {
            UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_auto_scan_scheduler, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
        }
    }
}
