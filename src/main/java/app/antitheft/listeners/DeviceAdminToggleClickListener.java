package app.antitheft.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.utilities.PermissionUtil;

/**
 * after click on toggle button for use antitheft, if device admin is active we set antitheft setting
 * else we uncheck toggle and request device admin
 */
public final class DeviceAdminToggleClickListener implements View.OnClickListener {

    private final APActivityAntiTheftMain activity;

    public DeviceAdminToggleClickListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox deviceAdmin = (CheckBox) v;

        // The checkbox has already toggled when onClick runs, so this is the new state. Unchecking
        // always saves. Checking saves only when device admin is active; otherwise the box is
        // reverted and admin is requested with request code 300.
        if (deviceAdmin.isChecked()) {
            if (PermissionUtil.isDeviceAdmin(activity.getApplicationContext())) {
                activity.updateSettingDBTable();
            } else {
                deviceAdmin.setChecked(false);
                //DeviceAdmin is false
                activity.openDeviceAdminActivity(300,activity);
            }
        } else {
            activity.updateSettingDBTable();
        }
    }
}
