/*
 * Builds a JSON object holding device information, the passed message and a crash-reporter
 * endpoint string, then wraps it in a JSON array. The work runs on a background thread, and the
 * task returns null.
 */
package com.jalsafen.padvish.modules.logging;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashReporterTask extends AsyncTask
{
    @Override
    public void onPreExecute()
    {

    }

    @Override
    public Object doInBackground(Object[] params)
    {
        Object[] messages = params;
        try
        {
            // Only the first parameter is read, and it must be a String. An empty params array or
            // a non-String value throws, and the catch below prints it.
            String message = (String) messages[0];
            JSONObject messageJson = new JSONObject();
            messageJson.put("deviceInfo", NumberFormatUtils.getDeviceInfo());
            messageJson.put("message", message);
            messageJson.put("urlType", "https://203.0.113.10:443" + "/crashReporter");
            JSONArray mainarr=new JSONArray();
            mainarr.put(messageJson);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public void onPostExecute(Object result)
    {
        String res=(String)result;
    }
}
