/*
 * Finishes the before-install danger result activity whenever its first-mode dialog is dismissed,
 * by any route.
 */
package app.listeners.beforeinstall;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallDangerResult;

public final class BeforeInstallDangerDismissListener implements DialogInterface.OnDismissListener {

    public final APActivityAppScanBeforeInstallDangerResult.CustomDialogFirstMode dialog;

    public BeforeInstallDangerDismissListener(APActivityAppScanBeforeInstallDangerResult.CustomDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This uses this.dialog, the custom dialog wrapper. The parameter with the same name hides
        // it and is not used.
        this.dialog.activity.finish();
    }
}
