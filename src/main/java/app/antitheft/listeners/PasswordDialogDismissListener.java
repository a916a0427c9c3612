/*
 * Finishes the password dialog's host activity when the dialog is dismissed, so the activity does
 * not stay open without its dialog.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPassword;

/**
 * for set listener on dialog for close on dialog dismiss
 */
public final class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {

    private final APActivityDialogAntiTheftPassword.APAntiTheftPassword dialog;

    public PasswordDialogDismissListener(APActivityDialogAntiTheftPassword.APAntiTheftPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // this.dialog is the stored wrapper. The DialogInterface parameter has the same name and
        // is unused.
        this.dialog.activity.finish();
    }
}
