/*
 * Foreground service that keeps a persistent notification up and holds a dynamically registered
 * APAdminReceiver listening for user-present broadcasts, which sets that receiver's context field.
 */
package com.jalsafen.padvish.app.settings.camera;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.modules.APNotificationManager;

public class APServiceCamera extends Service {

    public APAdminReceiver cameraReceiver;

    @Override
    public IBinder onBind(Intent i) {
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent i, int f, int id) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @SuppressLint("ForegroundServiceType")
    @Override
    public void onCreate() {
        int NOTIFICATION_CAMERA_ID = 97;
       // Enters the foreground as soon as the service is created, and 97 is the id under which its
       // notification is posted.
       startForeground(NOTIFICATION_CAMERA_ID, APNotificationManager.prepareNotification(R.drawable.ic_setting_camera, true,getResources().getString(R.string.wrong_pass_notif_txt), null, this.getApplicationContext(), APActivityMain.class, false));
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        cameraReceiver = new APAdminReceiver();
        registerReceiver(cameraReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instance that onCreate registered.
        unregisterReceiver(cameraReceiver);
    }
}
