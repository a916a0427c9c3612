/*
 * Confirms the safe-scan prompt: a click reports RESULT_OK without data to the caller and closes
 * the activity.
 */
package app.scanner.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.scanner.mainscan.APActivityConfirmSafeScan;

public final class ConfirmSafeScanClickListener implements View.OnClickListener {
    public final APActivityConfirmSafeScan.CustomConfirmSafeScanDialog dialog;
    @Override
    public final void onClick(View v) {
        // This gives the same outcome as dismissing the dialog, which
        // ConfirmSafeScanDismissListener handles.
        dialog.activity.setResult(Activity.RESULT_OK);
        dialog.activity.finish();
    }
    public ConfirmSafeScanClickListener(APActivityConfirmSafeScan.CustomConfirmSafeScanDialog dialog) {
        this.dialog = dialog;
    }
}
