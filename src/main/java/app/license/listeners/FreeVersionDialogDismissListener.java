/*
 * Finishes the free-version license activity that hosts the dialog whenever the dialog is
 * dismissed, so closing the dialog by any route also closes the screen behind it.
 */
package app.license.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.licensemanager.APActivityLicenseFreeVersion;

public final class FreeVersionDialogDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityLicenseFreeVersion.LicenseFreeVersionDialog dialog;

    public FreeVersionDialogDismissListener(APActivityLicenseFreeVersion.LicenseFreeVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog1) {
        dialog.freeVersionActivity.finish();
    }
}
