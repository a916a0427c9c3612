/*
 * Device admin receiver that responds to failed unlock attempts by starting a front-camera capture
 * when the matching preferences allow it. onReceive handles the broadcast action itself and stores
 * the context in a field. CapturedPictureCallback later reads that field, together with the file
 * field, to save and announce the photo. Encrypted shared preferences decide whether a capture
 * runs.
 */
package com.jalsafen.padvish.app.settings.camera;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.Utilities;

import java.io.File;
import java.util.Objects;

public class APAdminReceiver extends DeviceAdminReceiver {
    /**
     * Set on every onReceive call and null until the first broadcast arrives.
     */
    public Context context;

    /**
     * Set by CapturedPictureCallback to the file the latest photo was written to.
     */
    public File file;
    public APAdminReceiver() {
        super();
    }


    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        return super.onDisableRequested(context, intent);

    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);

    }

    @Override
    public void onPasswordChanged(Context context, Intent intent) {
        final DevicePolicyManager pwMgr =
                (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);

        // Asks the policy manager whether the current password meets the active policy
        // requirements.
        pwMgr.isActivePasswordSufficient();// return true if pass is ok
    }

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
        SharedPreferences preferences = Utilities.getEncryptedSharedPreferences(context);

        // Captures only when the capture-state preference is true, and a missing key counts as
        // false here.
        if (preferences.getBoolean(context.getResources().getString(R.string.settings_camera_capture_state), false)) {

            CameraNew camera = new CameraNew(context);
            Toast.makeText(camera.context,"start takePhoto",Toast.LENGTH_LONG).show();
            try {
                // Devices without a front camera skip the capture, and failures while opening the
                // camera are only logged.
                if (camera.hasFrontCamera) {
                    camera.getCameraInstance();
                }
            } catch (RuntimeException | CameraAccessException e) {

                e.printStackTrace();

            }

        }


    }

    @Override
    public void onPasswordSucceeded(Context context, Intent intent) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The enable and disable actions are matched but trigger no work.
        if (Objects.equals(intent.getAction(), "android.app.action.DEVICE_ADMIN_DISABLED")) {


        }
        if (Objects.equals(intent.getAction(), "android.app.action.DEVICE_ADMIN_ENABLED")) {


        }
        if (intent.getAction().equals("android.app.action.ACTION_PASSWORD_FAILED")) {
            SharedPreferences preferences = Utilities.getEncryptedSharedPreferences(context);
            // Here a missing capture-state key counts as true, unlike in onPasswordFailed. The
            // camera starts only when the camera-status preference is explicitly false. For
            // example, a fresh install with neither key stored passes the first check but fails
            // the second, so no photo is taken.
            if (preferences.getBoolean(context.getResources().getString(R.string.settings_camera_capture_state), true)) {
                SharedPreferences shared = Utilities.getEncryptedSharedPreferences(context);
                if (!shared.getBoolean(context.getString(R.string.settings_camera_status), true)) {
                    new CameraPro(context, CameraPro.CameraInterface.FRONT, null, false);

                }

            }


        }

    }

}
