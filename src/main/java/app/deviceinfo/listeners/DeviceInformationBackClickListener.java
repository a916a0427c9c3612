package app.deviceinfo.listeners;

import android.view.View;

import com.jalsafen.padvish.app.deviceinformation.APActivityDeviceInformation;

/**
 * Back button handler for the device information screen. It finishes the screen and sets no
 * result.
 */
public final class DeviceInformationBackClickListener implements View.OnClickListener {
    public final APActivityDeviceInformation activity;

    public DeviceInformationBackClickListener(APActivityDeviceInformation activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
