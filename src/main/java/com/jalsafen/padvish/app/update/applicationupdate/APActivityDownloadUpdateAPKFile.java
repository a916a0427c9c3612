/*
 * Downloads an update APK and hands it to the system installer, doing all visible work inside a
 * non-cancelable progress dialog. onCreate reads the URL and target path from intent extras, shows
 * the inner dialog and starts a DownloadTask with the dialog as its callback. The task reports
 * progress, cancellation or completion back to the dialog, and completion launches the installer
 * for the saved file. Dismissing the dialog for any reason cancels the task and finishes the
 * activity, so the activity lives only as long as the dialog.
 */
package com.jalsafen.padvish.app.update.applicationupdate;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.modules.internet.download.DownloadCallback;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;

import java.io.File;
import java.util.Locale;

/*
اکتیویتی دانلود فایل APK نسخه جدید بروزرسانی
 */
public class APActivityDownloadUpdateAPKFile extends AppCompatActivity {

    /**
     * Remote location of the APK, taken from the APP_UPDATE_FILE_URL extra.
     */
    public String appUpdateFileURL;
    /**
     * Local path the APK is written to and later opened by updateFromDownload, taken from the
     * APP_UPDATE_FILE_ADDRESS extra.
     */
    public String appUpdateFileAddress;
    public CustomDialogDownloadUpdateAPKFileFirstMode downloadUpdateAPKFileDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appUpdateFileURL = getIntent().getStringExtra("APP_UPDATE_FILE_URL");
            appUpdateFileAddress = getIntent().getStringExtra("APP_UPDATE_FILE_ADDRESS");
            getIntent().getStringExtra("APP_UPDATE_FILE_VERSION");

            downloadUpdateAPKFileDialog = new CustomDialogDownloadUpdateAPKFileFirstMode(this);
            downloadUpdateAPKFileDialog.showDialog();
            // Both timeouts are 4000, and the request is a GET over HTTPS. Any exception during
            // setup is logged rather than ending the activity.
            downloadUpdateAPKFileDialog.startDownload(appUpdateFileURL, appUpdateFileAddress,
                    4000, 4000,
                    "GET", "application/vnd.android.packag",
                    DownloadTask.ProtocolType.HTTPS);
        } catch (Exception e) {
            NumberFormatUtils.Exeption("APActivityDownloadUpdateAPKFile : onCreate", e, getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers an exception in onCreate before the dialog was built. Dismissing
        // runs the dismiss listener, which cancels any running task.
        if (downloadUpdateAPKFileDialog != null)
            downloadUpdateAPKFileDialog.dismissDialog();
    }

    /**
     * کلاس نمایش داین در حین دانلود فایل APK بروزرسانی
     */
    public class CustomDialogDownloadUpdateAPKFileFirstMode extends DialogCreatorFirstMode implements DownloadCallback {
        public final APActivityDownloadUpdateAPKFile activity = APActivityDownloadUpdateAPKFile.this;
        /**
         * Blocks startDownload from starting a second task, and finishDownloading clears it.
         */
        public boolean mDownloading = false;
        public Context context;
        public DownloadTask mDownloadTask;
        public TextView tvPercentageDownloadProgress;
        public ProgressBar pbDownloadProgress;
        public Button cancelUpgradeProcess;

        public CustomDialogDownloadUpdateAPKFileFirstMode(Activity activity) {
            super(activity);
            // Application context, used for Toasts and the DownloadTask.
            context = activity.getApplicationContext();
            setContentView(R.layout.layout_dialog_download_apk);

            tvPercentageDownloadProgress = findViewById(R.id.tv_percentage_download_progress);
            pbDownloadProgress = findViewById(R.id.pb_download_progress);
            cancelUpgradeProcess = findViewById(R.id.btn_cancel_upgrade_in_apactivitydownloadupdateapkfile);
            tvPercentageDownloadProgress.setText(String.format(Locale.getDefault(), "%d %%", 0));
            // Back presses and outside taps cannot dismiss the dialog, so the cancel button is the
            // only manual exit.
            mDialog.setCancelable(false);
            String title = APActivityDownloadUpdateAPKFile.this.getString(R.string.new_update_available);
            tvDialogTitleHeader.setText(title);
            setDialogSize(0.8f, -2.0f, 0.24f);
            // Every dismissal ends here, whether from the cancel button, a cancelled download or a
            // finished one, and it cancels the task and finishes the activity.
            mDialog.setOnDismissListener(dialog -> {
                finishDownloading();
                APActivityDownloadUpdateAPKFile.this.finish();
            });
            cancelUpgradeProcess.setOnClickListener(view -> {
                finishDownloading();
                dismissDialog();
            });
        }

        @Override
        public NetworkInfo getActiveNetworkInfo() {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) APActivityDownloadUpdateAPKFile.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Lets DownloadTask check connectivity, and returns null when no network is active.
            return connectivityManager.getActiveNetworkInfo();
        }

        @Override
        public void onProgressUpdate(int progressCode, int percentComplete) {

            // Only code 4 updates the bar, switching it from indeterminate to a 0–100 scale, so 37
            // shows as "37 %". Other codes are ignored.
            switch (progressCode) {

                case 4:
                    if (pbDownloadProgress != null) {
                        pbDownloadProgress.setIndeterminate(false);
                        pbDownloadProgress.setMax(100);
                        pbDownloadProgress.setProgress(percentComplete);
                        tvPercentageDownloadProgress.setText(String.format(Locale.getDefault(), "%d %%", percentComplete));
                    }
                    break;

            }
        }

        @Override
        public void finishDownloading() {
            // Can run more than once, for example from the cancel button and again from the
            // dismiss listener, because the task is only cancelled when present.
            try {
                mDownloading = false;
                if (mDownloadTask != null) {
                    mDownloadTask.cancel(true);
                }
            } catch (Exception e) {
                NumberFormatUtils.Exeption("APActivityDownloadUpdateAPKFile : finishDownloading", e, APActivityDownloadUpdateAPKFile.this.getApplicationContext());
            }
        }

        @Override
        public void downloadCanceled(ConnectionResult connectionResult) {
            Toast.makeText(context, R.string.txt_describe_download_cancel, Toast.LENGTH_SHORT).show();
            // Dismissing also finishes the activity through the dismiss listener.
            dismissDialog();
        }

        @Override
        public void updateFromDownload(ConnectionResult connectionResult) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content URI comes from the FileProvider whose authority is the package name plus
            // ".provider", and the read grant lets the installer open the file.
            intent.setDataAndType(FileProvider.getUriForFile(APActivityDownloadUpdateAPKFile.this.getApplicationContext(), APActivityDownloadUpdateAPKFile.this.getPackageName() + ".provider", new File(appUpdateFileAddress)), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            APActivityDownloadUpdateAPKFile.this.startActivity(intent);
            // Dismissing after the installer starts also finishes this activity through the
            // dismiss listener.
            dismissDialog();
        }

        public boolean startDownload(String url, String filePath, int connectTimeout, int readTimeout, String requestType, String applicationType, DownloadTask.ProtocolType type) {
            // Returns false and does nothing while a download is running. Otherwise any old task
            // is cancelled and a new one started. It returns true even when setup threw, and in
            // that case mDownloading stays false.
            if (!mDownloading) {
                try {
                    finishDownloading();
                    mDownloadTask = new DownloadTask(this, context, connectTimeout, readTimeout, requestType, applicationType, true, false, true, type);
                    mDownloadTask.execute(url, filePath);
                    mDownloading = true;
                } catch (Exception e) {
                    NumberFormatUtils.Exeption("APActivityDownloadUpdateAPKFile : startDownload", e, APActivityDownloadUpdateAPKFile.this.getApplicationContext());
                }
                return true;
            }
            return false;
        }

    }


}
