package com.jalsafen.padvish.app.antitheft.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

/**
 * Answers a FIND command (extra "sendernum") when Play services is the stored location type: the
 * last known location is sent at once, else the next fix.
 */
public class APNewLocationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            APLocation apLocation = new APLocation(getApplicationContext(), intent.getStringExtra("sendernum"));
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            try {
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) {
                    last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (last != null) {
                    apLocation.onLocationChanged(last);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 10.0F, apLocation, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
