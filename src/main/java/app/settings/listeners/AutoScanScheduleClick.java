package app.settings.listeners;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import com.jalsafen.padvish.utilities.UiHelper;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

public final class AutoScanScheduleClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public AutoScanScheduleClick(APActivitySettings aPActivitySettings) {
        this.activity = aPActivitySettings;
    }

    /**
     * Applies the switch state after the click. When enabled, it restores the saved scan schedule
     * and the label handlers. When disabled, it cancels the alarm and makes the label and icon
     * unclickable.
     */
    @Override
    public final void onClick(View view) {
        APActivitySettings aPActivitySettings = this.activity;
        if (aPActivitySettings.switchCompatAutoScan.isChecked()) {
            aPActivitySettings.tvAutoScan.setTextColor(aPActivitySettings.getColor(R.color.colorGrayAfterInstallDangerResult));
            // Setting click listeners makes both views clickable again after the disabled branch
            // turned that off.
            aPActivitySettings.tvAutoScan.setOnClickListener(new SettingsScanScheduleLauncher(aPActivitySettings));
            aPActivitySettings.imageViewAutoScan.setOnClickListener(new SettingsScanScheduleLauncherCopy(aPActivitySettings));
            // Defaults when nothing is saved are 12:30 and day 6. The day value is passed on as
            // stored, without the index mapping the update schedule uses.
            int i2 = Utilities.getEncryptedSharedPreferences(aPActivitySettings).getInt(aPActivitySettings.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_hour), 12);
            int i3 = Utilities.getEncryptedSharedPreferences(aPActivitySettings).getInt(aPActivitySettings.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_time_picker_minutes), 30);
            NumberFormatUtils.setAlarmForScheduledScan(aPActivitySettings, Utilities.getEncryptedSharedPreferences(aPActivitySettings).getInt(aPActivitySettings.getResources().getString(R.string.sharedpreferences_for_settings_auto_scan_scheduler_selected_day), 6), i2, i3);
            // The log code is 3 on enable and 2 on disable.
            aPActivitySettings.writeActivityLog(3);
        } else {
            aPActivitySettings.tvAutoScan.setTextColor(aPActivitySettings.getColor(R.color.color_txt_disable_switch));
            aPActivitySettings.imageViewAutoScan.setClickable(false);
            aPActivitySettings.tvAutoScan.setClickable(false);
            NumberFormatUtils.cancelAlarmForScheduledScan(aPActivitySettings);
            aPActivitySettings.writeActivityLog(2);
        }
        // The stored flag mirrors the same switch state read above.
        if (aPActivitySettings.switchCompatAutoScan.isChecked()) {
            UiHelper.putBooleanPreference(aPActivitySettings, R.string.sharedpreferences_for_settings_show_auto_scan_scheduler, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), true);
        } else {
            UiHelper.putBooleanPreference(aPActivitySettings, R.string.sharedpreferences_for_settings_show_auto_scan_scheduler, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), false);
        }
    }
}
