/*
 * Opens the SMS keyword dialog activity from the anti-theft main screen when the bound view is
 * clicked.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftSMSKeyword;

/**
 * this listener class open SmsKeyword dialog
 * after click
 */
public final class SmsKeywordClickListener implements View.OnClickListener {

    private final APActivityAntiTheftMain activity;

    public SmsKeywordClickListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A plain start with no extras, so the dialog gets no data from this click and sends no
        // result back to the main activity.
        activity.startActivity(new Intent(activity, APActivityDialogAntiTheftSMSKeyword.class));
    }
}
