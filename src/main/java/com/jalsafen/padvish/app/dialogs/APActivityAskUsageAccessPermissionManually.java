package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.AskUsageAccessManuallyCancelListener;
import app.dialogs.listeners.AskUsageAccessManuallyOkListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * This activity shows a dialog that asks the user to grant the usage access permission manually
 */
public class APActivityAskUsageAccessPermissionManually extends AppCompatActivity {

    public AskUsageAccessPermissionManuallyDialog askUsageAccessPermissionManuallyDialog;

    public class AskUsageAccessPermissionManuallyDialog extends DialogCreatorFirstMode {
        public final APActivityAskUsageAccessPermissionManually activity = APActivityAskUsageAccessPermissionManually.this;

        public AskUsageAccessPermissionManuallyDialog(Activity ctx) {
            super(ctx);
            setContentView(R.layout.layout_dialog_explain_usage_access_permission_manually);
            Button btnOk = findViewById(R.id.btn_ok);
            Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_ask_usage_access_permission_manually);

            mDialog.setCancelable(false);
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(getString(R.string.tv_txt_dialog_header_title_ask_permission));

            btnCancel.setOnClickListener(new AskUsageAccessManuallyCancelListener(this));
            btnOk.setOnClickListener(new AskUsageAccessManuallyOkListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        askUsageAccessPermissionManuallyDialog = new AskUsageAccessPermissionManuallyDialog(this);
        askUsageAccessPermissionManuallyDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (askUsageAccessPermissionManuallyDialog != null) {
            askUsageAccessPermissionManuallyDialog.dismissDialog();
        }
    }
}
