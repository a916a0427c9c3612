/*
 * Asks the user to confirm stopping a running scan, using a dialog that cannot be cancelled.
 * onCreate builds CustomCancelDialog, whose constructor sets the layout, size, header icon and
 * listeners, and then shows it. The OK button, the cancel button and the dismiss event are each
 * handled by a CancelScan listener class that is given the dialog. onDestroy dismisses the dialog
 * if it exists.
 */
package com.jalsafen.padvish.app.scanner.mainscan;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.scanner.listeners.CancelScanDismissListener;
import app.scanner.listeners.CancelScanNegativeClickListener;
import app.scanner.listeners.CancelScanPositiveClickListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;

public class APActivityCancelScanProcess extends AppCompatActivity
{

    //-------------------------------------- Instance Section ---------------------------

    public CustomCancelDialog cancelDialog;

    //-------------------------------------- Override Section ---------------------------
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, null);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The constructor does all of the setup, so the dialog is ready as soon as showDialog is
        // called.
        cancelDialog = new CustomCancelDialog(APActivityCancelScanProcess.this);
        cancelDialog.showDialog();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cancelDialog != null) cancelDialog.dismissDialog();

    }

    public class CustomCancelDialog extends DialogCreatorSecondMode
    {
        /**
         * Outer activity reference made available to the listeners through the dialog.
         */
        public final APActivityCancelScanProcess activity = APActivityCancelScanProcess.this;
        public CustomCancelDialog(final Activity activity)
        {
            super(activity);

            setContentView(R.layout.layout_dialog_cancel_scan_process);

            Button btnCancelInDialog = findViewById(R.id.btn_cancel_in_dialog_cancel_scan_process);
            Button btnOkInDialog = findViewById(R.id.btn_ok_in_dialog_cancel_scan_process);

            float widthPercent = .80f;
            float heightDialogRatio = .30f;
            // Passes a width fraction of 0.80 and WRAP_CONTENT height, with 0.30 as the height
            // ratio argument.
            setDialogSize(widthPercent, ViewGroup.LayoutParams.WRAP_CONTENT, heightDialogRatio);

            btnDialogCancel.setVisibility(View.INVISIBLE);
            Resources res = getResources();
            // Passing a null theme loads the drawable without resolving theme attributes.
            Drawable drawable = res.getDrawable(R.drawable.ic_scan_in_dialog_choose_scan_type, null);
            ivDialogIconHeader.setImageDrawable(drawable);

            // With setCancelable(false) the back key does not close the dialog, leaving the
            // dialog's own buttons to end it.
            mDialog.setCancelable(false);

            mDialog.setOnDismissListener(new CancelScanDismissListener(this));

            // OK confirms stopping the scan, and the other button declines; each listener is given
            // this dialog.
            btnOkInDialog.setOnClickListener(new CancelScanPositiveClickListener(this));

            btnCancelInDialog.setOnClickListener(new CancelScanNegativeClickListener(this));
        }
 }
}
