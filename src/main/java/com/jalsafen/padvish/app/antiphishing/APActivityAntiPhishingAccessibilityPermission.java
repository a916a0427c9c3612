/*
 * Shows a dialog, hosted by an activity that exists only to carry it, asking the user to turn on
 * accessibility for anti-phishing and listing four rule texts. onCreate builds the inner dialog
 * and shows it. The enable button and the dismiss event are handed to listeners that each receive
 * the dialog, and the dialog reaches back to this activity through its activity field. onResume
 * closes the activity as soon as PermissionUtil reports accessibility is on, and onDestroy
 * dismisses the dialog so it does not outlive its host.
 */
package com.jalsafen.padvish.app.antiphishing;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.AccessibilityPermissionDismissListener;
import app.antiphishing.listeners.AccessibilitySettingsClickListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.PermissionUtil;
import com.jalsafen.padvish.utilities.Utilities;

public class APActivityAntiPhishingAccessibilityPermission extends AppCompatActivity {

    /**
     * Kept on the activity so onDestroy can dismiss the dialog; it stays null only until onCreate
     * assigns it.
     */
    public AntiPhishingAccessibilityPermission accessibilityPermission;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor builds the whole layout and wires every listener, so it has to complete
        // before showDialog is called.
        accessibilityPermission = new AntiPhishingAccessibilityPermission(APActivityAntiPhishingAccessibilityPermission.this);
        accessibilityPermission.showDialog();
    }


    /**
     * As an inner class, each instance is bound to the enclosing activity, and listeners given
     * this dialog can reach that activity through the activity field.
     */
    public class AntiPhishingAccessibilityPermission extends DialogCreatorFirstMode {
        public final APActivityAntiPhishingAccessibilityPermission activity = APActivityAntiPhishingAccessibilityPermission.this;

        public Button btnEnable;

        public TextView textViewRule1;
        public TextView textViewRule2;
        public TextView textViewRule3;
        public TextView textViewRule4;

        /**
         * Inside this constructor the parameter shadows the field of the same name; onCreate
         * passes the enclosing activity, so both refer to the same object.
         */
        public AntiPhishingAccessibilityPermission(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingaccessibilitypermission);

            btnEnable = findViewById(R.id.btn_enable_in_dialog_anti_phishing);

            textViewRule1 = findViewById(R.id.tv_accessibility_permission_one_in_layout_dialog_anti_phishing);
            textViewRule2 = findViewById(R.id.tv_accessibility_permission_two_in_layout_dialog_anti_phishing);
            textViewRule3 = findViewById(R.id.tv_accessibility_permission_three_in_layout_dialog_anti_phishing);
            textViewRule4 = findViewById(R.id.tv_accessibility_permission_four_in_layout_dialog_anti_phishing);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);

            // Initialize views needed at first mode
            String headerTitle = getResources().getString(R.string.txt_anti_phishing_accessibility_permission_title);
            tvDialogTitleHeader.setText(headerTitle);
            // Cancelable, so the user can close the dialog with back without using the enable
            // button.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new AccessibilityPermissionDismissListener(AntiPhishingAccessibilityPermission.this));
            // INVISIBLE hides the base class's cancel button but keeps its space in the layout, so
            // the rest of the header does not shift.
            btnDialogCancel.setVisibility(View.INVISIBLE);

            SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(APActivityAntiPhishingAccessibilityPermission.this);
            // The stored language choice decides how the rule texts are shown; when nothing is
            // stored, the default "en" sends control to the else branch.
            String getlanguage = sharedPreferences.getString(getResources().getString(R.string.sharedpreferences_for_settings_language_show_choose_language), "en");

            // Only an exact "fa" takes this branch. Each rule string then goes through
            // ConvertNumberEngToPer before display, and any other value shows the strings
            // unchanged.
            if (getlanguage.equals("fa")) {
                textViewRule1.setText(NumberFormatUtils.ConvertNumberEngToPer(getString(R.string.txt_antiphishing_accessibility_permission_one)));
                textViewRule2.setText(NumberFormatUtils.ConvertNumberEngToPer(getString(R.string.txt_antiphishing_accessibility_permission_two)));
                textViewRule3.setText(NumberFormatUtils.ConvertNumberEngToPer(getString(R.string.txt_antiphishing_accessibility_permission_three)));
                textViewRule4.setText(NumberFormatUtils.ConvertNumberEngToPer(getString(R.string.txt_antiphishing_accessibility_permission_four)));
            } else {
                textViewRule1.setText(getString(R.string.txt_antiphishing_accessibility_permission_one));
                textViewRule2.setText(getString(R.string.txt_antiphishing_accessibility_permission_two));
                textViewRule3.setText(getString(R.string.txt_antiphishing_accessibility_permission_three));
                textViewRule4.setText(getString(R.string.txt_antiphishing_accessibility_permission_four));
            }


            /* setOnClickListeners */
            btnEnable.setOnClickListener(new AccessibilitySettingsClickListener(AntiPhishingAccessibilityPermission.this));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from the settings screen.
        // Once accessibility reports as on, the activity closes itself without another tap.
        if(PermissionUtil.isAccessibilitySettingsOn(getApplicationContext())){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate has assigned the dialog.
        if (accessibilityPermission != null){
            accessibilityPermission.dismissDialog();
        }
    }
}
