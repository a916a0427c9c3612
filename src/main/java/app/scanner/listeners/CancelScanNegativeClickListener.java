/*
 * Handles the negative button of the cancel-scan dialog by reporting RESULT_CANCELED, with no data
 * intent, to the caller and then closing the activity.
 */
package app.scanner.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityCancelScanProcess;

public final class CancelScanNegativeClickListener implements View.OnClickListener {
    public final APActivityCancelScanProcess.CustomCancelDialog dialog;

    @Override
    public final void onClick(View v) {
        // The result is set before finish() so that the caller receives it.
        dialog.activity.setResult(Activity.RESULT_CANCELED, null);
        dialog.activity.finish();
    }
    public CancelScanNegativeClickListener(APActivityCancelScanProcess.CustomCancelDialog dialog) {
        this.dialog = dialog;
    }
}
