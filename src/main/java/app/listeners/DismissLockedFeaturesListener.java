/*
 * Finishes the locked-features activity when its dismiss view is tapped; the dialog's
 * lockedFeaturesActivity field supplies the activity.
 */
package app.listeners;

import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;

public final class DismissLockedFeaturesListener implements View.OnClickListener {
    /**
     * Must be non-null with a non-null lockedFeaturesActivity, or the click throws.
     */
    public final APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog;

    public DismissLockedFeaturesListener(APActivityDialogLockedFeatures.CustomLockedFeaturesDialog lockedFeaturesDialog) {
        this.lockedFeaturesDialog = lockedFeaturesDialog;
    }

    @Override
    public final void onClick(View v) {
        lockedFeaturesDialog.lockedFeaturesActivity.finish();
    }
}
