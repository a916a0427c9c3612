package com.jalsafen.padvish.APSender;

import android.os.Environment;
import android.telephony.SmsManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Sends through the default SmsManager, splitting long text into parts.
 */
public class APSendSMS implements APSenderInterface {

    @Override
    public boolean send(String address, String text, String senderNumber) {
        boolean state = false;
        try {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(text);
            // The null intents mean no sent or delivery callbacks. A true result only means the
            // send call did not throw.
            smsManager.sendMultipartTextMessage(address, null, parts, null, null);
            Log.w("SendSMS", text);
            state = true;
        } catch (Exception exp) {
            Log.w("SendSMS", exp.toString());
            state = false;
            try {
                // On failure, writes the exception text to LocationFarsi/crashLog.txt on external
                // storage, overwriting any earlier content. If the folder is missing, the
                // FileNotFoundException is caught.
                File extDir = new File(Environment.getExternalStorageDirectory(), "LocationFarsi");
                File extDirCrashLog = new File(extDir, "crashLog.txt");
                FileOutputStream extOutputFile = new FileOutputStream(extDirCrashLog);
                PrintWriter pw1 = new PrintWriter(extOutputFile);
                pw1.write(exp.toString());
                pw1.flush();
                pw1.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return state;
    }


}
