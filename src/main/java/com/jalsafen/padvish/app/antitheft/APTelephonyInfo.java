package com.jalsafen.padvish.app.antitheft;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Per-slot SIM details read through TelephonyManager methods looked up by name at runtime. The
 * caller supplies the method name, and the device may not have it.
 */
public class APTelephonyInfo
{
    public String imeiSIM2;
    public boolean isSIM1Ready;
    public boolean isSIM2Ready;
    public String iccidSIM1;
    public String iccidSIM2;
    public static APTelephonyInfo telephonyInfo;
    /**
     * Returns the named method's result for the slot as a string, or null when it returns null.
     * Any lookup or call failure, including a wrong signature, is rethrown as
     * GeminiMethodNotFoundException carrying the method name.
     */
    public static String getICCIDBySlot(Context context, String predictedMethodName, int slotID) throws APTelephonyInfo.GeminiMethodNotFoundException {
        String ICCID = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        try {
            // Methods are looked up on the runtime class of the service, so public methods that a
            // subclass adds are found too.
            telephonyClass = Class.forName(telephony.getClass().getName());
            Method getSimSerialNumberGemini = telephonyClass.getMethod(predictedMethodName, int.class);
            Object ob_phone_gemini = getSimSerialNumberGemini.invoke(telephony, slotID);

            if (ob_phone_gemini != null) {
                ICCID = ob_phone_gemini.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new APTelephonyInfo.GeminiMethodNotFoundException(predictedMethodName);
        }
        return ICCID;
    }
    /**
     * True only when the named method returns a value whose string parses to SIM_STATE_READY. A
     * null result gives false, and a non-numeric result ends in GeminiMethodNotFoundException.
     */
    public static boolean getSIMStateBySlot(Context context, String predictedMethodName, int slotID) throws APTelephonyInfo.GeminiMethodNotFoundException {

        boolean isReady = false;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        try {
            telephonyClass = Class.forName(telephony.getClass().getName());
            Method getSimStateGemini = telephonyClass.getMethod(predictedMethodName, int.class);
            Object ob_phone_gemini = getSimStateGemini.invoke(telephony, slotID);

            if (ob_phone_gemini != null) {
                int simState = Integer.parseInt(ob_phone_gemini.toString());
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    isReady = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new APTelephonyInfo.GeminiMethodNotFoundException(predictedMethodName);

        }
        return isReady;
    }
    public static String getDeviceIdBySlot(Context context, String predictedMethodName, int slotID) throws APTelephonyInfo.GeminiMethodNotFoundException {

        String imei = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> telephonyClass;
        try {
            telephonyClass = Class.forName(telephony.getClass().getName());
            Method getDeviceIdGemini = telephonyClass.getMethod(predictedMethodName, int.class);
            Object ob_phone_gemini = getDeviceIdGemini.invoke(telephony, slotID);
            if (ob_phone_gemini != null) {
                imei = ob_phone_gemini.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new APTelephonyInfo.GeminiMethodNotFoundException(predictedMethodName);
        }
        return imei;
    }
    /**
     * Maps a slot to a subscription ID from the active list. Slot 0 gives the first entry, and any
     * other slot gives the second, or the first when only one is active. Returns 0 without
     * READ_PHONE_STATE and -1 with no active subscription.
     */
    public static int getSubscriptionId(Context context, int slotID) {
        if(context!=null)
        {
            String str=context.getClass().toString();
        }

        int result = -1;
        SubscriptionManager sm = SubscriptionManager.from(context);
        String st1 = "SubscriptionManager = " + sm;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return 0;
        }

        final List<SubscriptionInfo> subInfoList = sm.getActiveSubscriptionInfoList();
        // no active subscription (e.g. no SIM inserted)
        if(subInfoList == null || subInfoList.isEmpty())
            return -1;
        int size= subInfoList.size();
        for (SubscriptionInfo subInfo : subInfoList) {

            if (subInfo != null) {
                int subscriptionId = subInfo.getSubscriptionId();

            }
        }
        // List order, not the physical slot, decides the result. With one active SIM in the second
        // slot, every slotID returns that SIM's ID.
        if (slotID == 0) {
            subInfoList.get(0).getSubscriptionId();
            result = subInfoList.get(0).getSubscriptionId();

        } else {
            if (subInfoList.size() > 1) {
                subInfoList.get(1).getSubscriptionId();
                result = subInfoList.get(1).getSubscriptionId();
            } else {
                subInfoList.get(0).getSubscriptionId();
                result = subInfoList.get(0).getSubscriptionId();
            }
        }
        return result;
    }
    /**
     * Thrown by the reflective getters whenever the named method cannot be found or called; the
     * message is the method name.
     */
    public static class GeminiMethodNotFoundException extends Exception {

        public GeminiMethodNotFoundException(String info) {
            super(info);
        }

    }
}
