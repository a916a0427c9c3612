/*
 * Shows a confirmation dialog with a risk icon and an OK button; both the OK press and dismissal
 * are handled by listeners that receive the dialog. Pressing back starts the main activity
 * explicitly and finishes this one.
 */
package com.jalsafen.padvish.app.scanner.mainscan;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.APActivityMain;
import app.scanner.listeners.ConfirmSafeScanClickListener;
import app.scanner.listeners.ConfirmSafeScanDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;

public class APActivityConfirmSafeScan extends AppCompatActivity {
    public CustomConfirmSafeScanDialog cancelDialog;

    @Override
    public void onBackPressed() {
        // Default back handling runs first; the main activity is then started so the user lands
        // there.
        super.onBackPressed();
        Intent intentActivityMain;
        intentActivityMain = new Intent(APActivityConfirmSafeScan.this, APActivityMain.class);
        startActivity(intentActivityMain);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelDialog = new CustomConfirmSafeScanDialog(this);
        cancelDialog.showDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog window together with the activity.
        if (cancelDialog != null)
            cancelDialog.dismissDialog();
    }

    public class CustomConfirmSafeScanDialog extends DialogCreatorSecondMode {
        public final APActivityConfirmSafeScan activity = APActivityConfirmSafeScan.this;

        public CustomConfirmSafeScanDialog(Activity activity) {
            super(activity);
            setContentView(R.layout.layout_dialog_confirm_safe_scan);
            Button btnOk = findViewById(R.id.btn_ok_in_dialog_confirm_safe_scan);
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.30f);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_risk, null);
            ivDialogIconHeader.setImageDrawable(drawable);
            // Only cancellation itself is enabled here; behaviour on a touch outside the dialog is
            // left at the dialog's default.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new ConfirmSafeScanDismissListener(this));
            btnOk.setOnClickListener(new ConfirmSafeScanClickListener(this));
        }
    }
}
