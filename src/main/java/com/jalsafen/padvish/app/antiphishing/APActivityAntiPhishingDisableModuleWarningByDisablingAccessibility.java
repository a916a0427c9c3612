/*
 * Confirms disabling the anti-phishing module when the route goes through the accessibility
 * settings, in a dialog hosted by an activity that only carries it. onCreate builds and shows the
 * dialog. The disable button goes to OpenAccessibilitySettingsClickListener, the cancel button to
 * DisableAccessibilityDialogClickListener, and the dismiss event to its own listener, each given
 * the dialog. When a result with request code 100 comes back to this activity, onActivityResult
 * dismisses the dialog, and onDestroy dismisses it as well.
 */
package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.DisableAccessibilityDialogClickListener;
import app.antiphishing.listeners.DisableAccessibilityDismissListener;
import app.antiphishing.listeners.OpenAccessibilitySettingsClickListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility extends AppCompatActivity {

    public AntiPhishingDisableWarning disableWarning;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWarning = new AntiPhishingDisableWarning(APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.this);
        disableWarning.showDialog();
    }

    public class AntiPhishingDisableWarning extends DialogCreatorFirstMode {
        public final APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility activity = APActivityAntiPhishingDisableModuleWarningByDisablingAccessibility.this;

        public Button btnDisable;
        public Button btnCancel;

        /**
         * The parameter shadows the activity field; onCreate passes the enclosing activity, so
         * both name the same object.
         */
        public AntiPhishingDisableWarning(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingdisablemodulewarningbydisablingaccessibility);

            btnDisable = findViewById(R.id.btn_disable_in_dialog_anti_phishing);
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_anti_phishing);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);

            // Initialize views needed at first mode
            String headerTitle = getResources().getString(R.string.txt_anti_phishing_confirmation_disable);
            tvDialogTitleHeader.setText(headerTitle);
            // Not cancelable, so back and outside touches leave the dialog open and only the two
            // buttons act.
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new DisableAccessibilityDismissListener(AntiPhishingDisableWarning.this));
            btnDialogCancel.setVisibility(View.INVISIBLE);

            /* setOnClickListener */
            btnDisable.setOnClickListener(new OpenAccessibilitySettingsClickListener(AntiPhishingDisableWarning.this));
            btnCancel.setOnClickListener(new DisableAccessibilityDialogClickListener(AntiPhishingDisableWarning.this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disableWarning != null){
            disableWarning.dismissDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 is handled here; any other result goes through super alone. This
        // relies on onCreate having already assigned disableWarning, which holds for a result
        // delivered to a created activity.
        if (requestCode == 100){
            disableWarning.dismissDialog();
        }
    }
}
