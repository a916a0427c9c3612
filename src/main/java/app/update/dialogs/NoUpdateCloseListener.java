/*
 * Dismisses the no-update dialog through its wrapper when the close view is clicked. This listener
 * does not itself finish the activity.
 */
package app.update.dialogs;

import android.view.View;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateNotAvailable;

public final class NoUpdateCloseListener implements View.OnClickListener {
    public final APActivityUpdateNotAvailable.NoUpdateAvailable dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismissDialog();
    }

    public NoUpdateCloseListener(APActivityUpdateNotAvailable.NoUpdateAvailable noUpdateDialog) {
        this.dialog = noUpdateDialog;
    }
}
