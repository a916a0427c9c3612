/*
 * Ties the locked-features activity's lifetime to its dialog: when the dialog is dismissed, for
 * any reason, the activity is finished too.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;

public final class LockedFeaturesDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Holds the lockedFeaturesActivity reference that onDismiss finishes.
     */
    public final APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog;

    public LockedFeaturesDismissListener(APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog) {
        this.lockedFeaturesDialog = lockedFeaturesDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        lockedFeaturesDialog.lockedFeaturesActivity.finish();
    }
}
