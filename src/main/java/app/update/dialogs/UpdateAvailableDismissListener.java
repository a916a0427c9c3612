/*
 * Finishes the activity that hosts the update-available dialog once the dialog is dismissed. The
 * activity is reached through the wrapper's activity field, not through the DialogInterface
 * argument.
 */
package app.update.dialogs;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateAvailable;

public final class UpdateAvailableDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityUpdateAvailable.CustomDialogFirstMode dialog;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.activity.finish();
    }

    public UpdateAvailableDismissListener(APActivityUpdateAvailable.CustomDialogFirstMode updateDialog) {
        this.dialog = updateDialog;
    }
}
