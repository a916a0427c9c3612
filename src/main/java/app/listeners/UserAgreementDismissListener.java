/*
 * Finishes the user agreement activity when its dialog is dismissed, so closing the dialog without
 * accepting also closes the activity hosting it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.APActivityUserAgreement;

public final class UserAgreementDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Holds the userAgreementActivity finished by onDismiss.
     */
    public final APActivityUserAgreement.CustomUserAgreementDialog userAgreementDialog;

    public UserAgreementDismissListener(APActivityUserAgreement.CustomUserAgreementDialog userAgreementDialog) {
        this.userAgreementDialog = userAgreementDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        userAgreementDialog.userAgreementActivity.finish();
    }
}
