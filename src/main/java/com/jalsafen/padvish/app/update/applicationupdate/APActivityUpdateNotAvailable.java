/*
 * Shows a no-update-available dialog from a bare activity. onCreate builds the inner dialog and
 * shows it, and onDestroy dismisses it if it was created. The dialog inflates its layout, makes
 * itself cancelable and sized, and hides the cancel button from the base dialog. It then wires a
 * dismiss listener and a confirm-button listener, each given the wrapper itself. Construction
 * errors are reported through NumberFormatUtils.Exeption.
 */
package com.jalsafen.padvish.app.update.applicationupdate;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.update.dialogs.NoUpdateCloseListener;
import app.update.dialogs.NoUpdateDismissListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * an activity for dialog for update not available
 */
public class APActivityUpdateNotAvailable extends AppCompatActivity {
    /**
     * Null until construction in onCreate succeeds, so onDestroy checks it.
     */
    public NoUpdateAvailable noUpdateAvailableDialog;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            noUpdateAvailableDialog = new NoUpdateAvailable(this);
            noUpdateAvailableDialog.showDialog();
        } catch (Exception e) {
            NumberFormatUtils.Exeption("APActivityUpdateNotAvailable : onCreate", e, this.getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing before the activity is gone prevents the dialog window from outliving its
        // owner.
        if (noUpdateAvailableDialog != null) {
            noUpdateAvailableDialog.dismissDialog();
        }
    }

    public class NoUpdateAvailable extends DialogCreatorFirstMode {
        /**
         * Gives the listeners, which receive this wrapper, a path back to the host activity.
         */
        public final APActivityUpdateNotAvailable activity = APActivityUpdateNotAvailable.this;
        public Button btnCancelDialog;
        public Button btnConfirmNoUpgrade;

        public NoUpdateAvailable(Activity activity) {
            super(activity);
            try {
                setContentView(R.layout.layout_dialog_app_upgrade_not_available);
                btnConfirmNoUpgrade = findViewById(R.id.btn_confirm_no_upgrade);

                // The cancel button comes from the base dialog and is hidden just below; only the
                // confirm button is meant to close the dialog.
                btnCancelDialog = btnDialogCancel;

                mDialog.setCancelable(true);
                setDialogSize(
                        0.8F,
                        -2.0F,
                        0.3F);
                // INVISIBLE keeps the button's layout space while hiding it.
                btnCancelDialog.setVisibility(View.INVISIBLE);

                mDialog.setOnDismissListener(new NoUpdateDismissListener(this));

                // The confirm button uses a close listener, and closing the dialog also fires the
                // dismiss listener set above.
                btnConfirmNoUpgrade.setOnClickListener(new NoUpdateCloseListener(this));


            } catch (Exception e) {
                NumberFormatUtils.Exeption("APActivityUpdateNotAvailable : NoUpdateAvailable",
                        e, APActivityUpdateNotAvailable.this.getApplicationContext());
            }

        }
    }
}
