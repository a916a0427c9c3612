/*
 * Treats dismissal of the safe-scan confirm dialog as acceptance: RESULT_OK is reported, just as
 * the click listener does, and the activity closes.
 */
package app.scanner.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityConfirmSafeScan;

public final class ConfirmSafeScanDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityConfirmSafeScan.CustomConfirmSafeScanDialog dialog;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result is set before finish() so that it is delivered, and dismissal is not treated
        // as a cancel here.
        this.dialog.activity.setResult(Activity.RESULT_OK);
        this.dialog.activity.finish();
    }

    public ConfirmSafeScanDismissListener(APActivityConfirmSafeScan.CustomConfirmSafeScanDialog dialog) {
        this.dialog = dialog;
    }
}
