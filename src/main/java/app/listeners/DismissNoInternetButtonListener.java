/*
 * Dismisses the no-internet dialog when its button is tapped, by calling the dialog's
 * dismissDialog.
 */
package app.listeners;

import android.view.View;

import com.jalsafen.padvish.app.APActivityDialogInternetDisconnect;

public final class DismissNoInternetButtonListener implements View.OnClickListener {
    /**
     * Dialog that handles its own dismissal; the activity is not finished here directly.
     */
    public final APActivityDialogInternetDisconnect.NoInternet noInternetDialog;

    public DismissNoInternetButtonListener(APActivityDialogInternetDisconnect.NoInternet noInternetDialog) {
        this.noInternetDialog = noInternetDialog;
    }

    @Override
    public final void onClick(View v) {
        noInternetDialog.dismissDialog();
    }
}
