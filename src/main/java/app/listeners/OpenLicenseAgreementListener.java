/*
 * Opens the license agreement screen from the about activity when the bound view is tapped; the
 * about activity is left running, so going back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogAbout;
import com.jalsafen.padvish.app.dialogs.APActivityOnlyLicenseAgreement;

public final class OpenLicenseAgreementListener implements View.OnClickListener {
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public OpenLicenseAgreementListener(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onClick(View v) {
        // The intent's context is the about activity, not the dialog.
        Intent intent = new Intent(aboutDialog.aboutActivity, APActivityOnlyLicenseAgreement.class);
        aboutDialog.aboutActivity.startActivity(intent);
    }
}
