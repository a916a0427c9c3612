/*
 * Shows a locked-feature dialog inside its own activity, with its text and buttons chosen by
 * boolean extras on the launching intent. The flags are tested in a fixed order: coming soon, then
 * expiring license, then pro modules. The first one that is true wins, and when none is set the
 * dialog keeps the layout's text and offers cancel and buy-license buttons. In the pro-modules
 * case the description gets a coloured clickable span that opens the buy-license link in a
 * browser. The span is placed at fixed offsets from the end of the text, and those offsets differ
 * for English and Persian. onCreate builds and shows the dialog, and onDestroy dismisses it if it
 * exists.
 */
package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.CloseLockedFeaturesListener;
import app.listeners.DismissLockedFeaturesListener;
import app.listeners.FinishLockedFeaturesListener;
import app.listeners.LockedFeaturesDialogCloseListener;
import app.listeners.LockedFeaturesDialogLicenseListener;
import app.listeners.LockedFeaturesDismissListener;
import app.listeners.OpenLicenseStatusListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;
import com.jalsafen.padvish.utilities.Utilities;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

public class APActivityDialogLockedFeatures extends AppCompatActivity {

    /**
     * Stays null if the dialog constructor throws. onDestroy relies on that null check.
     */
    public APActivityDialogLockedFeatures.CustomLockedFeaturesDialog LockedFeaturesDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            LockedFeaturesDialog = new APActivityDialogLockedFeatures.CustomLockedFeaturesDialog(APActivityDialogLockedFeatures.this);
            LockedFeaturesDialog.showDialog();
        } catch (Exception e) {
            NumberFormatUtils.Exeption("APActivityLockedFeatures : onCreate", e, getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LockedFeaturesDialog != null) {
            LockedFeaturesDialog.dismissDialog();
        }
    }

    public class CustomLockedFeaturesDialog extends DialogCreatorSecondMode {
        /**
         * Gives the listener classes, which receive only the dialog, access to the enclosing
         * activity.
         */
        public final APActivityDialogLockedFeatures lockedFeaturesActivity = APActivityDialogLockedFeatures.this;

        /**
         * Assigned only in the pro-modules branch and null in every other case. It holds the
         * description text with the link and colour spans attached.
         */
        public Spannable wordToSpan;


        public CustomLockedFeaturesDialog(Activity activity) {

            super(activity);
            setContentView(R.layout.layout_dialog_locked_features);

            Button btnCancel = (Button) findViewById(R.id.btn_cancel_in_layout_dialog_locked_features);
            Button btnBuyLicense = (Button) findViewById(R.id.btn_buy_license_in_layout_dialog_locked_features);
            Button btnOk = (Button) findViewById(R.id.btn_ok_in_layout_dialog_locked_features);
            TextView tvContent = (TextView) findViewById(R.id.tv_content_locked_feature_in_layout_dialog_locked_features);

            setDialogSize(0.85f, -2.0F,
                    0.30f);
            Drawable drawable = APActivityDialogLockedFeatures.this.getResources()
                    .getDrawable(R.drawable.ic_locked_features_in_dialog_lock_features, null);

            // The icon is tinted and set only when the drawable loads. Otherwise the header icon
            // is left as the base dialog sets it.
            if (drawable != null) {
                int lightColor;
                lightColor = APActivityDialogLockedFeatures.this.getColor(R.color.colorWhitePrimaryDark);
                drawable.setTint(lightColor);
                ivDialogIconHeader.setImageDrawable(drawable);
            }


            // Set before the branch on the intent flags, so the same dismiss handling applies to
            // every variant.
            mDialog.setOnDismissListener(new LockedFeaturesDismissListener(this));
            Intent intent = APActivityDialogLockedFeatures.this.getIntent();
            // Each extra defaults to false when the intent does not carry it. If several are true,
            // only the first one in the if-chain below is used.
            boolean COMING_SOON_FEATURE = intent.getBooleanExtra("LOCKED_FEATURE_DIALOG_FOR_COMING_SOON", false);
            boolean EXPIRING_LICENSE_FEATURE = intent.getBooleanExtra("LOCKED_FEATURE_DIALOG_FOR_EXPIRING_LICENSE", false);
            boolean PRO_MODULES_FEATURE = intent.getBooleanExtra("LOCKED_FEATURE_DIALOG_FOR_PRO_MODULES", false);
            // Coming-soon variant: only the OK button is visible, and it closes the dialog.
            if (COMING_SOON_FEATURE) {
                tvContent.setText(APActivityDialogLockedFeatures.this.getResources().getString(R.string.coming_soon_feature));
                btnCancel.setVisibility(View.GONE);
                btnBuyLicense.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnOk.setOnClickListener(new CloseLockedFeaturesListener(this));
            } else if (EXPIRING_LICENSE_FEATURE) {
                tvContent.setText(APActivityDialogLockedFeatures.this.getResources().getString(R.string.txt_history_license));
                btnCancel.setVisibility(View.VISIBLE);
                btnBuyLicense.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                btnBuyLicense.setOnClickListener(new OpenLicenseStatusListener(this));
                btnCancel.setOnClickListener(new FinishLockedFeaturesListener(this));
            } else if (PRO_MODULES_FEATURE) {
                // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan
                // added below, and the link would do nothing.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                wordToSpan = new SpannableString(APActivityDialogLockedFeatures.this.getResources()
                        .getString(R.string.txt_license_manager_free_description));

                // Falls back to "en" when no language has been saved.
                String lang = Utilities.getEncryptedSharedPreferences(APActivityDialogLockedFeatures.this)
                        .getString(APActivityDialogLockedFeatures.this.getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language)
                                , "en");

                // The link words sit at a different place in each language's text
                if (lang != null) {
                    // English: the span runs from length-18 up to length-1 (end exclusive), so it
                    // leaves out the last character. For example, a 100-character text is linked
                    // at indices 82 to 98. A text shorter than 18 characters would make setSpan
                    // throw.
                    if (lang.equals("en")) {

                        wordToSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Opens buy_license_link in any app that handles browsable VIEW
                                // intents.
                                Intent browserIntent = new Intent();
                                browserIntent.setAction(Intent.ACTION_VIEW);
                                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                browserIntent.setData(Uri.parse(APActivityDialogLockedFeatures.this.getResources().getString(R.string.buy_license_link)));
                                APActivityDialogLockedFeatures.this.startActivity(browserIntent);
                            }
                        }, wordToSpan.length() - 18, wordToSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Colours exactly the same range as the clickable span, so the visible
                        // link matches the tappable area.
                        wordToSpan.setSpan(new ForegroundColorSpan(APActivityDialogLockedFeatures.this.getResources().getColor(R.color.colorFreeLink)), wordToSpan.length() - 18, wordToSpan.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else if (lang.equals("fa")) {


                        // Persian: the span runs from length-26 up to length-15. For example, a
                        // 100-character text is linked at indices 74 to 84. Any other language
                        // gets no spans and shows plain text.
                        wordToSpan.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent browserIntent = new Intent();
                                browserIntent.setAction(Intent.ACTION_VIEW);
                                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                browserIntent.setData(Uri.parse(APActivityDialogLockedFeatures.this.getResources().getString(R.string.buy_license_link)));
                                APActivityDialogLockedFeatures.this.startActivity(browserIntent);
                            }
                        }, wordToSpan.length() - 26, wordToSpan.length() - 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        wordToSpan.setSpan(new ForegroundColorSpan(APActivityDialogLockedFeatures.this.getResources().getColor(R.color.colorFreeLink)), wordToSpan.length() - 26, wordToSpan.length() - 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }

                // Set only after the spans are attached, so the TextView receives the styled text.
                tvContent.setText(wordToSpan);
                btnCancel.setVisibility(View.GONE);
                btnBuyLicense.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                // In this variant the single OK button only dismisses the dialog.
                btnOk.setOnClickListener(new DismissLockedFeaturesListener(this));
            } else {
                // No flag was set: the content text stays as the layout defines it, and the cancel
                // and buy-license buttons get their own listeners.
                btnCancel.setVisibility(View.VISIBLE);
                btnBuyLicense.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                btnCancel.setOnClickListener(new LockedFeaturesDialogCloseListener(this));
                btnBuyLicense.setOnClickListener(new LockedFeaturesDialogLicenseListener(this));
            }
        }
    }

}
