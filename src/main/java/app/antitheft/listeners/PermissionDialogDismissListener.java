/*
 * Finishes the permission dialog's host activity when the dialog is dismissed, so the activity
 * does not stay open without its dialog.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPermission;

/**
 * set onDismissListener to dialog
 */
public final class PermissionDialogDismissListener implements DialogInterface.OnDismissListener {

    private final APActivityDialogAntiTheftPermission.AntiTheftPermission dialog;

    public PermissionDialogDismissListener(APActivityDialogAntiTheftPermission.AntiTheftPermission dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // this.dialog is the stored wrapper. The DialogInterface parameter has the same name and
        // is unused.
        this.dialog.activity.finish();
    }
}
