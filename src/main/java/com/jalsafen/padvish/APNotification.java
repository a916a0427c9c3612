package com.jalsafen.padvish;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import androidx.core.app.NotificationCompat;

/**
 * Holds the icon, title, text and ticker, then posts them through NotificationManager under an id
 * the caller chooses. Posting again with the same id replaces the earlier notification.
 */
public class APNotification {

    /**
     * int notification type id
     */
    public static final int PADVISH_NOTIFICATION = 0;
    public static final int REMOVE_PACKAGE = 1;
    public static final int SAFE_PACKAGE = 2;
    public static final int DEVICE_ADMIN = 3;
    public static final int SCAN_RESULT = 4;
    public static final int UPDATE_RESULT = 5;

    /**
     * resoruce small icon for notification icon
     */
    private int apSmallIcon = 0 ;
    /**
     * String notification content title
     */
    private String apContentTitle = "" ;
    /**
     * Strings notification content text
     */
    private String apContentText = "";
    /**
     * String notification Ticker text
     */
    private String apTickerText = "";

    /**
     * context
     */
    Context context ;

    /**
     * NotificationManager nitificationMagager
     */
    public NotificationManager notificationManager;


    /**
     * @param _context constructor for multi use NotifficationClass{}
     */
    public APNotification(Context _context){
        this.context = _context ;
        // Default small icon; setApSmallIcon can replace it before showNotify.
        this.apSmallIcon = R.drawable.notifi ;
        this.apContentText = "" ;
        this.apContentTitle = "" ;
        this.apTickerText = "" ;
        this.notificationManager =
                (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);

    }

    /**
     * @param apSmallIocn set notification icon
     */
    public void setApSmallIcon(int apSmallIocn) {
        this.apSmallIcon = apSmallIocn;
    }

    /**
     * @param apContentTitle set notification title
     */
    public void setApContentTitel(String apContentTitle){
        this.apContentTitle = apContentTitle ;
    }

    /**
     * @param apContentText set notifications text
     */
    public void setApContentText(String apContentText) {
        this.apContentText = apContentText;
    }

    /**
     * @param apTickerText set ticker text
     */
    public void setApTickerText(String apTickerText) {
        this.apTickerText = apTickerText;
    }

    /**
     * @param notificationId Notif id
     */
    public void showNotify(int notificationId){
        Notification notification = null ;
        // API 21 and up also sets the opaque accent color (RGB 102, 44, 146). API 14 to 20 uses
        // the builder without a color. Older versions use the Notification constructor with no
        // content intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = new Notification.Builder(context)
                    .setContentTitle(apContentTitle)
                    .setContentText(apContentText)
                    .setSmallIcon(apSmallIcon)
                    .setTicker(apTickerText)
                    .setColor(Color.argb(255, 102, 44, 146))
                    .build();
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            //Notification
            notification = new Notification.Builder(context)
                    .setContentTitle(apContentTitle)
                    .setContentText(apContentText)
                    .setSmallIcon(apSmallIcon)
                    .setTicker(apTickerText)
                    .build();
        }else {
            //Notification
            long time = System.currentTimeMillis();
            // On this path the ticker shown is the title, not apTickerText.
            //set all the params of the notification, through the compat builder, as
            //Notification.setLatestEventInfo is gone from the platform
            notification = new NotificationCompat.Builder(context).setSmallIcon(apSmallIcon)
                    .setTicker(apContentTitle).setWhen(time).setContentTitle(apContentTitle)
                    .setContentText(apContentText).build();
        }
        // Plain assignment replaces every flag the builder set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL ;
        notificationManager.notify(notificationId, notification);

    }


    /**
     * isFixed makes the notification ongoing so it cannot be swiped away. cancelable makes a tap
     * dismiss it. pendingIntent runs when the notification is tapped.
     */
    public void showNotify(int notifiID,PendingIntent pendingIntent,boolean isFixed,boolean cancelable){
        //the pending intent that should be resolved when the user
        //clicks on the notification

        //notification
          final NotificationCompat.Builder notification = new NotificationCompat.Builder(context);
        notification.setContentTitle(apContentTitle);
        notification.setContentText(apContentText);
        notification.setSmallIcon(apSmallIcon);
        notification.setTicker(apTickerText);
        notification.setColor(Color.argb(255, 102, 44, 146));
        // Big text style shows the full content text when expanded; collapsed, the text is cut to
        // one line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(notification);
        bigTextStyle.bigText(apContentText);
        notification.setStyle(bigTextStyle);

        notification.setContentIntent(pendingIntent); // Set pending intent as contents intent
        Notification n = notification.build();
        if(isFixed){
            notification.setOngoing(true);
            n.flags |= Notification.FLAG_NO_CLEAR ;
        }
        if(cancelable){
            notification.setAutoCancel(true);
            n.flags |= Notification.FLAG_AUTO_CANCEL ;
        }
        // Builds again so that setOngoing and setAutoCancel, applied to the builder above, reach
        // the notification that is posted.
        notificationManager.notify(notifiID, notification.build());

    }
}
