/*
 * This WorkManager worker performs no scan itself. When run, it posts a SCAN notification saying
 * the quick scan found apps safe, appends the current local date and time, and links to
 * APActivityMalwaresList. It then reports success, so WorkManager does not retry it.
 */
package com.jalsafen.padvish.schedulers.works;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMalwaresList;
import com.jalsafen.padvish.modules.APNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ScheduledScanWorker extends Worker {

    /**
     * Kept so that doWork can resolve strings and build the notification.
     */
    public Context context;
    public ScheduledScanWorker(Context context, WorkerParameters workerParams) {
        super(context,workerParams);
        this.context=context;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String strDate;
        // The pattern gives an abbreviated weekday, the day, an abbreviated month, a four-digit
        // year and 24-hour time, all in the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.getDefault());
        Calendar calendar =  Calendar.getInstance();
        strDate=simpleDateFormat.format(calendar.getTime());
        // The timestamp is joined to the content string with a single space.
        APNotificationManager.createAppNotification(APNotificationManager.NotificationType.SCAN, R.drawable.ic_notification_scan,false, context.getString(R.string.txt_notif_title_scan_quick_in_notificationmanager), context.getString(R.string.txt_notif_content_scan_app_safe_in_notificationmanager)+" "+strDate, context, APActivityMalwaresList.class);
        //Indicate whether the work finished successfully with the Result
        return ListenableWorker.Result.success();
    }
}
