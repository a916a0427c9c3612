/*
 * Checks for a working connection off the main thread and, when one is confirmed, emails the
 * message given to execute to the first address stored in APDatabase. doInBackground saves the
 * first parameter and the outcome in fields that onPostExecute reads afterwards on the main
 * thread. The caller is told the outcome through InternetInterface whether or not an email was
 * sent.
 */
package com.jalsafen.padvish.APUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.jalsafen.padvish.APSender.APSendEmail;
import com.jalsafen.padvish.APSettings.APDatabase;

public class InternetCheck extends AsyncTask<String, InternetInterface, String> {

    public static final String email = "email";

    private String msg;

    private Context context;
    private InternetInterface internetInterface;
    private boolean internetState = false;
    private APDatabase database;

    public InternetCheck(Context context, InternetInterface internetInterface ) {
        this.context = context;
        this.internetInterface = internetInterface;
    }

    @Override
    protected String doInBackground(String... param) {

        msg = param[0];

        Log.w("param[0]", "" + param[0]);

        boolean ret = false;

        // With Wi-Fi on, the URL check alone decides; otherwise mobile data must be on and the URL
        // check must pass, else ret stays false.
        if (APUtils.wifiCheck(context)) {

            ret = APUtils.urlCheck();

        } else {

            if (APUtils.mobileDataCheck(context)) {
                if (APUtils.urlCheck()) {
                    ret = true;
                }
            }
        }

        internetState = ret;


        // The outcome travels through the internetState field, not this null result.
        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if (internetState) {

            database = new APDatabase(context);

            APSendEmail apSendEmail = new APSendEmail(context);

            // Only the first stored address receives the message.
            apSendEmail.send(database.getATData().geteMails().get(0), msg, "");

        }

        internetInterface.internetState(internetState);

    }

}
