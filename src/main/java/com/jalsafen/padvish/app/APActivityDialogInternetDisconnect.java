/*
 * Shows a single "no internet" dialog inside its own activity. onCreate builds the inner
 * NoInternet dialog on top of DialogCreatorSecondMode and shows it, and onDestroy dismisses it, so
 * the dialog window is closed together with the activity. The dismiss listener and the two button
 * listeners are each given the dialog object, and they reach the owning activity through its
 * noInternetActivity field. Any exception during setup is logged through
 * NumberFormatUtils.Exeption with a tag and the application context, not rethrown.
 */
package com.jalsafen.padvish.app;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.listeners.DismissNoInternetButtonListener;
import app.listeners.DismissNoInternetListener;
import app.listeners.NoInternetDialogDismissListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

public class APActivityDialogInternetDisconnect extends AppCompatActivity {
    /**
     * Assigned in onCreate. It stays null if constructing the dialog throws, which is why
     * onDestroy checks it before dismissing.
     */
    public NoInternet noInternetDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            noInternetDialog = new NoInternet(APActivityDialogInternetDisconnect.this);
            noInternetDialog.showDialog();

        } catch (Exception e) {
            NumberFormatUtils.Exeption("APActivityInternetDisconnect : onCreate", e, getApplicationContext());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noInternetDialog != null) {
            noInternetDialog.dismissDialog();
        }
    }

    public class NoInternet extends DialogCreatorSecondMode {
        /**
         * Lets the listener classes, which receive only the dialog, get back to the enclosing
         * activity.
         */
        public final APActivityDialogInternetDisconnect noInternetActivity = APActivityDialogInternetDisconnect.this;
        public NoInternet(Activity activity) {

            super(activity);
            try {

                setContentView(R.layout.layout_dialog_app_internet_disconnect);
                Button btnConfirmNoInternet = findViewById(R.id.btn_confirm_no_internet);

                Drawable drawable = APActivityDialogInternetDisconnect.this.getResources()
                        .getDrawable(R.drawable.ic_internet_connection_disabled, null);
                ivDialogIconHeader.setImageDrawable(drawable);
                // This is overridden by the setCancelable(true) call a few lines below, and the
                // later call is the one that takes effect.
                mDialog.setCancelable(false);
                setDialogSize(0.80f, -2.0F, 0.3f);
                // INVISIBLE hides the cancel button but keeps its space in the layout, unlike
                // GONE.
                btnDialogCancel.setVisibility(View.INVISIBLE);
                mDialog.setCancelable(true);
                // Every way of closing the dialog goes through this dismiss listener, whether by
                // back or touch outside (now cancelable), by cancel or by confirm.
                mDialog.setOnDismissListener(new NoInternetDialogDismissListener(this));
                btnDialogCancel.setOnClickListener(new DismissNoInternetButtonListener(this));
                btnConfirmNoInternet.setOnClickListener(new DismissNoInternetListener(this));
            } catch (Exception e) {
                NumberFormatUtils.Exeption("APActivityInternetDisconnect : NoInternet", e,
                        APActivityDialogInternetDisconnect.this.getApplicationContext());
            }

        }

    }


}
