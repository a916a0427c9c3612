/*
 * Finishes the activity behind the no-update dialog once the dialog is dismissed. It uses the
 * activity held by the wrapper and ignores the DialogInterface passed in.
 */
package app.update.dialogs;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateNotAvailable;

public final class NoUpdateDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityUpdateNotAvailable.NoUpdateAvailable dialog;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.activity.finish();
    }

    public NoUpdateDismissListener(APActivityUpdateNotAvailable.NoUpdateAvailable noUpdateDialog) {
        this.dialog = noUpdateDialog;
    }
}
