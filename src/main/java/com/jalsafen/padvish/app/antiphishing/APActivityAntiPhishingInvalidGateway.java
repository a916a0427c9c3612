/*
 * Shows a warning for the gateway domain named in the launching intent, with an ignore button and
 * a trust button, in a dialog hosted by an activity that only carries it. onCreate reads the
 * domain into a public field before building the dialog, so the value is already on the activity
 * when the listeners are created. The ignore listener receives the dialog, and the trust listener
 * receives the dialog and the host activity. Unlike the other anti-phishing dialogs, this one
 * derives from DialogCreatorJunkCleaner, sets a header icon and cannot be cancelled.
 */
package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.IgnorePaymentGatewayClickListener;
import app.antiphishing.listeners.InvalidGatewayAddClickListener;
import app.antiphishing.listeners.InvalidGatewayDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorJunkCleaner;

public class APActivityAntiPhishingInvalidGateway extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public AntiPhishingInvalidGateway invalidGateway;

    /**
     * Holds the "INVALID_GATEWAY_DOMAIN" extra of the launching intent, or null when the intent
     * carries no such extra.
     */
    public String domain;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the dialog is constructed, so anything the dialog or its listeners read from
        // the activity already sees the domain.
        domain = getIntent().getStringExtra("INVALID_GATEWAY_DOMAIN");
        invalidGateway = new AntiPhishingInvalidGateway(APActivityAntiPhishingInvalidGateway.this);
        invalidGateway.showDialog();
    }


    public class AntiPhishingInvalidGateway extends DialogCreatorJunkCleaner {
        public final APActivityAntiPhishingInvalidGateway activity = APActivityAntiPhishingInvalidGateway.this;

        public Button btnIgnore;
        public Button btnTrust;

        public AntiPhishingInvalidGateway(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishinginvalidgateway);

            btnIgnore = findViewById(R.id.btn_ignore_in_dialog_anti_phishing_warning);
            btnTrust = findViewById(R.id.btn_trust_in_dialog_anti_phishing_warning);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);

            // Initialize views needed at first mode
            String headerTitle = getResources().getString(R.string.txt_anti_phishing_gateway_checker);
            tvDialogTitleHeader.setText(headerTitle);
            // Loaded through the application context, so theme attributes in the drawable resolve
            // against the application theme rather than this activity's.
            Drawable drawable = getApplicationContext().getDrawable(R.drawable.ic_anti_phishing_invalid_gateway);
            ivDialogIconHeader.setImageDrawable(drawable);
            // Not cancelable: the dialog stays open until one of its buttons or code dismisses it.
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new InvalidGatewayDismissListener(AntiPhishingInvalidGateway.this));

            /* setOnClickListener */
            btnIgnore.setOnClickListener(new IgnorePaymentGatewayClickListener(AntiPhishingInvalidGateway.this));
            // The second argument is the constructor's Activity parameter, which shadows the field
            // here; onCreate passes this host activity, so it is the same object as the field.
            btnTrust.setOnClickListener(new InvalidGatewayAddClickListener(AntiPhishingInvalidGateway.this, activity));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate has assigned the dialog.
        if (invalidGateway != null){
            invalidGateway.dismissDialog();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
