/*
 * Answers a remote locate request in one of two ways, chosen by the stored location state. When
 * that state is "LocationIsOn", it either hands the sender to APNewLocationService or registers an
 * APLocation listener for GPS updates, and nothing is sent from this method. Otherwise it builds a
 * reply at once and sends it by SMS and email. That reply is either a fixed location-off text or a
 * cell message built from the GSM cell and the network operator. The Bundle given to the
 * constructor is not kept.
 */
package com.jalsafen.padvish.app.services.servicetask.antithefttask;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import com.jalsafen.padvish.utilities.UiHelper;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APSender.APSendSMS;
import com.jalsafen.padvish.app.antitheft.location.APLocation;
import com.jalsafen.padvish.app.antitheft.location.APNewLocationService;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Calendar;

public class FindCommand implements Runnable {
    public Context context;
    public Application application;
    public String senderNum;
    public AntiTheftUtilities antiTheftUtilities;

    public FindCommand(Context context, Bundle bundle, String senderNum, Application application) {
        this.context = context;
        this.senderNum = senderNum;
        this.application = application;
        APLogger.debug("SMSAnalyzer", "FindCommand constructor");
    }

    @Override
    public void run() {
        antiTheftUtilities = new AntiTheftUtilities(context);
        APLogger.debug("SMSAnalyzer", "FindCommand run");
        AntiTheftUtilities utilities = this.antiTheftUtilities;
        String senderNum = this.senderNum;
        Application application = this.application;
        // The stored location type defaults to -1 when no value has been saved.
        int locationType = Utilities.getEncryptedSharedPreferences(utilities.context)
                .getInt(utilities.context.getResources()
                        .getString(R.string.sharedpreferences_key_for_anti_theft_type_location), -1);
        Context context = utilities.context;
        int availabilityVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        // Checks Play services availability against the given version and returns a status code,
        // which is compared with the stored location type below.
        int playServicesStatus = GooglePlayServicesUtilLight.isGooglePlayServicesAvailable(context, 12451000);
        SharedPreferences encryptedSharedPreferences = Utilities.getEncryptedSharedPreferences(utilities.context);
        // The location state defaults to an empty string, which is not "LocationIsOn" and so leads
        // to the immediate-reply branch.
        utilities.locationState = UiHelper.getPreferenceString(utilities.context,
                R.string.sharedpreferences_key_for_anti_theft_location_state, encryptedSharedPreferences, "");
        if (utilities.locationState.equals("LocationIsOn")) {
            // a stored location type equal to the Play Services status selects the new location service
            if (locationType == playServicesStatus) {
                // The service receives the sender number as the "sendernum" extra. On this path no
                // reply is sent from this method.
                Intent intent = new Intent(utilities.context, APNewLocationService.class);
                intent.putExtra("sendernum", senderNum);
                utilities.context.startService(intent);
            } else {
                LocationManager locationManager = (LocationManager) utilities.context.getSystemService(Context.LOCATION_SERVICE);
                // APLocation is built with the sender number and registered as the update
                // listener, so each update reaches an object that already holds that number.
                APLocation location = new APLocation(utilities.context, senderNum);
                // Either fine or coarse permission is enough. Without one, no updates are requested
                // and nothing is sent from here.
                if ((ContextCompat.checkSelfPermission(utilities.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(utilities.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                        && locationManager != null) {
                    // Updates come at most every 5000 ms and only after 10 m of movement,
                    // delivered on the main looper (the pool thread running this has none).
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000L, 10.0F, location, Looper.getMainLooper());
                }
            }
        } else {
            // The timestamp, in year/month/day hour:minute form, is used only in the cell message
            // below.
            utilities.locationCalendar = Calendar.getInstance();
            StringBuilder builder = UiHelper.newBuilder("%d/%d/%d %");
            char zeroDigit = AntiTheftUtilities.NumEng('0');
            String dateText = String.format(builder.append(zeroDigit).append("2d:%").append(zeroDigit).append("2d").toString(),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.YEAR)),
                    UiHelper.calendarFieldPlus(utilities.locationCalendar, 2, 1),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.DAY_OF_MONTH)),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.HOUR_OF_DAY)),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.MINUTE)));
            if (utilities.locationState == null) {
                SharedPreferences statePreferences = Utilities.getEncryptedSharedPreferences(utilities.context);
                utilities.locationState = UiHelper.getPreferenceString(utilities.context,
                        R.string.sharedpreferences_key_for_anti_theft_location_state, statePreferences, "-1");
            }
            // The location-off text is the default reply. It is replaced below when a cell message
            // can be built.
            if (!utilities.locationState.equals("LocationIsOn")) {
                utilities.msgSendLocation = utilities.context.getString(R.string.txt_location_off_in_antitheft);
            }
            Context permissionContext = utilities.context;
            TelephonyManager telephonyManager = (TelephonyManager) permissionContext.getSystemService(Context.TELEPHONY_SERVICE);
            int finePermission = ContextCompat.checkSelfPermission(permissionContext, "android.permission.ACCESS_FINE_LOCATION");
            AntiTheftUtilities.OpenCellID id = null;
            // without GPS, report the serving cell instead
            if ((finePermission == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(permissionContext, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                    && telephonyManager != null) {
                // Only a GSM cell location is used; any other kind counts as missing.
                android.telephony.CellLocation rawCellLocation = telephonyManager.getCellLocation();
                GsmCellLocation cellLocation = rawCellLocation instanceof GsmCellLocation ? (GsmCellLocation) rawCellLocation : null;
                String networkOperator = telephonyManager.getNetworkOperator();
                // getNetworkOperator returns the mobile country code in its first three characters
                // and the network code in the rest. For example, "43211" splits into "432" and
                // "11".
                String mcc = networkOperator.substring(0, 3);
                String mnc = networkOperator.substring(3);
                int cid;
                int lac;
                // With no GSM cell, cid and lac fall back to 0, but the cell message is still
                // built from mcc and mnc.
                if (cellLocation != null) {
                    cid = cellLocation.getCid();
                    lac = cellLocation.getLac();
                } else {
                    lac = 0;
                    cid = 0;
                }
                id = new AntiTheftUtilities.OpenCellID(mcc, mnc, cid, lac);
            }
            // id is set only when a location permission is granted and the telephony service
            // exists. Otherwise the location-off text stays as the reply.
            if (id != null) {
                // The cell message fills the date, mcc, mnc, cid and lac into the resource
                // template and is stored in both msgGenerateOpenCellSMS and msgSendLocation.
                utilities.msgSendLocation = utilities.msgGenerateOpenCellSMS = String.format(utilities.context.getString(R.string.txt_opencel_location_link_in_antitheft),
                        dateText, id.mcc, id.mnc, Integer.valueOf(id.cid), Integer.valueOf(id.lac));
            }
            // An SMS sender is created only when the utilities object has none, so the send below
            // has an object to call.
            if (utilities.apSendSMS == null) {
                utilities.apSendSMS = new APSendSMS();
            }
            // The same text goes to senderNum by SMS first and then by email.
            utilities.apSendSMS.send(senderNum, utilities.msgSendLocation);
            utilities.sendEmail(utilities.msgSendLocation, senderNum, application);
        }
        APLogger.debug("SMSAnalyzer", "FindCommand end run");
    }
}
