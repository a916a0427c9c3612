package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.ExplainPermissionActivityOkListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * It is used for explain causality ask required permission
 */
public class APActivityExplainPermissionCausality extends AppCompatActivity {

    /**
     * ExplainDialog ask permission causality
     */
    public ExplainPermissionCausalityDialog explainPermissionCausalityDialog;

    /**
     * It is used for create ExplainDialog permission causality
     */
    public class ExplainPermissionCausalityDialog extends DialogCreatorFirstMode {
        public final APActivityExplainPermissionCausality activity = APActivityExplainPermissionCausality.this;
        /**
         * ExplainPermission Dialog class constructor
         * @param ctx : Activity
         */
        public ExplainPermissionCausalityDialog(Activity ctx) {
            // Non-cancelable explanation dialog with a single OK button.
            super(ctx);

            //--- Init & Set View ---
            setContentView(R.layout.layout_dialog_explain_permission_causality);

            //--- Find by ID ---
            // Ok/Yes Button
            Button btnConfirm = findViewById(R.id.btn_ok_in_dialog_explain_permission_causality);

            // Back and outside touches are ignored.
            mDialog.setCancelable(false);
            setDialogSize(0.80f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
            final String strHeaderTitle = APActivityExplainPermissionCausality.this.getString(R.string.tv_txt_dialog_header_title_ask_permission);
            // The base cancel button is hidden. With cancelable off, OK is the only way to close
            // this dialog.
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(strHeaderTitle);

            //---- OK/YES Click listener -----
            View.OnClickListener btnConfirmClickListener = new ExplainPermissionActivityOkListener(this);
            // If this id is missing from the layout, the call throws and the dialog cannot be
            // closed.
            btnConfirm.setOnClickListener(btnConfirmClickListener);
        }
    }
    //--------------------------------------------------------------------------------------------

    // --- Override Methods ----------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown as soon as the activity starts.
        explainPermissionCausalityDialog = new APActivityExplainPermissionCausality.ExplainPermissionCausalityDialog(APActivityExplainPermissionCausality.this);
        explainPermissionCausalityDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the activity goes, so its window does not leak.
        if (explainPermissionCausalityDialog != null) {
            explainPermissionCausalityDialog.dismissDialog();
        }
    }
    //----------------------------------
}
