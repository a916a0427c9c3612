/*
 * Dismisses the update-available dialog through its wrapper on click. It does not start a download
 * or finish the activity itself.
 */
package app.update.dialogs;

import android.view.View;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateAvailable;

public final class UpdateAvailableCloseListener implements View.OnClickListener {
    public final APActivityUpdateAvailable.CustomDialogFirstMode dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismissDialog();
    }

    public UpdateAvailableCloseListener(APActivityUpdateAvailable.CustomDialogFirstMode updateDialog) {
        this.dialog = updateDialog;
    }
}
