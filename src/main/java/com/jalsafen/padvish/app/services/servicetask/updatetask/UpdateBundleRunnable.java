/*
 * Shows a progress notification while starting a malware database bundle download from the update
 * server in the background. run builds a notification on channel "001", creating that channel
 * first on Android O and later, and posts it under id 0. It then creates a
 * StandaloneUpdateBundleProcess and, unless that process reports an update in progress, starts a
 * DownloadTask that saves to a file in the parent of the app's files directory. Finally it steps
 * the progress bar to full and cancels the notification.
 */
package com.jalsafen.padvish.app.services.servicetask.updatetask;

import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.update.bundleupdate.StandaloneUpdateBundleProcess;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.io.File;

public class UpdateBundleRunnable implements Runnable{
    public Context context;
    public NotificationManager notificationManager=null;
    public UpdateBundleRunnable(Context context){
        this.context=context;
    }


    @Override
    public void run() {


        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "001");
        notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; the channel is created once, named after the app label,
        // with low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("001") == null) {
                CharSequence channelName = context.getString(context.getApplicationInfo().labelRes);
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel("001", channelName, importance);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        notification.setContentTitle( context.getString(R.string.txt_notif_title_update_malware_database_in_notificationmanager));
        notification.setColor(Color.parseColor("#6A1B9A"));
        notification.setSmallIcon(R.drawable.ic_notification_padvish);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);


        // Posts a determinate bar with maximum 100 at position 0, using the same id 0 that later
        // updates and the cancel reuse.
        int scanProgress=100;
        notification.setProgress(scanProgress,0, false);
        notificationManager.notify(0,notification.build());
        StandaloneUpdateBundleProcess standaloneUpdateBundleProcess = new StandaloneUpdateBundleProcess(context);

        standaloneUpdateBundleProcess.finishDownloading();
        File file = standaloneUpdateBundleProcess.context.getFilesDir();
        // The parent of getFilesDir is created if it is missing so the download has a folder to
        // write into.
        file = file.getParentFile();
        if (!file.exists() || !file.isDirectory()) {

            file.mkdirs();
        }
        String path = file.toString() + "/padvish.download";


        // Appending the current time in milliseconds makes each request URL distinct.
        String dUrl = NumberFormatUtils.getServerBaseUrl(context) + "android.php?cmd=udt&prod=padvish_android&svc=3.10.54.569&asignature_apbundle=0.0.0&time=" + System.currentTimeMillis();

        if (!standaloneUpdateBundleProcess.isUpdatingInProgress) {
            standaloneUpdateBundleProcess.finishDownloading();
            // The new task is stored on the process, and the flag is set only after execute is
            // called.
            standaloneUpdateBundleProcess.mDownloadTask = new DownloadTask(standaloneUpdateBundleProcess, standaloneUpdateBundleProcess.context, 4000, 4000, "GET", "", true, false, true, DownloadTask.ProtocolType.HTTPS);
            standaloneUpdateBundleProcess.mDownloadTask.execute(dUrl, path);
            standaloneUpdateBundleProcess.isUpdatingInProgress = true;

        }

        // Posts positions 0, 20, 40, 60, 80 and 100, six updates in a row, before the cancel below
        // removes the notification.
        for (scanProgress = 0; scanProgress <= 100; scanProgress += 20) {
            notification.setProgress(100, scanProgress, false);
            notificationManager.notify(0, notification.build());
        }
        notificationManager.cancel(0);
    }
}
