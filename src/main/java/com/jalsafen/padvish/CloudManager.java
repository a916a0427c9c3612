/*
 * Sends client data to one HTTPS endpoint from a background thread, trusting only the certificate
 * read at construction. Callers queue payloads with addFunctionTypeData. run repeats
 * registerServer every second until it succeeds, then posts at most one queued payload per period.
 * The queue is shared with callers under mLock, and the server's RetFun reply sets the static
 * period, shared by all instances, to 60 seconds or one hour.
 */
package com.jalsafen.padvish;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudManager extends Thread {

    public enum FunctionType {
        SendAndroidDeviceDetail,
        SendAndroidAppEvent,
        SendAndroidCrashLog
    }
    private static final String CloudURL = "https://cloud.vendor.example/jserve.php";

    /**
     * Seconds that run waits between sends; post rewrites it after each parsed reply.
     */
    static int CloudDataResendPeriodInSecond = 60;
    Logger logger = Logger.getLogger("apLogger");
    private String mUUID;
    private Object mLock;
    private Queue<String> mData;

    private boolean mIsRegisterServer = false;
    private SSLContext sslContext;

    /**
     * Reads one X.509 certificate from the stream, closing the stream even if parsing fails, and
     * builds a TLS context whose only trust anchor is that certificate.
     */
    public CloudManager(String uuid, InputStream pubKeyStream) throws Exception {
        mUUID = uuid;

        mLock = new Object();
        mData = new LinkedList<String>();
        mIsRegisterServer = false;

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
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    /**
     * Builds a form body such as "f=SendAndroidAppEvent&d=" followed by val as given, without URL
     * encoding, and queues it under mLock for the sender thread.
     */
    public void addFunctionTypeData(String val, FunctionType ft) {
        String urlData = new String();
        urlData = "f=" + ft.toString() + "&d=" + val;
        synchronized (mLock) {
            mData.add(urlData);
        }
    }

    /**
     * Returns true at once after a success. A non-200 reply or an IO error returns false so run
     * retries; a JSONException still marks the client registered and returns true.
     */
    public boolean registerServer() {
        boolean result = true;

        if (mIsRegisterServer)
            return true;

        try {
            JSONObject jObj = new JSONObject();
            jObj.put("ClientID", mUUID);
            jObj.put("ClientType", 35);
            jObj.put("DBVersion", -2);
            jObj.put("SeenTime", (System.currentTimeMillis() / 1000L));
            JSONArray jArr = new JSONArray();
            jArr.put(jObj);
            post("f=SendClientData&d=" + jArr.toString());

            result = mIsRegisterServer = true;
        } catch (APCloudResponseCodeException ex) {
        	result = mIsRegisterServer = false;
        } catch (IOException ex) {
            logger.info(ex.toString());
            result = mIsRegisterServer = false;
        } catch (JSONException ex) {
            logger.info(ex.toString());
            mIsRegisterServer = true;
        }

        return result;
    }

    public boolean ismIsRegisterServer() {
        return mIsRegisterServer;
    }

    @Override
    public void run() {
        // Loops forever; an interrupt is only logged and the loop goes on.
        while (true) {
            if (!mIsRegisterServer) {
                if (!registerServer()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        logger.info(ex.toString());
                    }
                }
            } else {
                try {
                    // The lock is held through the network call, so addFunctionTypeData blocks
                    // while a post is in progress.
                    synchronized (mLock) {
                        if (!mData.isEmpty()) {
                            String urlData = mData.poll();

                            try {
                                // A failed payload goes back to the tail, behind any newer ones. A
                                // JSONException means the reply came with status 200 but could not
                                // be parsed, and in that case the payload is dropped.
                                post(urlData);
                            } catch (APCloudResponseCodeException ex) {
                                // resend this data later
                                mData.add(urlData);
                            } catch (IOException ex) {
                                // resend this data later
                                mData.add(urlData);
                            } catch (JSONException ex) {
                                logger.info(ex.toString());
                            }
                        }
                    }

                    // Waits the full period even when the queue was empty, e.g. a period of 60
                    // gives 60000 ms.
                    Thread.sleep(CloudDataResendPeriodInSecond * 1000);
                } catch (InterruptedException ex) {
                    logger.info(ex.toString());
                }
            }
        }
    }

    private void post(String param) throws IOException, JSONException, APCloudResponseCodeException {
        URL url = new URL(CloudURL);

        HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
        con.setSSLSocketFactory(sslContext.getSocketFactory());

        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", "PadvishAndroid/1.4.528.631");
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

        con.setDoOutput(true);
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        // writeBytes keeps only the low eight bits of each char, so the payload must be ASCII to
        // arrive intact.
        wr.writeBytes(param);
        wr.flush();
        wr.close();

        int responseCode = con.getResponseCode();

        // Any status other than 200 throws before the body is read.
        if (responseCode != 200) {
            throw new APCloudResponseCodeException("ResponseCode:" + responseCode);
        }

        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in .readLine()) != null) {
                response.append(inputLine);
            }

            JSONObject jObj = new JSONObject(response.toString());

            // A missing or non-integer RetFun throws JSONException to the caller; e.g. a reply of
            // {"RetFun":0} sets the period to 3600 seconds.
            int retFun = jObj.getInt("RetFun");

            if (retFun == 1) {
                CloudDataResendPeriodInSecond = 60;
            } else {
                CloudDataResendPeriodInSecond = 60 * 60;
            }
        } catch (IOException ex) {
            // An IO error while reading the reply is logged and swallowed, so the caller counts
            // the payload as sent.
            logger.info(ex.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    logger.info(ex.toString());
                }
            }
            con.disconnect();
        }
    }
}
