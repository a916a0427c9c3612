/*
 * Shows a dialog asking the user to grant device-admin rights, hosted by an activity with no
 * layout of its own. onCreate builds and shows the dialog, whose enable button passes the request
 * to DeviceAdminRequestClickListener. onResume closes the activity as soon as PermissionUtil
 * reports device admin is active, so returning from the grant screen ends the flow, and onDestroy
 * dismisses the dialog.
 */
package com.jalsafen.padvish.app.antitheft;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.antitheft.listeners.DeviceAdminRequestClickListener;
import app.antitheft.listeners.PermissionDialogDismissListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorFirstMode;
import com.jalsafen.padvish.utilities.PermissionUtil;

public class APActivityDialogAntiTheftPermission extends AppCompatActivity {

    public AntiTheftPermission antiTheftPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        antiTheftPermission = new AntiTheftPermission(APActivityDialogAntiTheftPermission.this);
        antiTheftPermission.showDialog();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so if admin rights are already active the activity
        // finishes immediately.
        if (PermissionUtil.isDeviceAdmin(getApplicationContext()))
            finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (antiTheftPermission != null)
            antiTheftPermission.dismissDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    public class AntiTheftPermission extends DialogCreatorFirstMode {
        public final APActivityDialogAntiTheftPermission activity = APActivityDialogAntiTheftPermission.this;
        public Button btnEnable;

        public AntiTheftPermission(Activity context) {
            super(context);

            setContentView(R.layout.layout_activity_dialog_in_antitheftpermission);
            btnEnable = findViewById(R.id.btn_enable_in_layoutdialogantitheftpermission);

            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.15f);

            String HeaderTxt = APActivityDialogAntiTheftPermission.this.getResources().getString(R.string.tv_txt_dialog_header_title_ask_permission);
            tvDialogTitleHeader.setText(HeaderTxt);
            // The back key can cancel the dialog, and any dismissal reaches
            // PermissionDialogDismissListener.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new PermissionDialogDismissListener(this));
            int visible = View.INVISIBLE;
            btnDialogCancel.setVisibility(visible);
            String antiTheftPermissionDesc = APActivityDialogAntiTheftPermission.this.getString(R.string.device_admin_desc);
            // The listener receives both the dialog and the host activity as its context.
            btnEnable.setOnClickListener(new DeviceAdminRequestClickListener(this, context));

        }
    }
}
