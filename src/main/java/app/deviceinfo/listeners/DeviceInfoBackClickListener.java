/*
 * Closes the device-information screen on any click by finishing the activity given at
 * construction; which view was clicked is ignored.
 */
package app.deviceinfo.listeners;

import android.view.View;

import com.jalsafen.padvish.app.deviceinformation.APActivityDeviceInfo;

public final class DeviceInfoBackClickListener implements View.OnClickListener {
    public final APActivityDeviceInfo activity;

    public DeviceInfoBackClickListener(APActivityDeviceInfo activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
