/*
 * Handles the install button of the update-available dialog. When a version and an MD5 hash are
 * present, it looks for a file named after the version in an upgrade folder on external storage.
 * If that file's hash matches, it is passed to the package installer through a FileProvider URI.
 * Otherwise the folder is cleaned and the download activity starts with the URL, the target path
 * and the version. Each path dismisses the dialog once.
 */
package app.update.dialogs;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityDownloadUpdateAPKFile;
import com.jalsafen.padvish.app.update.applicationupdate.APActivityUpdateAvailable;
import com.jalsafen.padvish.utilities.Utilities;

import java.io.File;
import java.util.Objects;

public final class UpdateAvailableInstallListener implements View.OnClickListener {
    public final APActivityUpdateAvailable.CustomDialogFirstMode dialog;
    /**
     * An empty version or md5Hash stops the flow at the first check. fileUrl is never checked
     * here; it is only forwarded to the download activity.
     */
    public final String version;
    public final String md5Hash;
    public final String fileUrl;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(dialog);
        boolean shouldInstallAPK = false;
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(md5Hash)) {
            Toast.makeText(dialog.activity, dialog.activity.getString(R.string.update_fail) + dialog.activity.getString(R.string.there_is_not_any_file), Toast.LENGTH_SHORT).show();
        } else {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Acmesoft/Padvish/Upgrade");
            if (!folder.exists() || !folder.isDirectory()) {
                // mkdirs returning false means the folder is still missing. The early return skips
                // the dismiss at the end, so the dialog is dismissed here instead.
                if (!folder.mkdirs()) {
                    Toast.makeText(dialog.activity, dialog.activity.getString(R.string.update_fail), Toast.LENGTH_SHORT).show();
                    dialog.dismissDialog();
                    return;
                }
            }
            // Example: version 3.2 gives <folder>/3.2.apk, the same path later handed to the
            // download activity as its target.
            String apkPath = folder + "/" + version + ".apk";
            File apkFile = new File(apkPath);
            // install only when the downloaded file is present and its hash matches
            if (apkFile.exists()) {
                // String.equals is exact, so a digest that differs only in letter case counts as a
                // mismatch and leads to a fresh download.
                if (Utilities.getMD5Hash(apkPath).toString().equals(md5Hash)) {
                    shouldInstallAPK = true;
                }
            }
            if (shouldInstallAPK) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(
                        FileProvider.getUriForFile(dialog.activity.getApplicationContext(),
                                dialog.activity.getPackageName() + ".provider", apkFile),
                        "application/vnd.android.package-archive");
                // This must come after setFlags, because setFlags replaces every flag; in the
                // other order the read grant would be lost for the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                dialog.activity.startActivity(intent);
            } else {
                Utilities.cleanFolder(folder);
                Intent intent = new Intent(dialog.activity, APActivityDownloadUpdateAPKFile.class);
                // The three extras give the download activity its source, its destination path and
                // the version.
                intent.putExtra("APP_UPDATE_FILE_URL", fileUrl);
                intent.putExtra("APP_UPDATE_FILE_ADDRESS", apkPath);
                intent.putExtra("APP_UPDATE_FILE_VERSION", version);
                dialog.activity.startActivity(intent);
            }
        }
        dialog.dismissDialog();
    }

    public UpdateAvailableInstallListener(APActivityUpdateAvailable.CustomDialogFirstMode dialog, String version, String md5Hash, String fileUrl) {
        this.dialog = dialog;
        this.version = version;
        this.md5Hash = md5Hash;
        this.fileUrl = fileUrl;
    }
}
