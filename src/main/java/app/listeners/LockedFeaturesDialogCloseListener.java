/*
 * Closes the locked-features screen when the dialog's close control is clicked, by finishing the
 * activity that the dialog holds rather than only dismissing the dialog.
 */
package app.listeners;

import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogLockedFeatures;

public final class LockedFeaturesDialogCloseListener implements View.OnClickListener {

    public final APActivityDialogLockedFeatures.CustomLockedFeaturesDialog dialog;

    public LockedFeaturesDialogCloseListener(APActivityDialogLockedFeatures.CustomLockedFeaturesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.lockedFeaturesActivity.finish();
    }
}
