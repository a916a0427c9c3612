/*
 * Closes the about activity whenever its dialog is dismissed, so the activity does not outlive the
 * dialog it hosts.
 */
package app.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.APActivityDialogAbout;

public final class AboutDialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Dialog whose aboutActivity field is finished on dismissal.
     */
    public final APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog;

    public AboutDialogDismissListener(APActivityDialogAbout.CustomAboutDialogFirstMode aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        aboutDialog.aboutActivity.finish();
    }
}
