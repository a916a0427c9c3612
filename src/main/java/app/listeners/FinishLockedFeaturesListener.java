/*
 * Ends the locked-features activity on a tap, by calling finish on the activity held by the stored
 * dialog.
 */
package app.listeners;

import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;

public final class FinishLockedFeaturesListener implements View.OnClickListener {
    /**
     * Supplies lockedFeaturesActivity; nothing else of the dialog is used.
     */
    public final APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog;

    public FinishLockedFeaturesListener(APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog) {
        this.lockedFeaturesDialog = lockedFeaturesDialog;
    }

    @Override
    public final void onClick(View v) {
        lockedFeaturesDialog.lockedFeaturesActivity.finish();
    }
}
