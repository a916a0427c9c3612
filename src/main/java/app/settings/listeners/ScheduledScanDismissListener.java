/*
 * Dismiss listener for the first-mode scheduled-scan dialog. Whenever that dialog is dismissed,
 * for any reason, it finishes the dialog's activity, so closing the dialog also closes that
 * screen.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;

public final class ScheduledScanDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog;

    public ScheduledScanDismissListener(APActivityDialogScheduledScan.CustomScheduledScanDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.activity.finish();
    }

}
