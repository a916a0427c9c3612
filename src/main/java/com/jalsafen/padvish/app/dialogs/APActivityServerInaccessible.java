package com.jalsafen.padvish.app.dialogs;

import com.jalsafen.padvish.utilities.NumberFormatUtils;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.dialogs.listeners.ServerInaccessibleDismissListener;
import app.dialogs.listeners.ServerInaccessibleCloseListener;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;

/**
 * An activity that shows a dialog telling the user the server is inaccessible
 */
public class APActivityServerInaccessible extends AppCompatActivity {

    /**
     * ServerInaccessible dialog instance
     */
    public APActivityServerInaccessible.ServerInaccessible serverInaccessible;

    /**
     * This class is created for representing a server inaccessible dialog
     */
    public class ServerInaccessible extends DialogCreatorSecondMode {
        public final APActivityServerInaccessible activity = APActivityServerInaccessible.this;
        /**
         * Server Inaccessible constructor
         *
         * @param ctx : Activity
         */
        public ServerInaccessible(Activity ctx) {
            // Dialog that tells the user the server cannot be reached. A missing resource is
            // passed to NumberFormatUtils.Exeption instead of being thrown.
            super(ctx);

            // If a lookup fails, the later steps are skipped, so the dismiss listener or button
            // handler may never be attached.
            try {
                //--- Init & Set View ---
                setContentView(R.layout.layout_dialog_app_activity_server_inaccessible);

                //--- Find by ID ---
                Button btnConfirm = findViewById(R.id.btn_confirm);
                // The default header icon is replaced with the disconnected-internet icon. The
                // null argument means no theme is applied.
                Drawable dIconFailed = APActivityServerInaccessible.this.getResources().getDrawable(R.drawable.ic_internet_connection_disabled, null);
                ivDialogIconHeader.setImageDrawable(dIconFailed);

                // Back or an outside touch closes the dialog and triggers the dismiss listener set
                // below.
                mDialog.setCancelable(true);

                setDialogSize(0.80f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);

                //---- Close by Dismiss -----
                mDialog.setOnDismissListener(new ServerInaccessibleDismissListener(this));
                //-------

                //---- OK/YES Click listener -----
                View.OnClickListener positiveClickListener = new ServerInaccessibleCloseListener(this);
                // The confirm button is the explicit close path, alongside dismissing the dialog.
                btnConfirm.setOnClickListener(positiveClickListener);
                //---------------------------------------------------------------------
            } catch (Resources.NotFoundException e) {
                NumberFormatUtils.Exeption("APActivityServerInaccessible : ServerInaccessible", e, APActivityServerInaccessible.this.getApplicationContext());
            }
        }
    }


    // --- Override Methods ----------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure while building or showing the dialog is passed to NumberFormatUtils.Exeption.
            // The activity then stays open without the dialog.
            serverInaccessible = new APActivityServerInaccessible.ServerInaccessible(APActivityServerInaccessible.this);
            serverInaccessible.showDialog();
        } catch (Exception ex) {
            NumberFormatUtils.Exeption("APActivityServerInaccessible : onCreate", ex, getApplicationContext());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished after the default back handling. onDestroy then dismisses the
        // dialog.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //--- Release ---
        if (serverInaccessible != null) {
            serverInaccessible.dismissDialog();
        }
    }

    // --------- END Override Methods ----------------------------
}
