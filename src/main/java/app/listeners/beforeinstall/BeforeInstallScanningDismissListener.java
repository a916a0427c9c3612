/*
 * Finishes the before-install scanning activity as soon as its scanning dialog is dismissed,
 * whatever the reason. The dialog interface passed in is ignored.
 */
package app.listeners.beforeinstall;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallScanning;

public final class BeforeInstallScanningDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityAppScanBeforeInstallScanning.CustomDialogFirstMode dialog;

    public BeforeInstallScanningDismissListener(APActivityAppScanBeforeInstallScanning.CustomDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        dialog.activity.finish();
    }
}
