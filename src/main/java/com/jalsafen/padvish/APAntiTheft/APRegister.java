/*
 * Builds and checks the text of registration SMS messages. registerProduct joins the device's
 * Base64 IMEI with one product, type and expiry record per product, appends a Base64 CRC32 of that
 * text, adds the header and sends it to registrationNumber. registerInfo reverses this: it checks
 * the checksum and the IMEI, then splits the rest into 10-character records. getExpTime runs
 * registerInfo on text stored in APDatabase. Both sides depend on fixed widths: 12 IMEI
 * characters, 1+1+8 characters per record and 16 checksum characters.
 */
package com.jalsafen.padvish.APAntiTheft;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.jalsafen.padvish.APSender.APSendSMS;
import com.jalsafen.padvish.APSettings.APDatabase;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class APRegister
{
    public static final String AntiTheft = "A";
    public static final String ParentalCotrol = "P";
    public static final String month1 = "1";
    public static final String month3 = "3";
    public static final String month6 = "6";
    public static final String year = "y";
    public static final String full = "f";
    public static final String none = "n";
    public static final String registrationNumber = "09000000000";

    public static final String buyHeader = "Padvish Buy ";
    public static final String reqHeader = "Padvish";
    List<String> ProductList = new ArrayList<String>();
    Context context;
    String phoneIMEI;

    public APRegister(Context context)
    {
        this.context = context;
    }

    public String getPhoneIMEIStringBase64()
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            phoneIMEI = telephonyManager.getDeviceId();
        // Eight bytes hold up to 16 digits, for example a 15-digit IMEI padded to 16; their Base64
        // form is 12 characters, the phone field width that registerInfo reads.
        byte[] byteIMEI = new byte[8];
        int index = 0;
        int byteIndex = 0;
        // check even character
        if ((phoneIMEI.length() % 2) != 0)
            phoneIMEI = phoneIMEI + "0";  // add 0 to IMEI right side

        // ASCII IMEI to byteIMEI, two decimal digits per byte
        while (index < phoneIMEI.length()) {
            // Each byte packs two digits as high and low nibble: "35" gives 3*16 + 5 = 53, which
            // is 0x35.
            byteIMEI[byteIndex] = (byte) (((phoneIMEI.charAt(index) - 48) * 16) + (phoneIMEI.charAt(index + 1) - 48));
            index += 2;
            byteIndex++;
        }

        // byte[] to Base64 string
        return new String(Base64.encode(byteIMEI, Base64.DEFAULT)).trim();
    }

    public void registerProduct(APRegisterDetail regData)
    {
        String regInfo = regData.getPhoneIMEI();
        for (int i = 0; i < regData.getProduct().size(); i++)
            regInfo += (regData.getProduct().get(i)) + (regData.getType().get(i)) + (regData.getExpTime().get(i));

        // Checksum
        Checksum checksum = new CRC32();
        // Here and in registerInfo the text is hashed with the platform default charset, so the
        // two must match.
        byte bytes[] = regInfo.getBytes();
        checksum.update(bytes, 0, bytes.length);
        long checksumValue = checksum.getValue();
        Log.w("Register", checksumValue + "");

        // The checksum travels as Base64 of its decimal digits: a 10-digit value is 10 bytes,
        // which gives the 16 characters that registerInfo splits off.
        String cs = String.valueOf(checksumValue);
        cs = toBase64(cs);


        // CRC32 checksum as Base64 of its decimal string
        regInfo += cs;
        // add header
        regInfo = regData.getHader() + regInfo;
        // The header is added after hashing, so it is outside the checksum.
        Log.w("Register ", "" + regInfo);

        APSendSMS apSendSMS = new APSendSMS();
        if (apSendSMS.send(registrationNumber, regInfo, ""))
        {
            Toast.makeText(context, "Actiovation SMS Sent", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Problem In Sending Actiovation SMS", Toast.LENGTH_SHORT).show();
        }
    }

    private String toBase64(String strURLBase64SMSEncrypt) {
        // DEFAULT ends the output with a line break; trim removes it so the fixed widths hold.
        return Base64.encodeToString(strURLBase64SMSEncrypt.getBytes(), Base64.DEFAULT).trim();
    }

    public byte[] base64ToByte(String gt)
    {
        Log.w(">>>>>>>>", gt);
        return Base64.decode(gt, Base64.DEFAULT);
    }

    public long timeToLong(String gt)
    {
        Log.w(">>>>>", gt);
        byte tmp[] = base64ToByte(gt);
        // The four decoded bytes fill the low half of a big-endian long with zero high bytes, so
        // the value is read as unsigned: bytes 00 00 01 00 give 256.
        byte[] t = {0, 0, 0, 0,tmp[0], tmp[1], tmp[2],tmp[3]};
        ByteBuffer bb = ByteBuffer.allocate(t.length);
        bb.put(t);
        ((Buffer) bb).flip();
        return bb.getLong();
    }

    public String timeToStringBase64(Long t)
    {
        // time to bytes
        ByteBuffer bf = ByteBuffer.allocate(8);
        // putLong is big-endian, so dropping the first four bytes keeps the low 32 bits, which
        // Base64 turns into the 8-character time field of a record.
        bf.putLong(t);
        ((Buffer) bf).flip();
        byte[] b1 = new byte[bf.capacity()];
        bf.get(b1, 0, b1.length);

        // delete first 4 bytes
        byte[] b = Arrays.copyOfRange(b1, 4, b1.length);

        return new String(Base64.encode(b, Base64.DEFAULT)).trim(); // time to base 64
    }

    public APRegisterDetail registerInfo(String message)
    {
        APRegisterDetail RegisterDetail = new APRegisterDetail();
        // see if message is not empty
        if ((message == null) || (message.equals("")))
            return null;

        // The last 16 characters are the checksum. The rest must begin with the 12-character IMEI
        // field, not a header. A message shorter than 16 characters makes substring throw.
        String messageData = message.substring(0, message.length() - 16);
        String CheckSum = message.substring(message.length() - 16, message.length());
        // Checksum
        Checksum checksum = new CRC32();
        byte bytes[] = messageData.getBytes();
        checksum.update(bytes, 0, bytes.length);
        long checksumValue = checksum.getValue();
        String byteCheckSum = String.valueOf(checksumValue);
        String base64CheckSum = Base64.encodeToString(byteCheckSum.getBytes(), Base64.DEFAULT).trim();

        if (base64CheckSum.equals(CheckSum)) {
            String phone = messageData.substring(0, 12);
            // For another device's IMEI the detail object is still returned, but its IMEI and
            // lists are not set.
            if (phone.equals(getPhoneIMEIStringBase64())) {
                String pt = messageData.substring(12, messageData.length());
                // Only whole 10-character records are read.
                int numOfPt = pt.length() / 10;
                RegisterDetail.setPhoneIMEI(phone);

                List<String> t = new ArrayList<>();
                List<String> p = new ArrayList<>();
                List<String> pType = new ArrayList<>();

                for (int i = 0; i < numOfPt; i++) {
                    String temp = pt.substring(i * 10, (i * 10) + 10); // each 1product
                    p.add(temp.substring(0, 1)); //'A'
                    pType.add(temp.substring(1, 2)); //'y'

                    String ts = temp.substring(2); //time
                    t.add(ts);

                    Log.w("Product", i + " -> " +temp);
                }
                RegisterDetail.setProduct(p);
                RegisterDetail.setType(pType);
                RegisterDetail.setExpTime(t);
            }

            return RegisterDetail;
        }
        else
            return null;
    }


    public String getExpTime(String product)
    {
        String et="";
        APDatabase apDatabase = new APDatabase(context);
        String registerInfo = apDatabase.getRegisterText()[1];
        if ((registerInfo != null) && (!registerInfo.equals(""))) {
            APRegisterDetail rData = registerInfo(registerInfo);
            if (rData == null) return "";
            // registerInfo sets the lists only when the IMEI matched. The first record whose
            // product code equals the argument wins, and its time is multiplied by 1000.
            if (rData.getExpTime()!=null) {
                for (int i = 0; i < rData.expTime.size(); i++) {
                    if (rData.getProduct().get(i).equals(product))
                    {
                        long t = (timeToLong(rData.getExpTime().get(i)));
                        return Long.toString(t*1000);
                    }
                }
            }
        }
        return et;
    }
}
