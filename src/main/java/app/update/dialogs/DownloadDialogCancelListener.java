/*
 * Cancels the APK download from its dialog. It first stops the download through the dialog
 * wrapper, then dismisses the dialog.
 */
package app.update.dialogs;

import android.view.View;

import com.jalsafen.padvish.app.update.applicationupdate.APActivityDownloadUpdateAPKFile;

public final class DownloadDialogCancelListener implements View.OnClickListener {
    public final APActivityDownloadUpdateAPKFile.CustomDialogDownloadUpdateAPKFileFirstMode dialog;

    @Override
    public final void onClick(View view) {
        dialog.finishDownloading();
        dialog.dismissDialog();
    }

    public DownloadDialogCancelListener(APActivityDownloadUpdateAPKFile.CustomDialogDownloadUpdateAPKFileFirstMode downloadDialog) {
        this.dialog = downloadDialog;
    }
}
