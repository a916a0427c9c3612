/*
 * Hosts an update-available dialog in an otherwise empty activity. onCreate reads the download
 * URL, new version and MD5 from intent extras, builds the inner dialog and shows it, and onDestroy
 * dismisses it. The inner dialog inflates its layout and fills in the current and new version
 * texts, using Persian digits when the stored language is "fa". It then sizes itself, hides the
 * cancel button taken from the base dialog, and hands itself to the dismiss, close and install
 * listeners. Exceptions in either step go to NumberFormatUtils.Exeption instead of propagating.
 */
package com.jalsafen.padvish.app.update.applicationupdate;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.update.dialogs.UpdateAvailableCloseListener;
import app.update.dialogs.UpdateAvailableDismissListener;
import app.update.dialogs.UpdateAvailableInstallListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.Utilities;

/**
 * An activity for dialog for update available
 */
public class APActivityUpdateAvailable extends AppCompatActivity {
    /**
     * Stays null if construction throws before assignment, which is why onDestroy checks it before
     * dismissing.
     */
    public CustomDialogFirstMode updateAvailable;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getStringExtra returns null for a missing key; the three values are passed on as
            // they are.
            String mUrlString = getIntent().getStringExtra("APP_UPDATE_FILE_URL");
            String mNewVersion = getIntent().getStringExtra("APP_UPDATE_FILE_VERSION");
            String mFileMD5 = getIntent().getStringExtra("APP_UPDATE_FILE_MD5");

            updateAvailable = new CustomDialogFirstMode(this, mUrlString, mNewVersion, mFileMD5);
            updateAvailable.showDialog();
        } catch (Exception e) {
            NumberFormatUtils.Exeption("APActivityUpdateAvailable : onCreate", e, this.getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity that owns it.
        if (updateAvailable != null) {
            updateAvailable.dismissDialog();
        }
    }

    public class CustomDialogFirstMode extends DialogCreatorFirstMode {
        /**
         * Exposes the host activity to the listeners, which each receive this wrapper rather than
         * the activity.
         */
        public final APActivityUpdateAvailable activity = APActivityUpdateAvailable.this;
        public Button btnCancelDialog;
        public Button btnUpgradeApp;
        public TextView tvCurrentVer;
        public TextView tvUpdateVer;

        /**
         * Only version is shown on screen; url and md5 are used solely by the install listener.
         */
        public CustomDialogFirstMode(Activity activity, String url, String version, String md5) {
            super(activity);
            try {
                setContentView(R.layout.layout_dialog_app_update_available);

                btnCancelDialog = btnDialogCancel;
                btnUpgradeApp = findViewById(R.id.btn_upgrade_app);
                tvCurrentVer = findViewById(R.id.tv_current_version);
                tvUpdateVer = findViewById(R.id.tv_upgrade);

                // The display language comes from encrypted preferences, with "en" as the default
                // when nothing is stored.
                SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityUpdateAvailable.this);
                String lang = sharedPreferences.getString(APActivityUpdateAvailable.this.getResources().getString(
                        R.string.sharedpreferences_for_settings_language_show_choose_language),
                        "en");
                // Any value other than "fa" shows Western digits; "fa" runs both version strings
                // through ConvertNumberEngToPer.
                if (lang != null) {
                    if (lang.equals("fa")) {
                        // The current version is the fixed literal, while the new version comes
                        // from the intent extra.
                        tvCurrentVer.setText(String.format(APActivityUpdateAvailable.this.getResources().getString(R.string.Current_Version), NumberFormatUtils.ConvertNumberEngToPer("3.10.54.569")));
                        tvUpdateVer.setText(String.format(APActivityUpdateAvailable.this.getResources().getString(R.string.New_Version), NumberFormatUtils.ConvertNumberEngToPer(version)));
                    } else {
                        tvCurrentVer.setText(String.format(APActivityUpdateAvailable.this.getResources().getString(R.string.Current_Version), "3.10.54.569"));
                        tvUpdateVer.setText(String.format(APActivityUpdateAvailable.this.getResources().getString(R.string.New_Version), version));
                    }
                }

                mDialog.setCancelable(true);
                setDialogSize(
                        0.8F,
                        -2.0F,
                        0.24F);
                // INVISIBLE rather than GONE, so the button keeps its layout space; it still
                // receives a click listener below.
                btnCancelDialog.setVisibility(View.INVISIBLE);

                mDialog.setOnDismissListener(new UpdateAvailableDismissListener(this));

                btnCancelDialog.setOnClickListener(new UpdateAvailableCloseListener(this));

                // The argument order here is version, md5, url, unlike the constructor's url,
                // version, md5.
                btnUpgradeApp.setOnClickListener(new UpdateAvailableInstallListener(this, version, md5, url));

            } catch (Exception e) {
                NumberFormatUtils.Exeption("APActivityUpdateAvailable : CustomDialogFirstMode",
                        e, APActivityUpdateAvailable.this.getApplicationContext());
            }

        }
    }
}
