/*
 * Handles the positive button of the cancel-scan dialog by reporting RESULT_OK, with no data
 * intent, to the caller and then closing the activity.
 */
package app.scanner.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityCancelScanProcess;

public final class CancelScanPositiveClickListener implements View.OnClickListener {
    public final APActivityCancelScanProcess.CustomCancelDialog dialog;

    @Override
    public final void onClick(View v) {
        // The result is set before finish() so that it reaches the starting activity.
        dialog.activity.setResult(Activity.RESULT_OK, null);
        dialog.activity.finish();
    }
    public CancelScanPositiveClickListener(APActivityCancelScanProcess.CustomCancelDialog dialog) {
        this.dialog = dialog;
    }
}
