/*
 * Asks the user to confirm disabling the anti-phishing module, in a dialog hosted by an activity
 * that only carries it. onCreate builds the dialog and shows it. The confirm button, the cancel
 * button and the dismiss event each go to their own listener, which receives the dialog and can
 * reach this activity through its activity field. The dialog cannot be cancelled, so the user
 * leaves it through one of its buttons. onDestroy dismisses it with the activity.
 */
package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.DisableWarningCancelListener;
import app.antiphishing.listeners.DisableWarningConfirmListener;
import app.antiphishing.listeners.DisableWarningDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityAntiPhishingDisableModuleWarning extends AppCompatActivity {

    public AntiPhishingDisableWarning disableWarning;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWarning = new AntiPhishingDisableWarning(APActivityAntiPhishingDisableModuleWarning.this);
        disableWarning.showDialog();
    }

    public class AntiPhishingDisableWarning extends DialogCreatorFirstMode {
        public final APActivityAntiPhishingDisableModuleWarning activity = APActivityAntiPhishingDisableModuleWarning.this;

        public Button btnDisable;
        public Button btnCancel;

        /**
         * The parameter shadows the activity field here; onCreate passes the enclosing activity,
         * so both point to the same object.
         */
        public AntiPhishingDisableWarning(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingdisablemodulewarning);

            btnDisable = findViewById(R.id.btn_disable_in_dialog_anti_phishing);
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_anti_phishing);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);

            // Initialize views needed at first mode
            String headerTitle = getResources().getString(R.string.txt_anti_phishing_confirmation_disable);
            tvDialogTitleHeader.setText(headerTitle);
            // Not cancelable: back presses and outside touches do not close the dialog, so the
            // choice is made only through the two layout buttons.
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new DisableWarningDismissListener(AntiPhishingDisableWarning.this));
            // The base class's cancel button is hidden because the layout supplies its own cancel
            // button, wired below.
            btnDialogCancel.setVisibility(View.INVISIBLE);

            /* setOnClickListener */
            btnDisable.setOnClickListener(new DisableWarningConfirmListener(AntiPhishingDisableWarning.this));
            btnCancel.setOnClickListener(new DisableWarningCancelListener(AntiPhishingDisableWarning.this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate has assigned the dialog.
        if (disableWarning != null){
            disableWarning.dismissDialog();
        }
    }
}
