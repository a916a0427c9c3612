/*
 * Close button of the server-unreachable dialog. It dismisses the dialog and nothing more, setting
 * no result and not finishing the activity.
 */
package app.dialogs.listeners;

import android.view.View;

import com.jalsafen.padvish.app.dialogs.APActivityServerInaccessible;

public final class ServerInaccessibleCloseListener implements View.OnClickListener {
    public final APActivityServerInaccessible.ServerInaccessible dialog;

    public ServerInaccessibleCloseListener(APActivityServerInaccessible.ServerInaccessible dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismissDialog();
    }
}
