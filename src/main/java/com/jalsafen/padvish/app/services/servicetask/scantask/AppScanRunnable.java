/*
 * Runs a full scan of installed packages synchronously on the calling thread. It posts a progress
 * notification under id 0 and passes every installed package through APScaner. It collects the
 * profile of each flagged package in malwares and sets the stored status to DANGER. It then
 * cancels the progress notification, posts a completion notification with the scanned count and
 * records a scan entry in the activity log history. The public fields hold the scan's progress and
 * results and are reset at the start of each run.
 */
package com.jalsafen.padvish.app.services.servicetask.scantask;

import com.jalsafen.padvish.utilities.NumberFormatUtils;
import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

import com.jalsafen.padvish.APScaner;
import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.databases.entities.ActivityLogHistoryEntity;
import com.jalsafen.padvish.databases.repositories.ActivityLogHistoriesRepository;
import com.jalsafen.padvish.modules.APNotificationManager;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.profiles.APAppProfile;
import com.jalsafen.padvish.utilities.datastructure.profiles.APEntityProfile;
import com.jalsafen.padvish.utilities.enums.ActivityLogType;
import com.jalsafen.padvish.utilities.enums.PadvishStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Scheduled App scanning asynchronous task
 */

public class AppScanRunnable implements Runnable {
    public Context context;
    public ArrayList<PackageInfo> appinfos;
    public int numberOfScannedApp;
    public int maxApp;
    public int percent;
    /**
     * Replaced by an empty list on each run before the loop, and holds profiles only for packages
     * whose scan result was non-empty.
     */
    public ArrayList<APEntityProfile> malwares;
    public NotificationManager notificationManager = null;


    public AppScanRunnable(Context context) {
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable: constructing runnable start");
        this.context = context;
    }


    @Override
    public void run() {
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: scan process start");
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: notify start");
        String CHANNEL_ID = "001";
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; the channel is created once, named after the app label
        // with low importance, and reused on later runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, context.getString(context.getApplicationInfo().labelRes), importance);
                notificationManager.createNotificationChannel(mChannel);
            }

        }


        PackageManager packageManager = context.getPackageManager();
        // maxApp is taken from the installed applications list, while the loop walks the
        // separately fetched installed packages list, so the two counts come from different
        // queries.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        maxApp = packages.size();
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: nmaxApp : " + maxApp);
        mBuilder.setContentTitle(context.getString(R.string.txt_notif_title_scheduled_scan_in_notificationmanager));
        mBuilder.setColor(Color.parseColor("#6A1B9A"));
        mBuilder.setSmallIcon(R.drawable.ic_notification_padvish);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Starts the bar at 0 of 100; inside the loop the maximum becomes maxApp.
        mBuilder.setProgress(100, 0, false);
        notificationManager.notify(0, mBuilder.build());
        malwares = new ArrayList<>();
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: notify created");

        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: scanner start");


        APScaner apScaner = new APScaner();
        appinfos = new ArrayList<>(context.getPackageManager().getInstalledPackages(0));
        numberOfScannedApp = 0;
        for (PackageInfo packageInfo : appinfos) {
            APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: notify in loop");
            numberOfScannedApp++;
            APAppProfile apProfile = Utilities.makeAPAppProfile(context, packageInfo);

            // Multiplying before dividing keeps the integer percentage from truncating to 0, e.g.
            // 37 of 150 apps gives 3700 / 150 = 24.
            percent = ((numberOfScannedApp) * 100 / maxApp);

            mBuilder.setProgress(maxApp, numberOfScannedApp, false);
            mBuilder.setContentText(percent + "%");
            // Re-posting with the same id 0 updates the existing notification instead of adding a
            // new one for each package.
            notificationManager.notify(0, mBuilder.build());
            APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: scanning obj");
            // Any non-empty string from doAppScan marks the package as flagged; the profile was
            // built for every package but is kept only here.
            if (!apScaner.doAppScan(context, packageInfo).equals("")) {
                malwares.add(apProfile);
                // Called once per flagged package, and nothing in this run sets the status back
                // when no package is flagged.
                NumberFormatUtils.savePadvishStatus(PadvishStatus.DANGER, context);
            }
        }
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: before cancel old notify");
        // Removes the progress notification before the result is posted through
        // APNotificationManager.
        notificationManager.cancel(0);
        // The scanned count, not the number flagged, fills the result text.
        String resultNotification = String.format(context.getResources().getString(R.string.txt_notif_content_scheduled_scan_in_notificationmanager), String.valueOf(numberOfScannedApp));
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: creating result notify");
        APNotificationManager.createAppNotification(APNotificationManager.NotificationType.SCHEDULED_APP_SCAN, R.drawable.ic_notification_scan, true, context.getString(R.string.txt_notif_title_scheduled_scan_finish_in_notificationmanager), resultNotification, context, APActivityMain.class);
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: all notify finish");
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: scan process finish");
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: write log start");
        ActivityLogHistoriesRepository historiesRepository = new ActivityLogHistoriesRepository(context);
        // The log entry is stamped with the time the scan finished.
        historiesRepository.insert(new ActivityLogHistoryEntity(ActivityLogType.SCAN, context.getString(R.string.txt_notif_title_scan_app_in_notificationmanager), new Date(System.currentTimeMillis())));
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: write log finish");
        APLogger.trace("Service_ScheduledScan", "AppScanRunnable:run: run finish");
    }
}
