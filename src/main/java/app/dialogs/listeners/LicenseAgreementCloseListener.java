/*
 * Close button of the license-agreement dialog. It only dismisses the dialog; it sets no result
 * and does not finish the activity itself.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityOnlyLicenseAgreement;

public final class LicenseAgreementCloseListener implements View.OnClickListener {
    public final APActivityOnlyLicenseAgreement.LicenseAgreement dialog;

    public LicenseAgreementCloseListener(APActivityOnlyLicenseAgreement.LicenseAgreement dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
    }
}
