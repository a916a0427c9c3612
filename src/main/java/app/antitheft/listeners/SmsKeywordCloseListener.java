/*
 * Closes the SMS keyword dialog by finishing its host activity when the view is clicked. This
 * listener sets no result, does not read the keyword fields and ignores the clicked view.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftSMSKeyword;

public final class SmsKeywordCloseListener implements View.OnClickListener {
    public final APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog;

    public SmsKeywordCloseListener(APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog) {
        this.smsKeywordDialog = smsKeywordDialog;
    }

    @Override
    public final void onClick(View v) {
        this.smsKeywordDialog.activity.finish();
    }
}
