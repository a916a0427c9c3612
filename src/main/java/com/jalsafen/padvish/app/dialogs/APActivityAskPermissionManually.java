package com.jalsafen.padvish.app.dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.AskPermissionManuallyCancelListener;
import app.dialogs.listeners.AskPermissionManuallyOkListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;

/**
 * This activity shows a dialog that asks the user to grant the refused permissions manually
 */
public class APActivityAskPermissionManually extends AppCompatActivity {

    public AskPermissionManuallyDialog askPermissionManuallyDialog;

    public class AskPermissionManuallyDialog extends DialogCreatorFirstMode {
        public final APActivityAskPermissionManually activity = APActivityAskPermissionManually.this;

        public AskPermissionManuallyDialog(Activity ctx) {
            super(ctx);
            setContentView(R.layout.layout_dialog_ask_permission_manually);
            Button btnOk = findViewById(R.id.btn_ok_in_dialog_ask_permission_manually);
            Button btnCancel = findViewById(R.id.btn_cancel_in_dialog_ask_permission_manually);

            mDialog.setCancelable(false);
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
            btnDialogCancel.setVisibility(View.INVISIBLE);
            tvDialogTitleHeader.setText(getString(R.string.tv_txt_dialog_header_title_ask_permission));

            btnCancel.setOnClickListener(new AskPermissionManuallyCancelListener(this));
            btnOk.setOnClickListener(new AskPermissionManuallyOkListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        askPermissionManuallyDialog = new AskPermissionManuallyDialog(this);
        askPermissionManuallyDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (askPermissionManuallyDialog != null) {
            askPermissionManuallyDialog.dismissDialog();
        }
    }
}
