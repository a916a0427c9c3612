/*
 * Locks the screen on a remote command when this app is an active device admin, then reports to
 * the sender by SMS and email. The reply states whether the lock was done. On success it also
 * states whether the device is secure, and every reply carries a year/month/day hour:minute
 * timestamp. The Bundle given to the constructor is not kept.
 */
package com.jalsafen.padvish.app.services.servicetask.antithefttask;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jalsafen.padvish.utilities.UiHelper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Calendar;

public class LockCommand implements Runnable {
    public Context context;
    public Application application;
    public String senderNum;
    public AntiTheftUtilities antiTheftUtilities;

    public LockCommand(Context context, Bundle bundle, String senderNum, Application application) {
        this.context = context;
        this.senderNum = senderNum;
        this.application = application;

    }

    @Override
    public void run() {

        AntiTheftUtilities utilities = new AntiTheftUtilities(context);
        antiTheftUtilities = utilities;
        String senderNum = this.senderNum;
        Application application = this.application;
        // Admin status is read before lockNow, which needs active device admin. Without it, the
        // lock-failed text is sent instead.
        boolean adminActive = utilities.devicePolicyManager.isAdminActive(utilities.componentName);
        char zeroDigit = AntiTheftUtilities.NumEng('0');
        if (adminActive) {
            utilities.devicePolicyManager.lockNow();
            utilities.locationCalendar = Calendar.getInstance();
            // The character returned by NumEng('0') sits between % and the width 2 of the hour and
            // minute fields.
            String dateText = String.format("%d/%d/%d %" + zeroDigit + "2d:%" + zeroDigit + "2d",
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.YEAR)), UiHelper.calendarFieldPlus(utilities.locationCalendar, 2, 1),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.DAY_OF_MONTH)),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.HOUR_OF_DAY)),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.MINUTE)));
            String message;
            // isDeviceSecure chooses between the locked text and the locked-when-not-secure text.
            if (Utilities.isDeviceSecure(utilities.context)) {
                message = String.format(utilities.context.getString(R.string.txt_sms_phone_locked_in_antitheft), dateText);
            } else {
                message = String.format(utilities.context.getString(R.string.txt_sms_phone_locked_when_not_secure_in_antitheft),
                        dateText);
            }
            utilities.apSendSMS.send(senderNum, message);
            utilities.sendEmail(message, senderNum, application);
        } else {
            // The same timestamp is built here, so the failure reply also carries the time of the
            // attempt.
            utilities.locationCalendar = Calendar.getInstance();
            String dateText = String.format("%d/%d/%d %" + zeroDigit + "2d:%" + zeroDigit + "2d",
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.YEAR)), UiHelper.calendarFieldPlus(utilities.locationCalendar, 2, 1),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.DAY_OF_MONTH)),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.HOUR_OF_DAY)),
                    Integer.valueOf(utilities.locationCalendar.get(Calendar.MINUTE)));
            // The lock-failed text goes to senderNum by SMS and then by email, as on the success
            // path.
            String message = String.format(utilities.context.getString(R.string.txt_sms_phone_lock_failed_in_antitheft), dateText);
            utilities.apSendSMS.send(senderNum, message);
            utilities.sendEmail(message, senderNum, application);
        }

    }
}
