/*
 * Saves the guard-before-scan switch to encrypted shared preferences each time it is toggled in
 * the settings activity, storing true or false under one string-resource key through UiHelper.
 */
package app.settings.listeners;

import android.widget.CompoundButton;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

import com.jalsafen.padvish.utilities.UiHelper;

public final class GuardBeforeScanSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final APActivitySettings activity;

    public GuardBeforeScanSwitchListener(APActivitySettings activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton b, boolean value) {
        boolean swBeforeScan;
        swBeforeScan = activity.switchCompatBeforeScan.isChecked();
        // Both branches write the same key and differ only in the stored boolean, so the saved
        // preference follows the value the callback receives.
        if (value) UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_guard_before_scan, Utilities.getEncryptedSharedPreferences(activity).edit(), true);
        else UiHelper.putBooleanPreference(activity, R.string.sharedpreferences_for_settings_show_guard_before_scan, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
    }
}
