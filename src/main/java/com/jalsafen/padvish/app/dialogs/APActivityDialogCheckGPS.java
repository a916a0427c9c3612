package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.AskGpsOkListener;
import app.dialogs.listeners.AskGpsCancelListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * This activity shows a dialog that asks the user to turn on GPS manually
 */
public class APActivityDialogCheckGPS extends AppCompatActivity {

    /**
     * GPS Ask dialog
     */
    public APActivityDialogCheckGPS.AskDialogCheckGPS askDialogCheckGPS;

    /**
     * This class is created for representing a dialog when user didn't allow Gps and
     * ask permission from user
     */
    public class AskDialogCheckGPS extends DialogCreatorFirstMode {
        public final APActivityDialogCheckGPS activity = APActivityDialogCheckGPS.this;

        /**
         * AskDialogCheckGPS class constructor
         * @param ctx : Activity
         */
        public AskDialogCheckGPS(Activity ctx) {
            // Activity that exists only to host the non-cancelable GPS prompt.
            super(ctx);

            //--- Init & Set View ---
            setContentView(R.layout.layout_activity_dialog_check_gps);

            //--- Find by ID ---
            // Ok/Yes Button
            Button btnConfirm = findViewById(R.id.btn_ok_in_dialog_ask_permission_gps_manually);

            // Cancel/No Button
            Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_ask_permission_gps_manually);

            // Dialogs settings
            mDialog.setCancelable(false);
            // The third size argument is 0.3f here, where the overlay dialog uses 0.25f.
            setDialogSize(0.80f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            final String strHeaderTitle = APActivityDialogCheckGPS.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
            // The base dialog's cancel button is hidden, so the layout's own buttons are the only
            // way out.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(strHeaderTitle);

            //---- Cancel/NO Click listener -----
            View.OnClickListener btnCancelClickListener = new AskGpsCancelListener(this);

            //---- OK/YES Click listener -----
            View.OnClickListener btnConfirmClickListener = new AskGpsOkListener(this);

            //---- Set Click listener to Buttons -----
            btnCancel.setOnClickListener(btnCancelClickListener);
            // With cancelable off, these two listeners are the only paths that leave the dialog.
            btnConfirm.setOnClickListener(btnConfirmClickListener);
        }
    }
    //--------------------------------------------------------------------------------------------

    // --- Override Methods ----------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown right away in onCreate.
        askDialogCheckGPS = new APActivityDialogCheckGPS.AskDialogCheckGPS(APActivityDialogCheckGPS.this);
        askDialogCheckGPS.showDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps the dialog window from leaking. The field is null only if
        // onCreate failed before assigning it.
        if (askDialogCheckGPS != null) {
            askDialogCheckGPS.dismissDialog();
        }
    }

    // --------- END Override Methods ----------------------------
}
