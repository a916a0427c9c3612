/*
 * Toggles the scan from a single button. While a scan is running, the click relabels the button
 * with the rescan text and cancels the scan. Otherwise it starts a scan through the activity's
 * bundle-update-time check.
 */
package app.scanner.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;

public final class ScanActivityToggleClickListener implements View.OnClickListener {
    public final APActivityScan activity;

    @Override
    public final void onClick(View v) {
        String textButton;
        if (activity.isScanInProgress) {
            textButton = activity.getResources().getString(R.string.txt_btn_rescan_scan);
            // The label changes before cancelScanProcess() runs.
            activity.btnRestartStopScan.setText(textButton);
            activity.cancelScanProcess();
        } else {
            activity.checkBundleUpdateTimeAndStartScan();
        }
    }
    public ScanActivityToggleClickListener(APActivityScan activity) {
        this.activity = activity;
    }
}
