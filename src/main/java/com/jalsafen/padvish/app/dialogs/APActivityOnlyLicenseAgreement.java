package com.jalsafen.padvish.app.dialogs;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import app.dialogs.listeners.LicenseAgreementDismissListener;
import app.dialogs.listeners.LicenseAgreementCloseListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * An activity that shows only the license agreement in a dialog
 */
public class APActivityOnlyLicenseAgreement extends AppCompatActivity {
    /**
     * LicenseAgreement class instance
     */
    public LicenseAgreement licenseAgreement;

    /**
     * This class is created for representing a LicenseAgreement dialog
     */
    public class LicenseAgreement extends DialogCreatorFirstMode {
        public final APActivityOnlyLicenseAgreement activity = APActivityOnlyLicenseAgreement.this;
        /* ********************************* Button Confirm ******************************************** */
        /**
         * Confirm button
         */
        public Button btnConfirm;
        /* ********************************* End Button Confirm ******************************************** */

        public WebView wwLicense;

        /**
         * LicenseAgreement constructor
         *
         * @param ctx : Activity
         */
        public LicenseAgreement(Activity ctx) {
            // Full-screen license viewer. Any Resources.NotFoundException is passed to
            // NumberFormatUtils.Exeption instead of being thrown.
            super(ctx);

            // A missing resource skips every later step. The constructor still returns, so the
            // dialog may be shown without its size, dismiss listener or button handler.
            try {
                //--- Init & Set View ---
                setContentView(R.layout.layout_dialog_app_activity_only_license_agreement);

                //--- Find by ID ---
                btnConfirm = (Button) findViewById(R.id.btn_confirm);

                //---- Web-view for show license agreement ------
                wwLicense = (WebView) findViewById(R.id.ww_license_agreement);
                // Clearing the cache, including disk files, makes the license load fresh rather
                // than from a cached copy.
                wwLicense.clearCache(true);
                wwLicense.loadUrl(APActivityOnlyLicenseAgreement.this.getString(R.string.license_agreement_file_address));
                wwLicense.setBackground(APActivityOnlyLicenseAgreement.this.getResources().getDrawable(R.drawable.shape_background_license_agreement_view, null));
                wwLicense.setBackgroundColor(Color.TRANSPARENT);
                //--------------------------------------------------

                final String strHeaderTitle = "";
                tvDialogTitleHeader.setText(strHeaderTitle);

                // The header is hidden, so the web view and the confirm button make up the whole
                // dialog.
                clHeader.setVisibility(View.GONE);


                // Unlike the permission dialogs, this one can be closed with back or an outside
                // touch, which goes through the dismiss listener.
                mDialog.setCancelable(true);


                // The second argument is a fraction here, not WRAP_CONTENT as in the other
                // dialogs.
                setDialogSize(0.90f, 0.90f, 0.0f);


                //---- Close by Dismiss -----
                mDialog.setOnDismissListener(new LicenseAgreementDismissListener(this));
                //-------

                //---- OK/YES Click listener -----
                View.OnClickListener positiveClickListener = new LicenseAgreementCloseListener(this);
                btnConfirm.setOnClickListener(positiveClickListener);
                //---------------------------------------------------------------------
            } catch (Resources.NotFoundException e) {
                NumberFormatUtils.Exeption("APActivityOnlyLicenseAgreement : LicenseAgreement", e, APActivityOnlyLicenseAgreement.this.getApplicationContext());
            }
        }
    }


    // --- Override Methods ----------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building or showing the dialog is passed to NumberFormatUtils.Exeption, and
        // the activity stays open without it.
        try {
            licenseAgreement = new APActivityOnlyLicenseAgreement.LicenseAgreement(APActivityOnlyLicenseAgreement.this);
            licenseAgreement.showDialog();
        } catch (Exception ex) {
            NumberFormatUtils.Exeption("APActivityOnlyLicenseAgreement : onCreate", ex, getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called explicitly after the default back handling. onDestroy then dismisses
        // the dialog.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //--- Release ---
        if (licenseAgreement != null) {
            licenseAgreement.dismissDialog();
        }
    }

    // --------- END Override Methods ----------------------------
}
