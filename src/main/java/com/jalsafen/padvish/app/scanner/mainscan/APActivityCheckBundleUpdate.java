/*
 * Tells the user the scan database is out of date and offers to open the bundle update screen.
 * onCreate builds and shows CustomCheckBundleUpdateDialog, which handles its own button clicks in
 * onClick. OK starts APActivityUpdateBundle and finishes; cancel just finishes. Dismissing the
 * dialog in any way also finishes the activity, and onDestroy dismisses the dialog if it still
 * exists.
 */
package com.jalsafen.padvish.app.scanner.mainscan;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.update.bundleupdate.APActivityUpdateBundle;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;

public class APActivityCheckBundleUpdate extends AppCompatActivity
{
    //-------------------------------------- Instance Section ---------------------------
    public CustomCheckBundleUpdateDialog CheckBundleUpdateDialog;

    //-------------------------------------- Override Section ---------------------------
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The constructor wires the buttons and the dismiss handling, so showDialog is the only
        // call needed.
        CheckBundleUpdateDialog = new CustomCheckBundleUpdateDialog(this);
        CheckBundleUpdateDialog.showDialog();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(CheckBundleUpdateDialog != null) CheckBundleUpdateDialog.dismissDialog();
    }

    /**
     * Acts as its own click listener, so one onClick serves both buttons by switching on the view
     * id.
     */
    public class CustomCheckBundleUpdateDialog extends DialogCreatorSecondMode implements View.OnClickListener
    {
        public Button btnCancelDialog;
        public Button btnOk;
        public Button btnCancel;
        public CustomCheckBundleUpdateDialog(Activity activity)
        {
            super(activity);

            setContentView(R.layout.layout_dialog_db_outofdate);

            btnOk = findViewById(R.id.btn_ok_in_dialog_db_outofdate);
            btnCancel = findViewById(R.id.btn_cancel_in_dialog_db_outofdate);

            float widthPercent = .80f;
            float heightDialogRatio = .35f;
            // Passes a width fraction of 0.80 and WRAP_CONTENT height, with 0.35 as the height
            // ratio argument.
            setDialogSize(widthPercent, ViewGroup.LayoutParams.WRAP_CONTENT, heightDialogRatio);

            //مفسر برای این گزینه ها درست شده
            btnOk.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            //Now Get Header Layout
            btnCancelDialog = btnDialogCancel;
            btnCancelDialog.setVisibility(View.INVISIBLE);

            Resources res = getResources();
            Drawable drawable = res.getDrawable(R.drawable.ic_db_out_of_date_in_layout_fragment_init_update_bundle_in_apactivityupdatebundle, null);
            // getDrawable can return null, so the tint is applied only when a drawable was loaded;
            // setImageDrawable accepts null.
            if (drawable != null)
            {
                drawable.setTint(getColor(R.color.colorWhitePrimaryDark));
            }
            ivDialogIconHeader.setImageDrawable(drawable);
            // The dialog can be cancelled with the back key, and that path also reaches the
            // dismiss listener below.
            mDialog.setCancelable(true);
            // Closing the dialog by any route ends the activity too, so the screen does not stay
            // open after its dialog is gone.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialogInterface)
                {
                    finish();
                }
            });

        }

        @Override
        public void onClick(View v)
        {

            // Resource ids can serve as case labels here because they are compile-time constants
            // in an app module.
            switch (v.getId())
            {
                case R.id.btn_ok_in_dialog_db_outofdate:
                    Intent intent = new Intent(APActivityCheckBundleUpdate.this, APActivityUpdateBundle.class);
                    startActivity(intent);
                    // RESULT_OK tells the scan screen not to start a scan while the update runs.
                    // Finishing after starting the update screen means back from it does not
                    // return to this prompt.
                    setResult(RESULT_OK);
                    finish();
                    break;

                // Cancel finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED.
                case R.id.btn_cancel_in_dialog_db_outofdate:
                    finish();
                    break;

            }
        }
    }
}
