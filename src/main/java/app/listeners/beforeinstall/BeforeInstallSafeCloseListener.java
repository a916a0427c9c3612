/*
 * Dismisses the before-install safe result dialog when its close control is clicked. The activity
 * itself is not finished here.
 */
package app.listeners.beforeinstall;

import android.view.View;

import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallSafeResult;

public final class BeforeInstallSafeCloseListener implements View.OnClickListener {

    public final APActivityAppScanBeforeInstallSafeResult.CustomDialogFirstMode dialog;

    public BeforeInstallSafeCloseListener(APActivityAppScanBeforeInstallSafeResult.CustomDialogFirstMode dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissDialog();
    }
}
