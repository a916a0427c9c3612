/*
 * Finishes the license-agreement activity once its dialog is dismissed by any means, so the screen
 * closes together with the dialog.
 */
package app.dialogs.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.dialogs.APActivityOnlyLicenseAgreement;

public final class LicenseAgreementDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityOnlyLicenseAgreement.LicenseAgreement dialog;

    public LicenseAgreementDismissListener(APActivityOnlyLicenseAgreement.LicenseAgreement dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Uses the field; the same-named DialogInterface parameter is unused.
        this.dialog.activity.finish();
    }
}
