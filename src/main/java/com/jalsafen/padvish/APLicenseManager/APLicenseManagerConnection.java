/*
 * Loads the native APSecureBundle library when the class is first initialized and exposes three
 * native methods whose work is done entirely in that library.
 */
package com.jalsafen.padvish.APLicenseManager;

public class APLicenseManagerConnection {
    static {
        System.loadLibrary("APSecureBundle");
    }



    public native boolean ValidateSerialNumber(String serialNumber, String licenseName);
    public native byte[] byteArrayRequestBundle(String licenseName, byte[] sessionID);
    public native String responseUnbundle(byte[] response, byte[] sessionID, String serialNumber);
}
