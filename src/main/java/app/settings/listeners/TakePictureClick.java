/*
 * Handles a click on the take-picture switch, deciding from its state after the click whether
 * photo capture can be enabled, and tells APService the outcome. Enabling needs a secure lock
 * screen, active device admin and the activity's photo permissions. Each failing check stores the
 * capture flag as false, unchecks the switch and sends 0. Every branch in the matching package
 * ends by starting the service with extra 0 or 1, as a foreground service from Android O. A
 * different package name unchecks the switch and opens APActivityDialogLockedFeatures.
 */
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

    public TakePictureClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ("com.jalsafen.padvish".equals(activity.getPackageName())) {
            Intent intent = new Intent(activity, APService.class);
            if (activity.switchCompatTakePicture.isChecked()) {
                if (!Utilities.isDeviceSecure(activity.getApplicationContext())) {
                    UiHelper.putBooleanPreference(activity, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
                    activity.switchCompatTakePicture.setChecked(false);
                    intent.putExtra("message_camera_take_photo_extra_key", 0);
                    // With no secure lock screen, the system's set-new-password screen is opened
                    // and a long toast explains why capture stayed off.
                    activity.startActivity(new Intent("android.app.action.SET_NEW_PASSWORD"));
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.security_attention_take_photo), Toast.LENGTH_LONG).show();
                } else if (activity.policyManager.isAdminActive(activity.componentName)) {
                    if (!activity.checkTakePhotoPermissions()) {
                        UiHelper.putBooleanPreference(activity, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
                        activity.switchCompatTakePicture.setChecked(false);
                        intent.putExtra("message_camera_take_photo_extra_key", 0);
                    } else {
                        // Enabling capture turns off the disable-camera option, both in storage
                        // and on its switch. This mirrors what DisableCameraCheckedListener does
                        // when the camera is disabled.
                        Utilities.getEncryptedSharedPreferences(activity).edit().putBoolean(activity.getString(R.string.settings_camera_capture_state), true).apply();
                        UiHelper.putBooleanPreference(activity, R.string.settings_camera_status, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
                        activity.switchCompatDisableCamera.setChecked(false);
                        intent.putExtra("message_camera_take_photo_extra_key", 1);
                    }
                } else {
                    UiHelper.putBooleanPreference(activity, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
                    activity.switchCompatTakePicture.setChecked(false);
                    intent.putExtra("message_camera_take_photo_extra_key", 0);
                    // Without admin, the request is opened with code 100, compared with 200 for
                    // the disable-camera switch.
                    activity.openDeviceAdminActivity(100, activity);
                }
            } else {
                // Turning the switch off only clears the stored flag and sends 0; admin and
                // permissions are not checked.
                UiHelper.putBooleanPreference(activity, R.string.settings_camera_capture_state, Utilities.getEncryptedSharedPreferences(activity).edit(), false);
                intent.putExtra("message_camera_take_photo_extra_key", 0);
            }
            // From API 26, startForegroundService is used. Older versions get a plain startService
            // with the action ACTION_START_FORGROUND set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent);
                return;
            }
            intent.setAction("ACTION_START_FORGROUND");
            activity.startService(intent);
        } else {
            activity.switchCompatTakePicture.setChecked(false);
            Intent lockedFeaturesIntent = new Intent(activity, APActivityDialogLockedFeatures.class);
            lockedFeaturesIntent.putExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", true);
            activity.startActivity(lockedFeaturesIntent);
        }
    }
}
