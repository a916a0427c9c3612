/*
 * Locks the device and starts a password change that needs confirmation. It makes a six-character
 * random password, reports it by SMS and email, and stores it with the sender number in encrypted
 * preferences, where OKCommand reads it. On Android N or later with a secure device, the reply
 * says the password will not change and leaves the password out. A PasswordResetTask holding the
 * same utilities object is scheduled to run five minutes later.
 */
package com.jalsafen.padvish.app.services.servicetask.antithefttask;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.jalsafen.padvish.utilities.UiHelper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APSender.APSendSMS;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;
import com.jalsafen.padvish.utilities.AntiTheftUtilities.PasswordResetTask;
import com.jalsafen.padvish.utilities.Utilities;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;

public class LockPCommand implements Runnable {
    public Context context;
    public Application application;
    public String senderNum;
    public AntiTheftUtilities antiTheftUtilities;

    public LockPCommand(Context context, String senderNum, Application application) {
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
        utilities.devicePolicyManager.lockNow();
        utilities.randomPassStr = "";
        // six-character random password
        Random random = new SecureRandom();
        StringBuilder builder = new StringBuilder();
        // Each of the six picks draws from the 36 digits and lowercase letters, so there are 36^6
        // = 2,176,782,336 possible passwords.
        for (int i = 0; i < 6; i++) {
            builder.append("0123456789qwertyuiopasdfghjklzxcvbnm".charAt(random.nextInt(36)));
        }
        utilities.randomPassStr = builder.toString();
        utilities.apSendSMS = new APSendSMS();
        utilities.locationCalendar = Calendar.getInstance();
        String dateText = String.format(UiHelper.newBuilder("%d/%d/%d %").append(AntiTheftUtilities.NumEng('0')).append("2d:%")
                        .append(AntiTheftUtilities.NumEng('0')).append("2d").toString(),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.YEAR)), UiHelper.calendarFieldPlus(utilities.locationCalendar, 2, 1),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.DAY_OF_MONTH)), Integer.valueOf(utilities.locationCalendar.get(Calendar.HOUR_OF_DAY)),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.MINUTE)));
        // On Android N or later with a secure device, the not-changed text is sent. Otherwise the
        // start-of-change text includes the new password.
        if (Utilities.isDeviceSecure(utilities.context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            utilities.msgChangePass = String.format(utilities.context.getString(R.string.txt_sms_phone_change_pass_not_change_in_antitheft),
                    dateText);
        } else {
            utilities.msgChangePass = String.format(utilities.context.getString(R.string.txt_sms_phone_change_pass_start_in_antitheft),
                    dateText, utilities.randomPassStr);
        }
        utilities.apSendSMS.send(senderNum, utilities.msgChangePass);
        utilities.sendEmail(utilities.msgChangePass, senderNum, application);
        // stored as "<sender>_<password>" for the later confirmation command
        utilities.editor = Utilities.getEncryptedSharedPreferences(utilities.context).edit();
        utilities.editor.putString(utilities.context.getResources()
                        .getString(R.string.sharedpreferences_key_for_anti_theft_change_pass),
                UiHelper.concatBuilder(senderNum, "_").append(utilities.randomPassStr).toString());
        utilities.editor.apply();
        // 300000 ms is five minutes after the request was handled.
        new Timer().schedule(new PasswordResetTask(utilities), 300000L);
    }
}
