/*
 * Ends the device-information activity on any click it receives. The activity comes from the
 * constructor, so each listener instance is bound to one screen.
 */
package app.deviceinfo.listeners;

import android.view.View;

import com.jalsafen.padvish.app.deviceinformation.APActivityDeviceInfo;

public final class DeviceInformationBackClickListener implements View.OnClickListener {
    public final APActivityDeviceInfo activity;

    public DeviceInformationBackClickListener(APActivityDeviceInfo activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
