/*
 * Wraps another X509TrustManager and hands every trust check to it. When a check throws
 * CertificateException, it logs the stack trace through APLogger and standard error, then rethrows
 * the same exception, so the trust outcome is always the wrapped manager's.
 */
package com.jalsafen.padvish.utilities;

import com.jalsafen.padvish.modules.logging.APLogger;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

public final class LoggingTrustManager
        implements X509TrustManager {
    public LoggingTrustManager(X509TrustManager origTrustManager) {
        this.origTrustManager = origTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate certVault[], String str) throws CertificateException {
        try {
            origTrustManager.checkClientTrusted(certVault, str);
        } catch (CertificateException e) {
            APLogger.error(
                    "SecurityUtilities",
                    "checking client trusted Exception : "
                            + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
            // Rethrowing keeps the rejection in force; swallowing it here would let the handshake
            // go on with a certificate the wrapped manager refused.
            throw e;
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate certVault[], String str) throws CertificateException {
        try {
            origTrustManager.checkServerTrusted(certVault, str);
        } catch (CertificateException e) {
            APLogger.error(
                    "SecurityUtilities",
                    "checking server trusted Exception : "
                            + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return origTrustManager.getAcceptedIssuers();
    }

    /**
     * Assigned once in the constructor and public, so callers can also reach the wrapped manager
     * directly.
     */
    public final X509TrustManager origTrustManager;
}
