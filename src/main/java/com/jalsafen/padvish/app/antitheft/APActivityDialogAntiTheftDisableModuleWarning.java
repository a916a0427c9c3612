/*
 * Hosts a non-cancelable confirmation dialog for disabling the anti-theft module. The activity
 * exists only to carry the dialog: onCreate builds and shows it, and onDestroy dismisses it. The
 * inner dialog class hands itself to separate listener objects for the disable click, the cancel
 * click and dismissal. Those listeners can reach the hosting activity through the dialog's public
 * activity field.
 */
package com.jalsafen.padvish.app.antitheft;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.antitheft.listeners.DisableWarningOkListener;
import app.antitheft.listeners.DisableWarningCancelListener;
import app.antitheft.listeners.DisableWarningDismissListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

public class APActivityDialogAntiTheftDisableModuleWarning extends AppCompatActivity {
    public AntiTheftDisableWarning disableWarning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableWarning = new AntiTheftDisableWarning(this);
        disableWarning.showDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity's window. The null check
        // covers destruction before onCreate assigned the field.
        if (disableWarning != null)
            disableWarning.dismissDialog();
    }

    public class AntiTheftDisableWarning extends DialogCreatorFirstMode {
        /**
         * Always the enclosing activity instance, independent of the same-named constructor
         * parameter, so listeners given this dialog can reach the host activity.
         */
        public final APActivityDialogAntiTheftDisableModuleWarning activity = APActivityDialogAntiTheftDisableModuleWarning.this;
        public Button btnDisable;
        public Button btnCancel;

        public AntiTheftDisableWarning(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_activity_in_antitheft_in_apactivityantitheftdisablemodulewarning);
            btnDisable = findViewById(R.id.btn_disable_in_dialog_anti_theft);
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_anti_theft);

            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);
            String headerStr = APActivityDialogAntiTheftDisableModuleWarning.this.getResources()
                    .getString(R.string.txt_anti_phishing_confirmation_disable);
            tvDialogTitleHeader.setText(headerStr);
            // With cancel disabled, neither back nor an outside tap closes the dialog, so it only
            // goes away through the two buttons' listeners or through the host's onDestroy.
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new DisableWarningDismissListener(this));
            // The base class's own cancel button is replaced by btnCancel from this layout;
            // INVISIBLE keeps its space in the header instead of collapsing it.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            btnDisable.setOnClickListener(new DisableWarningOkListener(this));
            btnCancel.setOnClickListener(new DisableWarningCancelListener(this));
        }
    }
}
