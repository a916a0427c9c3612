/*
 * When the enter-serial dialog is dismissed, this stops any running license download and finishes
 * the activity that hosts the dialog.
 */
package app.license.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.licensemanager.APActivityLicenseEnterSerialNumber;

public final class SerialNumberDialogDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog;

    public SerialNumberDialogDismissListener(APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog1) {
        APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog licenseEnterSerialNumberDialog = dialog;
        // Downloads are stopped first, so no request keeps running for a dialog whose activity is
        // closing.
        licenseEnterSerialNumberDialog.finishDownloading();
        APActivityLicenseEnterSerialNumber licenseEnterSerialNumberActivity = licenseEnterSerialNumberDialog.enterSerialActivity;
        licenseEnterSerialNumberActivity.finish();
    }
}
