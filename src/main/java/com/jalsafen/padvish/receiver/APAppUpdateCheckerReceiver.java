/*
 * When a broadcast arrives, this receiver builds a catalog query URL from the server base URL, a
 * fixed product and version, and the third license field. It starts an HTTPS POST through the
 * nested checker. When the download finishes, updateFromDownload parses the JSON reply and joins
 * the "version" array into a dotted string. It saves the check time and that version in encrypted
 * preferences, then calls Utilities.isAppUpToDate.
 */
package com.jalsafen.padvish.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.app.update.applicationupdate.serverconnections.APAppUpdateChecker;
import com.jalsafen.padvish.modules.internet.download.DownloadTask;
import com.jalsafen.padvish.utilities.LicenseUtilities;
import com.jalsafen.padvish.utilities.Utilities;
import com.jalsafen.padvish.utilities.datastructure.ConnectionResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class APAppUpdateCheckerReceiver extends BroadcastReceiver
{
    @Override public void onReceive(Context context, Intent intent)
    {
        // Element 2 of the license info array becomes the lcs value, and the ver value is fixed in
        // the string rather than read at runtime.
        String Url=NumberFormatUtils.getServerBaseUrl(context)+"catalog.php?product=AVAPK&ver=3.10.54.569&isManaged=0&lcs="+LicenseUtilities.getLicenseInfo(context)[2];
        AppUpdateChecker appUpdateChecker=new AppUpdateChecker(context,false);
        appUpdateChecker.startDownload(Url,null, 4000, 4000,"POST","application/json",DownloadTask.ProtocolType.HTTPS);
    }

   public class AppUpdateChecker extends APAppUpdateChecker
    {
        public Context context;

        public AppUpdateChecker(Context context, boolean cancelable)
        {
            super(context);
            this.context=context;
        }

        @Override public void updateFromDownload(ConnectionResult downloadResult)
        {
            String updateVersion="";

            // A null result or null body skips everything, so the preferences keep their previous
            // time and version.
            if (downloadResult!=null && downloadResult.mResultValue!=null)
            {
                try
                {
                    JSONObject jsonObject=new JSONObject(new String(downloadResult.mResultValue));
                    JSONObject jsonProgram=jsonObject.getJSONObject("program");
                    JSONArray array=jsonProgram.getJSONArray("version");
                    // These values are not kept, but a missing "url" or "signUrl" key throws here
                    // and skips the saves below.
                    jsonProgram.getString("url");
                    jsonProgram.getString("signUrl");

                    //update version like 4.1.1.0
                    if(array.length()!=0)
                        updateVersion=array.toString().substring(1,array.toString().length()-1).replace(",",".");

                    //Save the check time and the available version in preferences
                    SharedPreferences.Editor sharedPreferencesEditor=Utilities.getEncryptedSharedPreferences(context).edit();
                    sharedPreferencesEditor.putLong(context.getString(R.string.last_app_upgrade_time), System.currentTimeMillis());
                    sharedPreferencesEditor.apply();
                    // A second editor stores the version, which may be "" when the server sent no
                    // version parts.
                    sharedPreferencesEditor=Utilities.getEncryptedSharedPreferences(context).edit();
                    sharedPreferencesEditor.putString(context.getString(R.string.last_app_upgrade_version), updateVersion );
                    sharedPreferencesEditor.apply();

                    // This runs only after both values above have been written.
                    Utilities.isAppUpToDate(context);
                }
                catch (Exception e)
                {
                    // Any parse or save failure is swallowed, so no error reaches the caller.
                    e.printStackTrace();
                }
            }
        }

        /**
         * A cancelled check writes nothing to preferences.
         */
        @Override public void downloadCanceled(ConnectionResult downloadResult) {
        }
    }

}
