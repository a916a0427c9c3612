/*
 * Hosts a single information dialog: onCreate builds an AntiPhishingValidGateway, which is a
 * DialogCreatorJunkCleaner subclass, and shows it at once. The dialog's constructor sets the
 * layout, title, header icon and size. It also makes the dialog cancelable and passes itself to a
 * dismiss listener and to an OK-button click listener. The dialog is kept in a field so that
 * onDestroy can dismiss it when the activity goes away.
 */
package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.ValidGatewayClickListener;
import app.antiphishing.listeners.ValidGatewayDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorJunkCleaner;

public class APActivityAntiPhishingValidGateway extends AppCompatActivity {
    public AntiPhishingValidGateway validGateway;

    public APActivityAntiPhishingValidGateway() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field rather than a local so that onDestroy can dismiss this same dialog
        // instance.
        validGateway = new AntiPhishingValidGateway(this);
        validGateway.showDialog();
    }

    // this dialog shows information about the gateway check
    public class AntiPhishingValidGateway extends DialogCreatorJunkCleaner {
        /**
         * Lets code that holds only the dialog, such as the listeners built below, reach the
         * enclosing activity.
         */
        public final APActivityAntiPhishingValidGateway activity = APActivityAntiPhishingValidGateway.this;
        public Button btnOk;

        public AntiPhishingValidGateway(Activity activity) {
            super(activity);

            // Set before the lookup of btnOk, which searches this layout for the button.
            setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingvalidgateway);
            btnOk = findViewById(R.id.btn_ok_in_dialog_anti_phishing);

            setDialogSize(0.8f, LayoutParams.WRAP_CONTENT, 0.3f);

            String textTitle = APActivityAntiPhishingValidGateway.this.getResources()
                    .getString(R.string.txt_anti_phishing_gateway_checker);
            tvDialogTitleHeader.setText(textTitle);

            Drawable drawablePhishing = APActivityAntiPhishingValidGateway.this.getResources()
                    .getDrawable(R.drawable.ic_anti_phishing_invalid_gateway, null);
            ivDialogIconHeader.setImageDrawable(drawablePhishing);

            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new ValidGatewayDismissListener(this));

            btnOk.setOnClickListener(new ValidGatewayClickListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null only if onCreate did not get as far as building the dialog; the check avoids a
        // NullPointerException in that case.
        if (validGateway != null)
            validGateway.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
