/*
 * Closes the cancel-scan activity whenever its dialog is dismissed, by any route, without setting
 * a result of its own.
 */
package app.scanner.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityCancelScanProcess;

public final class CancelScanDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityCancelScanProcess.CustomCancelDialog dialog;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The passed interface is ignored; the activity is reached through the held dialog.
        this.dialog.activity.finish();
    }
    public CancelScanDismissListener(APActivityCancelScanProcess.CustomCancelDialog dialog) {
        this.dialog = dialog;
    }
}
