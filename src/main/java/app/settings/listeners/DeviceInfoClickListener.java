/*
 * Opens the device information screen when a settings view is clicked, starting
 * APActivityDeviceInfo with an explicit intent built from the settings activity this listener
 * holds.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.deviceinformation.APActivityDeviceInfo;
import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class DeviceInfoClickListener implements View.OnClickListener {

    public final APActivitySettings activity;

    public DeviceInfoClickListener(APActivitySettings activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startActivity(new Intent(activity, APActivityDeviceInfo.class));
    }
}
