package com.jalsafen.padvish.app.antitheft.location;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;
import com.jalsafen.padvish.utilities.UiHelper;

import java.util.Calendar;

/**
 * Answers a FIND command with the first location fix: a map link goes back to the sender by SMS
 * and to the report e-mails, then the updates stop.
 */
public class APLocation implements LocationListener {
    public final Context context;
    public final String senderNum;

    public APLocation(Context context, String senderNum) {
        this.context = context;
        this.senderNum = senderNum;
    }

    @Override
    public void onLocationChanged(Location location) {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        final AntiTheftUtilities utilities = new AntiTheftUtilities(context);
        utilities.locationCalendar = Calendar.getInstance();
        String dateText = String.format("%d/%d/%d %02d:%02d",
                utilities.locationCalendar.get(Calendar.YEAR), UiHelper.calendarFieldPlus(utilities.locationCalendar, 2, 1),
                utilities.locationCalendar.get(Calendar.DAY_OF_MONTH), utilities.locationCalendar.get(Calendar.HOUR_OF_DAY),
                utilities.locationCalendar.get(Calendar.MINUTE));
        utilities.msgSendLocation = String.format(context.getString(R.string.txt_gps_location_link_in_antitheft),
                dateText, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        // the e-mail reply reads the report addresses from the database, which needs a worker thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                utilities.apSendSMS.send(senderNum, utilities.msgSendLocation);
                utilities.sendEmail(utilities.msgSendLocation, senderNum, (Application) context.getApplicationContext());
            }
        }).start();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
