/*
 * On click, opens the system screen that asks the user to make APAdminReceiver an active device
 * administrator, with an explanation string shown there.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPermission;
import com.jalsafen.padvish.app.settings.camera.APAdminReceiver;

/**
 * if we have no permission (device admin permission) for have this permission
 * <p>this listener open system activity with see this activity user grant permission
 */
public final class DeviceAdminRequestClickListener implements View.OnClickListener {

    private final APActivityDialogAntiTheftPermission.AntiTheftPermission dialog;
    private final Activity activity;

    public DeviceAdminRequestClickListener(APActivityDialogAntiTheftPermission.AntiTheftPermission dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The component is built from the activity field, while the explanation text and the
        // launch use the dialog's activity, so both contexts are needed.
        ComponentName adminComponent = new ComponentName(activity, APAdminReceiver.class);
        // These strings are the values of DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
        // EXTRA_DEVICE_ADMIN and EXTRA_ADD_EXPLANATION.
        Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
        intent.putExtra("android.app.extra.DEVICE_ADMIN", adminComponent);
        intent.putExtra("android.app.extra.ADD_EXPLANATION", dialog.activity.getString(R.string.device_admin_desc));
        // Uses startActivity, so this listener gets no result saying whether admin was granted.
        dialog.activity.startActivity(intent);
    }
}
