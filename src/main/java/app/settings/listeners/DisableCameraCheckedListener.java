/*
 * Applies the disable-camera switch through the device policy manager held by the settings
 * activity and records the result in encrypted preferences. If that manager is null, nothing
 * happens except an error log. A package name other than the expected one unchecks the switch and
 * opens APActivityDialogLockedFeatures instead. Turning the option on needs active device admin;
 * without it the stored flag stays false and the admin request is opened with code 200. Turning it
 * off clears the flag and re-enables the camera only while admin is active.
 */
package app.settings.listeners;

import com.jalsafen.padvish.utilities.UiHelper;

import android.content.Intent;
import android.widget.CompoundButton;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.Utilities;

public final class DisableCameraCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final APActivitySettings activity;

    public DisableCameraCheckedListener(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.activity.policyManager == null) {
            APLogger.error("Settingsdiscam", "$ : policyManager is null");
        } else if ("com.jalsafen.padvish".equals(this.activity.getPackageName())) {
            if (this.activity.switchCompatDisableCamera.isChecked()) {
                if (this.activity.policyManager.isAdminActive(this.activity.componentName)) {
                    Utilities.getEncryptedSharedPreferences(this.activity).edit().putBoolean(this.activity.getString(R.string.settings_camera_status), true).apply();
                    UiHelper.putBooleanPreference(this.activity, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(this.activity).edit(), false);
                    // Disabling the camera also clears the capture setting and unchecks the
                    // take-picture switch, so the two camera options are not left on together by
                    // this path.
                    this.activity.policyManager.setCameraDisabled(this.activity.componentName, true);
                    this.activity.switchCompatTakePicture.setChecked(false);
                    return;
                }
                // The switch stays checked here; only the stored flag is false until admin is
                // granted.
                UiHelper.putBooleanPreference(this.activity, R.string.settings_camera_status, Utilities.getEncryptedSharedPreferences(this.activity).edit(), false);
                this.activity.openDeviceAdminActivity(200, this.activity);
                return;
            }
            UiHelper.putBooleanPreference(this.activity, R.string.settings_camera_status, Utilities.getEncryptedSharedPreferences(this.activity).edit(), false);
            if (this.activity.policyManager.isAdminActive(this.activity.componentName)) {
                this.activity.policyManager.setCameraDisabled(this.activity.componentName, false);
            }
        } else {
            this.activity.switchCompatDisableCamera.setChecked(false);
            Intent intent = new Intent(this.activity, APActivityDialogLockedFeatures.class);
            intent.putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
            this.activity.startActivity(intent);
        }
    }
}
