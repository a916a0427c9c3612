package com.jalsafen.padvish.APSender;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * Sends a reply through an HTTPS relay. send() starts this AsyncTask, and an AsyncTask instance
 * can run only once.
 */
public class APSendEmail extends AsyncTask<String, Integer, Boolean> implements APSenderInterface {
    private final Context context;
    private String link;
    private String req;

    public APSendEmail(Context context) {
        this.context = context;
    }

    /**
     * Returns true once the request is queued, not when the relay answers, and false only when no
     * network is connected. Calling it twice on the same instance makes execute throw
     * IllegalStateException.
     */
    @Override
    public boolean send(String address, String text, String senderNumber) {
        if (isInternetAvailable()) {
            link = String.format("https://mail-relay.example/smsCommand.php?JSON=");
            req = String.format("{\"ID\":\"%s\",\"pn\":\"%s\",\"res\":\"%s\",\"mail\":\"%s\"}", getPhoneIMEIStringBase64(), senderNumber, text, address);
            try {
                // The whole JSON is URL-encoded as the single query value.
                execute(link + URLEncoder.encode(req, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Checks the certificate against the fixed relay host name, whatever host name is passed
        // in.
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify("mail-relay.example", session);
            }
        };
        // Stays null if any exception is caught, so the result is null, true on HTTP 200, or false
        // on any other status.
        Boolean retValue = null;
        try {
            URL httpsUrl = new URL(params[0]);
            Log.w("EMAIL", httpsUrl.toString());
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpsUrl.openConnection();
            httpsURLConnection.setHostnameVerifier(hostnameVerifier);
            httpsURLConnection.setRequestProperty("User-Agent", "PadvishAndroid/1.4.528.631");
            httpsURLConnection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            httpsURLConnection.setRequestMethod("GET");

            // The only trusted certificate is the bundled mail.crt asset.
            httpsURLConnection.setSSLSocketFactory(sslConnection(context.getAssets().open("mail.crt")).getSocketFactory());
            httpsURLConnection.connect();
            int httpsResponseCode = httpsURLConnection.getResponseCode();
            if (httpsResponseCode == 200) {
                Log.w("EMAIL", "httpsResponseCode   +++>> " + httpsResponseCode);
                retValue = true;
            } else {
                retValue = false;
            }
        } catch (Exception ex) {
        }

        return retValue;
    }

    /**
     * True if any network reports CONNECTED.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) {
                for (int i = 0; i < ni.length; i++) {
                    if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    /**
     * Builds a TLS context whose only trust anchor is the certificate read from the stream. The
     * stream is closed even if parsing fails.
     */
    private SSLContext sslConnection(InputStream pubKeyStream) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca;
        try {
            ca = cf.generateCertificate(pubKeyStream);
        } finally {
            pubKeyStream.close();
        }

// Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

// Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

// Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");

        context.init(null, tmf.getTrustManagers(), null);
        return context;
    }

    /**
     * Packs two decimal digits into each byte, then Base64-encodes the bytes. For example, "12"
     * becomes 1*16+2 = 18 (0x12). A null device ID throws at length(). The 8-byte buffer holds at
     * most 16 digits, and any unused bytes stay zero.
     */
    public String getPhoneIMEIStringBase64() {
        String phoneIMEI = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            phoneIMEI = telephonyManager.getDeviceId();
        byte byteIMEI[] = new byte[8];
        if (phoneIMEI.length() % 2 != 0)
            phoneIMEI += "0";
        // Pack two decimal digits into each byte
        for (int i = 0, j = 0; i < phoneIMEI.length(); i += 2, j++) {
            byteIMEI[j] = (byte) ((phoneIMEI.charAt(i) - '0') * 16 + (phoneIMEI.charAt(i + 1) - '0'));
        }
        // trim drops the trailing newline that Base64.DEFAULT adds.
        return new String(Base64.encode(byteIMEI, Base64.DEFAULT)).trim();
    }
}
