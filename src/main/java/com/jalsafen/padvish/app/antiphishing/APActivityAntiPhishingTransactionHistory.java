/*
 * Asks the user to confirm clearing the anti-phishing transaction history, in a dialog hosted by
 * an activity that only carries it. onCreate builds the dialog on DialogCreatorSecondMode and
 * shows it. The header gets a trash icon and no title is set here. The confirm button and the
 * dismiss event each go to a listener that receives the dialog and can reach this activity through
 * its activity field, and onDestroy dismisses the dialog with its host.
 */
package com.jalsafen.padvish.app.antiphishing;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalsafen.padvish.R;
import app.antiphishing.listeners.ClearHistoryClickListener;
import app.antiphishing.listeners.ClearHistoryDismissListener;
import com.jalsafen.padvish.modules.dialog.DialogCreatorSecondMode;

public class APActivityAntiPhishingTransactionHistory extends AppCompatActivity {

    public AntiPhishingClearTransactionHistory clearTransactionHistory;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearTransactionHistory = new AntiPhishingClearTransactionHistory(APActivityAntiPhishingTransactionHistory.this);
        clearTransactionHistory.showDialog();
    }

    public class AntiPhishingClearTransactionHistory extends DialogCreatorSecondMode {
        public final APActivityAntiPhishingTransactionHistory activity = APActivityAntiPhishingTransactionHistory.this;

        public Button btnConfirm;

        /**
         * The parameter shadows the activity field; onCreate passes the enclosing activity, so
         * both are the same object.
         */
        public AntiPhishingClearTransactionHistory(Activity activity) {
            super(activity);

            this.setContentView(R.layout.layout_activity_in_antiphishing_in_apactivityantiphishingtransactionhistory);

            btnConfirm = findViewById(R.id.btn_confirm_in_dialog_anti_phishing);

            // Layout parameters
            setDialogSize(0.8f, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);

            // Initialize views needed at first mode
            Drawable drawable = getResources().getDrawable(R.drawable.ic_trash_anti_phishing_clear_history, null);
            ivDialogIconHeader.setImageDrawable(drawable);
            // Cancelable, so back closes the dialog without clearing anything; only the confirm
            // button triggers the clear listener.
            mDialog.setCancelable(true);
            mDialog.setOnDismissListener(new ClearHistoryDismissListener(AntiPhishingClearTransactionHistory.this));
            btnDialogCancel.setVisibility(View.INVISIBLE);

            /* setOnClickListeners */
            btnConfirm.setOnClickListener(new ClearHistoryClickListener(AntiPhishingClearTransactionHistory.this));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before onCreate has assigned the dialog.
        if (clearTransactionHistory != null){
            clearTransactionHistory.dismissDialog();
        }
    }
}
