/*
 * Empties the license serial number field of the enter-serial dialog by clearing its editable text
 * in place when the attached view is clicked.
 */
package app.license.listeners;

import android.view.View;

import com.jalsafen.padvish.app.licensemanager.APActivityLicenseEnterSerialNumber;

public final class SerialNumberClearListener implements View.OnClickListener {
    public final APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog;

    public SerialNumberClearListener(APActivityLicenseEnterSerialNumber.LicenseEnterSerialNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.etEnterLicenseSerialNumber.getText().clear();
    }
}
