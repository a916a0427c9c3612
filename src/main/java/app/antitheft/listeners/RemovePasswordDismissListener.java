/*
 * Finishes the activity that hosts the remove-password dialog whenever the dialog is dismissed. No
 * result is set here, so unless RemovePasswordConfirmListener set one first, the caller gets
 * RESULT_CANCELED.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftRemovePassword;

public final class RemovePasswordDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword removePasswordDialog;

    public RemovePasswordDismissListener(APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword removePasswordDialog) {
        this.removePasswordDialog = removePasswordDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.removePasswordDialog.activity.finish();
    }
}
