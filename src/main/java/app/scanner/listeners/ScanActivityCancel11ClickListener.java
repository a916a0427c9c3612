/*
 * Asks the scan activity to show its cancel-scan dialog, passing code 11. The Cancel12 listener
 * differs only in passing 12.
 */
package app.scanner.listeners;

import android.view.View;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;

public final class ScanActivityCancel11ClickListener implements View.OnClickListener {
    public final APActivityScan activity;
    @Override
    public final void onClick(View v) {
        activity.askDialogForCancelScan(11);
    }
    public ScanActivityCancel11ClickListener(APActivityScan activity) {
        this.activity = activity;
    }
}
