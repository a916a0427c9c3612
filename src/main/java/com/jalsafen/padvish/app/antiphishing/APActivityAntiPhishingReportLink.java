/*
 * Lets the user report a phishing link through a dialog hosted by an activity that only carries
 * it. onCreate builds and shows the dialog. The submit button goes to ReportLinkClickListener,
 * which receives the dialog, and the dialog holds a background task that posts the link with
 * device details to the server and shows the reply. SendReportRequest is an inner class of the
 * dialog, so an instance can only be created from a dialog object. The task's main-thread step
 * shows the result as a toast and dismisses the dialog, and onDestroy dismisses the dialog as
 * well.
 */
package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityDialogFeedback;
import app.antiphishing.listeners.ReportLinkClickListener;
import app.antiphishing.listeners.ReportLinkDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.net.URL;

import org.json.JSONObject;

public class APActivityAntiPhishingReportLink extends AppCompatActivity {

    public AntiPhishingReportLink reportLink;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportLink = new AntiPhishingReportLink(APActivityAntiPhishingReportLink.this);
        reportLink.showDialog();
    }


    public class AntiPhishingReportLink extends DialogCreatorFirstMode {
        public final APActivityAntiPhishingReportLink activity = APActivityAntiPhishingReportLink.this;

        public Button btnSubmit;
        public EditText editTextPhishingUrl;

        /**
         * The parameter shadows the activity field; onCreate passes the enclosing activity, so the
         * task's uses of activity refer to the host.
         */
        public AntiPhishingReportLink(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingreportlink);

            btnSubmit = findViewById(R.id.btn_submit_report_in_layout_dialog_anti_phishing);
            editTextPhishingUrl = findViewById(R.id.et_field_url_in_layout_dialog_anti_phishing);
            EditText additionalDetails = findViewById(R.id.et_additional_detail_in_layout_dialog_anti_phishing);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);

            // Initialize views needed at first mode
            String headerTitle = getResources().getString(R.string.txt_anti_phishing_report_phishing);
            tvDialogTitleHeader.setText(headerTitle);
            // Cancelable, so the user can back out of the dialog without submitting.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new ReportLinkDismissListener(AntiPhishingReportLink.this));
            btnDialogCancel.setVisibility(View.INVISIBLE);

            /* setOnClickListener */
            btnSubmit.setOnClickListener(new ReportLinkClickListener(AntiPhishingReportLink.this));
        }

        /**
         * Posts the link as the feedback screen posts its message (same server and form, with the
         * field phishingLink that marks a link report), then shows the answer and closes.
         */
        public class SendReportRequest extends AsyncTask<String, Void, String> {
            /**
             * Runs off the main thread, and params[0] must hold the link. If the task is started
             * with no argument, params[0] throws, the catch below turns that into an "Exception:
             * ..." string, and that string is what the toast shows.
             */
            @Override
            public String doInBackground(String... params) {
                try {
                    // The address is the configured base URL followed by a fixed script name; a
                    // malformed base throws here and is caught below.
                    URL url = new URL(NumberFormatUtils.getServerBaseUrl(activity) + "PadvishValue.php");
                    JSONObject postDataParams = new JSONObject();
                    postDataParams.put("imei", NumberFormatUtils.getPhoneIMEI(activity.getApplicationContext()));
                    postDataParams.put("phishingLink", params[0]);
                    // androidVer is sent as the numeric SDK level, for example 29, rather than a
                    // release name.
                    postDataParams.put("androidVer", Build.VERSION.SDK_INT);
                    postDataParams.put("architecture", Build.MANUFACTURER);
                    postDataParams.put("brand", Build.BRAND);
                    postDataParams.put("model", Build.MODEL);

                    // Whatever postForm returns becomes the task result that onPostExecute shows.
                    return APActivityDialogFeedback.postForm(url, postDataParams);
                } catch (Exception e) {
                    // Network, JSON and URL failures all end here, so the task always yields a
                    // string and never throws to the framework.
                    return "Exception: " + e.getMessage();
                }
            }

            @Override
            public void onPostExecute(String result) {
                // onPostExecute runs on the main thread; the application context keeps the toast
                // independent of the dialog, which closes on the next line.
                Toast.makeText(activity.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                // The dialog closes after every send, whether the result is the server reply or an
                // exception message.
                dismissDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate has assigned the dialog.
        if (reportLink != null){
            reportLink.dismissDialog();
        }
    }

}
