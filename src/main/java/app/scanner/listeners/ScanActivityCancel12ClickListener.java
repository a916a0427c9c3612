/*
 * Asks the scan activity to show its cancel-scan dialog, passing code 12. The Cancel11 listener
 * differs only in passing 11.
 */
package app.scanner.listeners;

import android.view.View;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;

public final class ScanActivityCancel12ClickListener implements View.OnClickListener {
    public final APActivityScan activity;
    @Override
    public final void onClick(View v) {
        activity.askDialogForCancelScan(12);
    }
    public ScanActivityCancel12ClickListener(APActivityScan activity) {
        this.activity = activity;
    }
}
