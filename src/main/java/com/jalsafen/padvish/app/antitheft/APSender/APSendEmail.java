package com.jalsafen.padvish.app.antitheft.APSender;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.logging.APLogger;
import com.jalsafen.padvish.utilities.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * Sends one report as an HTTPS GET in the background. The result is true on HTTP 200, false on any
 * other code, and null when no SSL context is available or an exception occurs.
 */
public class APSendEmail extends AsyncTask
{
    final public Context context;
    public String link;
    public String req;

    public APSendEmail(Context a_context)
    {
        context = a_context;
    }

    @Override
    public Object doInBackground(Object[] a_params)
    {
        Boolean result = null;
        try
        {
            String url = ((String[])a_params)[0];
            URL theurl = new URL(url);
            String s = theurl.toString();

            SSLContext ctx;
            // SSL context built from the bundled raw certificate. When it is null no request is
            // made and the result stays null.
            ctx = NumberFormatUtils.trustCertificates(context, R.raw.mail);

            if(ctx == null)
            {
                APLogger.trace("APSendEmail", "not certify");
            }
            else
            {
                // This sets the default factory for every later HttpsURLConnection in the process,
                // not only this one.
                HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
                HttpsURLConnection connection = (HttpsURLConnection) theurl.openConnection();

                connection.setHostnameVerifier(new HostnameVerifier()
                {
                    @Override
                    public boolean verify(String hostname, SSLSession session)
                    {
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(theurl.getHost(), session);
                    }
                });

                connection.setRequestProperty("User-Agent", "AppAndroid/3.10.54.569");
                connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
                connection.setRequestMethod("GET");
                connection.setSSLSocketFactory(ctx.getSocketFactory());
                connection.connect();
                int httpCode = connection.getResponseCode();
                if(httpCode != HttpsURLConnection.HTTP_OK)
                {
                    result = false;
                }
                else
                {
                    result = true;
                }
                connection.disconnect();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onPostExecute(Object a_result)
    {
        super.onPostExecute((Boolean) a_result);
    }


    /**
     * Returns true as soon as the task is queued, before the request finishes, so the HTTP outcome
     * never reaches the caller. Returns false only when there is no internet connection.
     */
    public boolean send(String a_mail, String a_message, String iMessageSender)
    {
        if(Utilities.isInternetConnected(context))
        {
            link = NumberFormatUtils.getServerBaseUrl(context) + "smsCommand.php?JSON=";

            byte[] imei = new byte[8];

            String devImei = NumberFormatUtils.getPhoneIMEI(context);

            // Pads an odd-length ID with a trailing 0 so the digits pair up; 15 digits become 16,
            // filling all 8 bytes.
            if(devImei != null && devImei.length()%2 != 0)
                devImei = devImei + "0";

            if(devImei != null)
            {
                // pack the decimal digits pairwise into bytes
                for (int i = 0, j=0; i < devImei.length(); i+=2, j++)
                {
                    // Each digit pair becomes one byte, high digit first: "35" gives 0x35. IDs
                    // must be at most 16 digits to fit the 8-byte array.
                    imei[j] = (byte) (((devImei.charAt(i) - '0') * 16) + (devImei.charAt(i + 1) - '0'));

                }
            }

            // Base64.DEFAULT appends a newline, which trim removes before the value goes into the
            // JSON.
            req = String.format("{\"ID\":\"%s\",\"pn\":\"%s\",\"res\":\"%s\",\"mail\":\"%s\"}", new String(Base64.encode(imei, Base64.DEFAULT)).trim(), iMessageSender, a_message, a_mail);

            try
            {
                if(APLogger.logActive) APLogger.logToFile(APLogger.formatLog("aitt_req", req));
            }
            catch(Exception ignored)
            {
            }
            try
            {
                // The whole JSON is URL-encoded into the query string. An AsyncTask runs only
                // once, so calling send twice on one instance throws IllegalStateException.
                this.execute(new String[]{link + URLEncoder.encode(req, "utf-8")});
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
