/*
 * Builds and posts the app's status-bar notifications. createAppNotification first reads a
 * show-notification setting from encrypted shared preferences and returns without posting anything
 * when it is false. Otherwise it asks prepareNotification for two notifications built from the
 * same arguments, a normal one and a group-summary one. It posts the normal one under an id chosen
 * by the NotificationType and then posts the summary under the fixed id 111. prepareNotification
 * caches the system NotificationManager in a static field, creates the low-importance channel
 * "001" on Android O and later the first time it is needed, and builds every notification on that
 * channel with one group key per package.
 */
package com.jalsafen.padvish.modules;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.Utilities;

public class APNotificationManager {
    /**
     * In this class it is filled on the first prepareNotification call on O or later and then
     * reused.
     */
    public static NotificationManager notifyManager = null;


    /**
     * Each value maps to its own notification id in createAppNotification, so posting a type again
     * replaces its earlier notification. CANCEL_ALL posts no typed notification.
     */
    public enum NotificationType {
        APP_UPDATE_AVAILABLE, BUNDLE_UPDATE_AVAILABLE,
        FEEDBACK, LICENSE, ANTI_PHISHING_MAIN_STATE,
        FIREWALL, JUNK_CLEANER, SCAN,
        SETTING, APP_PROTECTION, ANTI_THEFT,
        MAIN, CANCEL_ALL, ANTI_PHISHING_PAYMENT_STATE, ANTI_PHISHING_PAYMENT_ADD_TO_LIST, ANTI_PHISHING_PAYMENT_IGNORED,
        CAMERA,SCHEDULED_APP_SCAN
    }


    //*******************************************************************
    //****************************** Functions **************************
    //*******************************************************************

    public static void createAppNotification(NotificationType notifType, int notifyIcon, boolean isCancelable,
                                             String messageTitle, String notificationMsg, Context context, Class<?> activity) {

        // Passes FLAG_IMMUTABLE as the PendingIntent flags.
        createAppNotification(notifType, notifyIcon, isCancelable, messageTitle, notificationMsg, context, activity, PendingIntent.FLAG_IMMUTABLE);
    }

    // notificationMsg is not used; the notification is built without a text
    public static Notification prepareNotification(int icon, boolean isCancelable,
                                                   String messageTitle, String notificationMsg, Context context, Class<?> activity, boolean expendMode) {
        // Passes FLAG_IMMUTABLE as the PendingIntent flags.
        return prepareNotification(icon, isCancelable, messageTitle, null, context, activity, expendMode, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * pendingMutableFlagType is passed unchanged to PendingIntent.getActivity for both the normal
     * notification and the summary.
     */
    public static void createAppNotification(NotificationType notifType, int notifyIcon, boolean isCancelable,
                                             String messageTitle, String notificationMsg, Context context, Class<?> activity, int pendingMutableFlagType) {

        //------ Prepare Notification Object for each state ------

        SharedPreferences mSettings = Utilities.getEncryptedSharedPreferences(context);
        // The default is true, so notifications show until the setting is stored as false.
        boolean showNotificationValue = mSettings.getBoolean(context.getResources().getString(R.string.sharedpreferences_for_settings_show_notification), true);
        if (!showNotificationValue) {
            return;
        }

        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
        // Both notifications come from the same arguments, and only the expendMode flag differs.
        // The second one is the group summary.
        Notification mNotificationNormal = prepareNotification(notifyIcon, isCancelable, messageTitle, notificationMsg, context, activity, false, pendingMutableFlagType);
        Notification mNotificationExpand = prepareNotification(notifyIcon, isCancelable, messageTitle, notificationMsg, context, activity, true, pendingMutableFlagType);

        // each type is posted under its own notification id
        switch (notifType) {
            case FIREWALL:
                mNotificationManager.notify(6, mNotificationNormal);
                break;
            case SCAN:
                mNotificationManager.notify(2, mNotificationNormal);
                break;
            case SETTING:
                mNotificationManager.notify(11, mNotificationNormal);
                break;
            case BUNDLE_UPDATE_AVAILABLE:
                mNotificationManager.notify(9, mNotificationNormal);
                break;
            case APP_PROTECTION:
                mNotificationManager.notify(3, mNotificationNormal);
                break;
            case FEEDBACK:
                mNotificationManager.notify(12, mNotificationNormal);
                break;
            case LICENSE:
                mNotificationManager.notify(10, mNotificationNormal);
                break;
            case JUNK_CLEANER:
                mNotificationManager.notify(4, mNotificationNormal);
                break;
            case APP_UPDATE_AVAILABLE:
                mNotificationManager.notify(8, mNotificationNormal);
                break;
            case ANTI_THEFT:
                mNotificationManager.notify(7, mNotificationNormal);
                break;
            case ANTI_PHISHING_MAIN_STATE:
                mNotificationManager.notify(5, mNotificationNormal);
                break;
            case MAIN:
                mNotificationManager.notify(1, mNotificationNormal);
                break;
            // Nothing is posted under a typed id, but the switch then falls out to the summary
            // post below, so CANCEL_ALL still shows or refreshes notification 111.
            case CANCEL_ALL:
                break;

            case ANTI_PHISHING_PAYMENT_STATE:
                mNotificationManager.notify(13, mNotificationNormal);
                break;
            case ANTI_PHISHING_PAYMENT_ADD_TO_LIST:
                mNotificationManager.notify(14, mNotificationNormal);
                break;
            case ANTI_PHISHING_PAYMENT_IGNORED:
                mNotificationManager.notify(15, mNotificationNormal);
                break;
            case CAMERA:
                mNotificationManager.notify(16, mNotificationNormal);
                break;
            case SCHEDULED_APP_SCAN:
                mNotificationManager.notify(17, mNotificationNormal);
                break;
        }

        // This runs for every type after the switch and uses a fixed id, so repeated calls update
        // a single summary instead of adding new ones.
        mNotificationManager.notify(111, mNotificationExpand);
    }

    /**
     * Returns the built notification without posting it.
     */
    public static Notification prepareNotification(int notifyIcon, boolean isCancelable, String messageTitle,
                                                   String notificationMsg, Context context, Class<?> activity, boolean expendMode, int pendingMutableFlagType) {

        PendingIntent resultPendingIntent = null;

        // Channels exist only from API 26 (O). Below that, the channel id given to the builder is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notifyManager == null)
                notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            String id = "001";
            NotificationChannel mChannel = notifyManager.getNotificationChannel(id);
            // The channel is created once. Later calls find the existing one, and the system keeps
            // its stored importance even if the values below change.
            if (mChannel == null) {

                // The channel name shown in system settings is the app's label.
                String name = context.getString(context.getApplicationInfo().labelRes);
                int importance = NotificationManager.IMPORTANCE_LOW;
                mChannel = new NotificationChannel(id, name, importance);

                notifyManager.createNotificationChannel(mChannel);
            }
        }

        if (activity != null) {
            Intent resultIntentNormalMode = new Intent(context, activity);
            // NEW_TASK lets the activity start from a non-activity context. CLEAR_TASK makes the
            // target the only activity in its task.
            resultIntentNormalMode.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 is used for every call, so two calls with the same activity class
            // produce matching PendingIntents.
            resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntentNormalMode, pendingMutableFlagType);
        }

        // This must match the channel id created above, or the notification has no channel on O
        // and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "001");
        mBuilder.setContentTitle(messageTitle);
        mBuilder.setContentText(notificationMsg);
        // small icon of the built notification
        mBuilder.setSmallIcon(notifyIcon);
        mBuilder.setColor(Color.parseColor("#6A1B9A"));
        // PRIORITY_HIGH only affects devices below O. On O and later, the channel's low importance
        // governs.
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setAutoCancel(isCancelable);
        // Because the group key is shared, the summary built in expand mode can collect the typed
        // notifications under it.
        mBuilder.setGroup(context.getPackageName() + "_NOTIF_KEY");

        if (resultPendingIntent != null)
            mBuilder.setContentIntent(resultPendingIntent);


        // The summary never auto-cancels and shows no timestamp, whatever isCancelable is.
        if (expendMode) {
            mBuilder.setShowWhen(false);
            mBuilder.setAutoCancel(false);
            mBuilder.setGroupSummary(true);
            // Below API 24 (N), the summary is made ongoing so the user cannot swipe it away. From
            // N on, it instead gets the app's own small icon and a big-text style titled with the
            // app name string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // 2 is the ongoing flag
                mBuilder.setOngoing(true);
                return mBuilder.build();
            } else {
                mBuilder.setSmallIcon(R.drawable.ic_notification_padvish);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                CharSequence styledString = context.getString(R.string.Padvish);
                style.setBigContentTitle(styledString);
                mBuilder.setStyle(style);
                return mBuilder.build();
            }

        } else {
            // Normal notifications follow isCancelable, so when it is true they remove themselves
            // once tapped.
            mBuilder.setAutoCancel(isCancelable);
            return mBuilder.build();
        }
    }


}
