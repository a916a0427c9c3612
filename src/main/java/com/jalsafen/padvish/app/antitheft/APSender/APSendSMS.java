package com.jalsafen.padvish.app.antitheft.APSender;

import android.os.Environment;
import android.telephony.SmsManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

public class APSendSMS
{
    public boolean send(String a_smsNumber, String a_smsMessage)
    {
        try
        {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(a_smsMessage);
            // Long text is split into SMS-sized parts and sent as one multipart message rather
            // than being cut off.
            smsManager.sendMultipartTextMessage(a_smsNumber, null, parts, null, null);
        }
        catch (Exception a_e)
        {
            a_e.toString();
            // On failure the exception text is written to a crash log on external storage,
            // replacing any earlier log. False is returned either way.
            try
            {
                File directory = new File(Environment.getExternalStorageDirectory(), "LocationFarsi");
                File file = new File(directory,"crashLog.txt");
                FileOutputStream fos = new FileOutputStream(file);
                PrintWriter pw = new PrintWriter(fos);
                pw.write(a_e.toString());
                pw.flush();
                pw.close();
            }
            catch (FileNotFoundException a_e1)
            {
                a_e1.printStackTrace();
            }
            return false;
        }
        return true;
    }
}
