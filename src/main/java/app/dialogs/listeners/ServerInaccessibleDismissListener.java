/*
 * Ends the server-unreachable activity whenever its dialog is dismissed, so the screen does not
 * outlive the dialog.
 */
package app.dialogs.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.dialogs.APActivityServerInaccessible;

public final class ServerInaccessibleDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityServerInaccessible.ServerInaccessible dialog;

    public ServerInaccessibleDismissListener(APActivityServerInaccessible.ServerInaccessible dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Uses the field; the parameter shadows it and is not used.
        this.dialog.activity.finish();
    }
}
