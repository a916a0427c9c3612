/*
 * Loads APSecureBundle and exposes one static native method that runs inside that library.
 */
package com.jalsafen.padvish.APUtils;

public class APUtils {
    static {
        System.loadLibrary("APSecureBundle");
    }



    public static native String responseUnbundle( byte[] APLicenseManagerResponseDLLClientPart, byte[] bundledRequest);

}
