/*
 * Finishes the license status activity that hosts the dialog whenever the dialog is dismissed, so
 * the screen never stays open without its dialog.
 */
package app.license.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.licensemanager.APActivityLicenseStatus;

public final class LicenseStatusDialogDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityLicenseStatus.LicenseStatusDialog dialog;

    public LicenseStatusDialogDismissListener(APActivityLicenseStatus.LicenseStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog1) {
        dialog.licenseStatusActivity.finish();
    }
}
