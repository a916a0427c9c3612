package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.ExplainPermissionOkListener;
import app.dialogs.listeners.ExplainPermissionCancelListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * It is used for explain causality ask required permission for antitheft service
 */
public class APActivityDialogExplainPermissionCausality extends AppCompatActivity {

    /**
     * ExplainDialog ask permission causality
     */
    public ExplainPermissionCausalityDialog explainPermissionCausalityDialog;

    /**
     * It is used for create ExplainDialog permission causality
     */
    public class ExplainPermissionCausalityDialog extends DialogCreatorFirstMode {
        public final APActivityDialogExplainPermissionCausality activity = APActivityDialogExplainPermissionCausality.this;

        /**
         * Kept as public fields, unlike the other dialogs' locals, so code holding this dialog can
         * reach the buttons after construction.
         */
        public Button btnOk;
        public Button btnCancel;

        /**
         * ExplainPermission Dialog class constructor
         * @param ctx : Activity
         */
        public ExplainPermissionCausalityDialog(Activity ctx) {
            // Non-cancelable explanation dialog with OK and Cancel buttons.
            super(ctx);

            //--- Init & Set View ---
            setContentView(R.layout.layout_dialog_explain_permission_causality_in_antitheft);

            //--- Find by ID ---
            // Ok/Yes Button
            btnOk = findViewById(R.id.btn_ok_in_dialog_explain_permission_causality_in_antitheft);
            // Cancel/No Button
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_explain_permission_causality_in_antitheft);

            // Back and outside touches do nothing, so the user must choose a button.
            mDialog.setCancelable(false);
            setDialogSize(0.80f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            final String strHeaderTitle = APActivityDialogExplainPermissionCausality.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
            // The base dialog's cancel button is hidden, leaving only the layout's OK and Cancel
            // buttons to close the dialog.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(strHeaderTitle);

            //---- OK/YES Click listener -----
            btnOk.setOnClickListener(new ExplainPermissionOkListener(this));
            //---- Cancel/NO Click listener -----
            btnCancel.setOnClickListener(new ExplainPermissionCancelListener(this));
        }

    }
    //--------------------------------------------------------------------------------------------

    // --- Override Methods ----------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created and shown at once in onCreate.
        explainPermissionCausalityDialog = new APActivityDialogExplainPermissionCausality.ExplainPermissionCausalityDialog(APActivityDialogExplainPermissionCausality.this);
        explainPermissionCausalityDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity. The null check
        // covers a failed onCreate.
        if (explainPermissionCausalityDialog != null) {
            explainPermissionCausalityDialog.dismissDialog();
        }
    }

}
