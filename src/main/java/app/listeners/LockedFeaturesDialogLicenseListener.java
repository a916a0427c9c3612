/*
 * Sends the user from the locked-features dialog to the license status screen. It then finishes
 * the locked-features activity, so going back from the license screen does not return to the
 * dialog.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;
import com.jalsafen.padvish.app.licensemanager.APActivityLicenseStatus;

public final class LockedFeaturesDialogLicenseListener implements View.OnClickListener {

    public final APActivityDialogLockedFeatures.CustomLockedFeaturesDialog dialog;

    public LockedFeaturesDialogLicenseListener(APActivityDialogLockedFeatures.CustomLockedFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(dialog.lockedFeaturesActivity, APActivityLicenseStatus.class);
        dialog.lockedFeaturesActivity.startActivity(intent);
        dialog.lockedFeaturesActivity.finish();
    }
}
