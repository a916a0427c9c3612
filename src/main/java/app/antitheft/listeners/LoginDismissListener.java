/*
 * Finishes the login activity whenever its dialog is dismissed, by any means, so the activity does
 * not stay open behind a closed dialog.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftLogin;

public final class LoginDismissListener implements DialogInterface.OnDismissListener {

    public final APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog;

    public LoginDismissListener(APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        loginDialog.activity.finish();
    }
}
