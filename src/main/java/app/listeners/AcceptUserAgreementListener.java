/*
 * Accepts the user agreement: records in encrypted preferences that it need not be shown again,
 * opens the main activity, then closes the agreement activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.APActivityUserAgreement;
import com.jalsafen.padvish.utilities.Utilities;

public final class AcceptUserAgreementListener implements View.OnClickListener {
    public final APActivityUserAgreement.CustomUserAgreementDialog userAgreementDialog;

    public AcceptUserAgreementListener(APActivityUserAgreement.CustomUserAgreementDialog userAgreementDialog) {
        this.userAgreementDialog = userAgreementDialog;
    }

    @Override
    public final void onClick(View v) {
        // Sets showLC1 to false; apply() writes asynchronously, so the value is committed in the
        // background while navigation goes on.
        Utilities.getEncryptedSharedPreferences(userAgreementDialog.userAgreementActivity).edit().putBoolean("showLC1", false).apply();
        userAgreementDialog.userAgreementActivity.startActivity(new Intent(userAgreementDialog.userAgreementActivity, APActivityMain.class));
        userAgreementDialog.userAgreementActivity.finish();
    }
}
