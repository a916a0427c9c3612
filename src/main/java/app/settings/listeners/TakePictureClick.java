package app.settings.listeners;

import com.jalsafen.padvish.utilities.UiHelper;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.services.APService;
import com.jalsafen.padvish.app.settings.APActivitySettings;
import com.jalsafen.padvish.utilities.Utilities;

public final class TakePictureClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public TakePictureClick(APActivitySettings aPActivitySettings) {
        this.activity = aPActivitySettings;
    }

    /**
     * Reads the switch after the click. Every path under the expected package ends by sending the
     * service a take-photo extra. It is 1 only when the device is secure, admin is active and
     * permissions are granted; otherwise it is 0.
     */
    @Override
    public final void onClick(View view) {
        APActivitySettings aPActivitySettings = this.activity;
        if ("com.jalsafen.padvish".equals(aPActivitySettings.getPackageName())) {
            Intent intent = new Intent(aPActivitySettings, APService.class);
            if (aPActivitySettings.switchCompatTakePicture.isChecked()) {
                // Without a secure lock screen, the feature is turned off and the user is sent to
                // set a new password. A long toast explains why.
                if (!Utilities.isDeviceSecure(aPActivitySettings.getApplicationContext())) {
                    UiHelper.putBooleanPreference(aPActivitySettings, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), false);
                    aPActivitySettings.switchCompatTakePicture.setChecked(false);
                    intent.putExtra("message_camera_take_photo_extra_key", 0);
                    aPActivitySettings.startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                    Toast.makeText(aPActivitySettings.getApplicationContext(), aPActivitySettings.getResources().getString(R.string.security_attention_take_photo), 1).show();
                } else if (aPActivitySettings.policyManager.isAdminActive(aPActivitySettings.componentName)) {
                    // If permissions are missing, the feature is turned off and 0 is sent, without
                    // opening anything.
                    if (!aPActivitySettings.checkTakePhotoPermissions()) {
                        UiHelper.putBooleanPreference(aPActivitySettings, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), false);
                        aPActivitySettings.switchCompatTakePicture.setChecked(false);
                        intent.putExtra("message_camera_take_photo_extra_key", 0);
                    } else {
                        // Turning capture on clears the camera-disabled flag and unchecks that
                        // switch. This is the reverse of DisableCameraCheckedListener.
                        Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit().putBoolean(aPActivitySettings.getString(R.string.settings_camera_capture_state), true).apply();
                        UiHelper.putBooleanPreference(aPActivitySettings, R.string.settings_camera_status, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), false);
                        aPActivitySettings.switchCompatDisableCamera.setChecked(false);
                        intent.putExtra("message_camera_take_photo_extra_key", 1);
                    }
                } else {
                    // If there is no device admin yet, the feature is turned off and admin is
                    // requested with code 100. The disable-camera flow uses 200.
                    UiHelper.putBooleanPreference(aPActivitySettings, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), false);
                    aPActivitySettings.switchCompatTakePicture.setChecked(false);
                    intent.putExtra("message_camera_take_photo_extra_key", 0);
                    aPActivitySettings.openDeviceAdminActivity(100, aPActivitySettings);
                }
            } else {
                UiHelper.putBooleanPreference(aPActivitySettings, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(aPActivitySettings).edit(), false);
                intent.putExtra("message_camera_take_photo_extra_key", 0);
            }
            // From API 26 the service is started in the foreground, and it must then call
            // startForeground soon after. Older versions get the action string instead.
            if (Build.VERSION.SDK_INT >= 26) {
                aPActivitySettings.startForegroundService(intent);
                return;
            }
            intent.setAction("ACTION_START_FORGROUND");
            aPActivitySettings.startService(intent);
        } else {
            aPActivitySettings.switchCompatTakePicture.setChecked(false);
            Intent intent2 = new Intent(aPActivitySettings, APActivityDialogLockedFeatures.class);
            intent2.putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
            aPActivitySettings.startActivity(intent2);
        }
    }
}
