/*
 * Reacts to the download dialog closing by any route. It stops the download and then finishes the
 * activity that hosts the dialog. That activity is taken from the wrapper's activity field, not
 * from the DialogInterface argument.
 */
package app.update.dialogs;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityDownloadUpdateAPKFile;

public final class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityDownloadUpdateAPKFile.CustomDialogDownloadUpdateAPKFileFirstMode dialog;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.finishDownloading();
        this.dialog.activity.finish();
    }

    public DownloadDialogDismissListener(APActivityDownloadUpdateAPKFile.CustomDialogDownloadUpdateAPKFileFirstMode downloadDialog) {
        this.dialog = downloadDialog;
    }
}
