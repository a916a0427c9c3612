/*
 * Confirms a password change started by LockPCommand. It reads the stored "<sender>_<password>"
 * entry, and when the confirming number matches the stored sender, it resets the device password
 * to the stored one, replies with it and locks the device. On Android N or later with a secure
 * device, it replies that the password did not change but still locks. Any other sender, or a
 * missing entry (read as "-1"), gets only the not-changed reply.
 */
package com.jalsafen.padvish.app.services.servicetask.antithefttask;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalsafen.padvish.utilities.UiHelper;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.AntiTheftUtilities;
import com.jalsafen.padvish.utilities.Utilities;

import java.util.Calendar;

public class OKCommand implements Runnable {
    public Context context;
    public Application application;
    public String senderNum;
    public AntiTheftUtilities antiTheftUtilities;

    public OKCommand(Context context, String senderNum, Application application) {
        this.context = context;
        this.senderNum = senderNum;
        this.application = application;
    }

    @Override
    public void run() {
        Context context = this.context;
        AntiTheftUtilities utilities = new AntiTheftUtilities(context);
        antiTheftUtilities = utilities;
        String senderNum = this.senderNum;
        Application application = this.application;
        SharedPreferences encryptedSharedPreferences = Utilities.getEncryptedSharedPreferences(context);
        // The "-1" default marks that no change is pending.
        String pendingChange = UiHelper.getPreferenceString(utilities.context, R.string.sharedpreferences_key_for_anti_theft_change_pass,
                encryptedSharedPreferences, "-1");
        utilities.locationCalendar = Calendar.getInstance();
        StringBuilder builder = UiHelper.newBuilder("%d/%d/%d %");
        char zeroDigit = AntiTheftUtilities.NumEng('0');
        String dateText = String.format(builder.append(zeroDigit).append("2d:%").append(zeroDigit).append("2d").toString(),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.YEAR)), UiHelper.calendarFieldPlus(utilities.locationCalendar, 2, 1),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.DAY_OF_MONTH)), Integer.valueOf(utilities.locationCalendar.get(Calendar.HOUR_OF_DAY)),
                Integer.valueOf(utilities.locationCalendar.get(Calendar.MINUTE)));
        // only the sender that requested the change may confirm it
        if (!pendingChange.equals("-1") && pendingChange.split("_")[0].equals(senderNum)) {
            // For example, "5551234_a1b2c3" splits into "5551234" and "a1b2c3", and the second
            // part becomes the new password.
            utilities.tmp = pendingChange.split("_")[1];
            String message;
            if (Utilities.isDeviceSecure(utilities.context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                message = String.format(utilities.context.getString(R.string.txt_sms_phone_change_pass_not_change_in_antitheft),
                        dateText);
            } else {
                // The password is reset only on the older-or-not-secure path. The reply that
                // follows puts the same password into the end-of-change text.
                utilities.devicePolicyManager.resetPassword(utilities.tmp, 1);
                message = String.format(utilities.context.getString(R.string.txt_sms_phone_change_pass_end_in_antitheft), dateText,
                        utilities.tmp);
            }
            // Here the email is sent before the SMS, the reverse of the order used by the other
            // commands.
            utilities.sendEmail(message, senderNum, application);
            utilities.apSendSMS.send(senderNum, message);
            // lockNow runs on both confirmed paths after the reply has been sent, including when
            // the password was not changed.
            utilities.devicePolicyManager.lockNow();
        } else {
            // A mismatched sender or a missing entry changes nothing on the device and only sends
            // this reply.
            String message = String.format(utilities.context.getString(R.string.txt_sms_phone_change_pass_not_change_in_antitheft),
                    dateText);
            utilities.sendEmail(message, senderNum, application);
            utilities.apSendSMS.send(senderNum, message);
        }
    }
}
