package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.ReportLinkClickListener;
import app.antiphishing.listeners.ReportLinkDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * Shows the phishing-link report dialog once in onCreate and dismisses it in onDestroy.
 */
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

        public AntiPhishingReportLink(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingreportlink);

            btnSubmit = findViewById(R.id.btn_submit_report_in_layout_dialog_anti_phishing);
            // The URL field is kept as a public field reachable from the dialog passed to the
            // submit listener; additionalDetails stays local and is not kept.
            editTextPhishingUrl = findViewById(R.id.et_field_url_in_layout_dialog_anti_phishing);
            EditText additionalDetails = findViewById(R.id.et_additional_detail_in_layout_dialog_anti_phishing);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);

            // Initialize views needed at first mode
            String headerTitle = getResources().getString(R.string.txt_anti_phishing_report_phishing);
            tvDialogTitleHeader.setText(headerTitle);
            // Cancelable, so the back key closes the report, and the dismiss listener still runs.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new ReportLinkDismissListener(AntiPhishingReportLink.this));
            btnDialogCancel.setVisibility(View.INVISIBLE);

            /* setOnClickListener */
            btnSubmit.setOnClickListener(new ReportLinkClickListener(AntiPhishingReportLink.this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the field never having been assigned before destroy.
        if (reportLink != null){
            reportLink.dismissDialog();
        }
    }

}
