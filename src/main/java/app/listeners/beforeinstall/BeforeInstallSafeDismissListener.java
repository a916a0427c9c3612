/*
 * Finishes the before-install safe result activity whenever its first-mode dialog is dismissed.
 */
package app.listeners.beforeinstall;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallSafeResult;

public final class BeforeInstallSafeDismissListener implements DialogInterface.OnDismissListener {

    public final APActivityAppScanBeforeInstallSafeResult.CustomDialogFirstMode dialog;

    public BeforeInstallSafeDismissListener(APActivityAppScanBeforeInstallSafeResult.CustomDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This uses the listener's own dialog field, because the parameter named dialog hides it.
        this.dialog.activity.finish();
    }
}
