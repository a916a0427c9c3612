/*
 * Finishes the no-internet activity when its dialog is dismissed, so the activity closes together
 * with the dialog it hosts.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.APActivityDialogInternetDisconnect;

public final class NoInternetDialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Holds the noInternetActivity that onDismiss finishes.
     */
    public final APActivityDialogInternetDisconnect.NoInternet noInternetDialog;

    public NoInternetDialogDismissListener(APActivityDialogInternetDisconnect.NoInternet noInternetDialog) {
        this.noInternetDialog = noInternetDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        noInternetDialog.noInternetActivity.finish();
    }
}
