/*
 * Sends the package at the safe dialog's strPath to the system installer, or shows a toast when
 * the path is empty. Either way the dialog is dismissed afterwards.
 */
package app.listeners.beforeinstall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.scanner.beforeinstall.APActivityAppScanBeforeInstallSafeResult;

import java.io.File;

public final class BeforeInstallSafeInstallListener implements View.OnClickListener {

    public final APActivityAppScanBeforeInstallSafeResult.CustomDialogFirstMode dialog;
    public final Activity activity;

    public BeforeInstallSafeInstallListener(APActivityAppScanBeforeInstallSafeResult.CustomDialogFirstMode dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An empty path names no file, so no install intent is built. A path that is not empty but
        // points to no file is not checked here.
        if (dialog.strPath.equals("")) {
            Toast.makeText(activity, R.string.message_app_path_not_valid, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            File file = new File(dialog.strPath);
            // From API 24 on, the package file is shared through the FileProvider
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match the app's declared FileProvider, or getUriForFile
                // throws.
                intent.setData(FileProvider.getUriForFile(activity, "com.jalsafen.padvish.provider", file));
                // setFlags replaces earlier flags, so this branch grants only read access to the
                // URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The installer is started from the dialog's activity. The activity field is the
            // context for the toast and the URI.
            dialog.activity.startActivity(intent);
        }
        // This runs on both branches, including after the empty-path toast.
        dialog.dismissDialog();
    }
}
