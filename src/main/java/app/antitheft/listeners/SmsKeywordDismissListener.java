/*
 * Finishes the SMS keyword dialog's host activity whenever the dialog is dismissed, whatever
 * caused the dismissal. This keeps the activity from staying open after its dialog is gone. The
 * dismissed dialog passed in is not used.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftSMSKeyword;

public final class SmsKeywordDismissListener implements DialogInterface.OnDismissListener {
    public final APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog;

    public SmsKeywordDismissListener(APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog) {
        this.smsKeywordDialog = smsKeywordDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.smsKeywordDialog.activity.finish();
    }
}
