package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.AskAppOverlayCancelListener;
import app.dialogs.listeners.AskAppOverlayOkListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * This activity shows a dialog that asks the user to allow the overlay permission manually
 */
public class APActivityDialogAskAppOverlayManually extends AppCompatActivity {

    /**
     * For create an instance of AskAppOverlayManually class
     */
    public AskAppOverlayManually askAppOverlayManually;

    /**
     * This class is created for representing a dialog when user
     * didn't allow overlay permission and ask permission
     * from user
     */
    public class AskAppOverlayManually extends DialogCreatorFirstMode {
        public final APActivityDialogAskAppOverlayManually activity = APActivityDialogAskAppOverlayManually.this;

        /**
         * AskAppOverlayManually class constructor
         * @param ctx - Activity
         */
        public AskAppOverlayManually(Activity ctx) {
            // Activity that exists only to host this non-cancelable permission dialog.
            super(ctx);
            //--- Init & Set View
            setContentView(R.layout.layout_activity_dialog_ask_app_overlay_manually);
            //--- Find by ID
            // Ok/Yes Button
            Button btnConfirm = findViewById(R.id.btn_ok);

            // Cancel/No Button
            Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_ask_app_overlay_manually);

            // Back and outside touches are ignored, so the user has to answer with OK or Cancel.
            mDialog.setCancelable(false);
            setDialogSize(0.80f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
            final String strHeaderTitle = APActivityDialogAskAppOverlayManually.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
            // The base dialog's own cancel button is hidden, so only the layout's buttons close the
            // dialog.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(strHeaderTitle);

            //---- Cancel/NO Click listener -----
            View.OnClickListener btnCancelClickListener = new AskAppOverlayCancelListener(this);

            //---- OK/YES Click listener -----
            View.OnClickListener btnConfirmClickListener = new AskAppOverlayOkListener(this);

            btnCancel.setOnClickListener(btnCancelClickListener);

            btnConfirm.setOnClickListener(btnConfirmClickListener);
        }
    }
    //--------------------------------------------------------------------------------------------

    // --- Override Methods ----------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created and shown as soon as the activity starts.
        askAppOverlayManually = new APActivityDialogAskAppOverlayManually.AskAppOverlayManually(APActivityDialogAskAppOverlayManually.this);
        askAppOverlayManually.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity. The null check
        // covers a failed onCreate.
        if (askAppOverlayManually != null) {
            askAppOverlayManually.dismissDialog();
        }
    }

    // --------- END Override Methods ----------------------------
}
