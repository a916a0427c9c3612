/*
 * Finishes the activity held by a CustomScheduledUpdateBundleDialogFirstMode when that dialog is
 * dismissed. Closing the dialog by whatever route triggers a dismiss also ends the activity that
 * hosts it.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle.CustomScheduledUpdateBundleDialogFirstMode;

public final class CustomScheduledUpdateBundleDismissListener implements DialogInterface.OnDismissListener {

    public final CustomScheduledUpdateBundleDialogFirstMode dialog;

    public CustomScheduledUpdateBundleDismissListener(CustomScheduledUpdateBundleDialogFirstMode customScheduledUpdateBundleDialogFirstMode) {
        this.dialog = customScheduledUpdateBundleDialogFirstMode;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.activity.finish();
    }
}
