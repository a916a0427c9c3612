/*
 * Sends the user from the locked-features screen to the license status screen and closes the
 * locked-features screen behind it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseStatus;

public final class OpenLicenseStatusListener implements View.OnClickListener {
    public final APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog;

    public OpenLicenseStatusListener(APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog) {
        this.lockedFeaturesDialog = lockedFeaturesDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(lockedFeaturesDialog.lockedFeaturesActivity, APActivityLicenseStatus.class);
        // Starts the next activity before finishing this one, so going back from license status
        // does not return to the locked-features screen.
        lockedFeaturesDialog.lockedFeaturesActivity.startActivity(i);
        lockedFeaturesDialog.lockedFeaturesActivity.finish();
    }
}
