/*
 * Shows or masks the text of the SMS keyword dialog's confirm-keyword field, following a compound
 * button's checked state.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftSMSKeyword;

public final class ConfirmKeywordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog;

    public ConfirmKeywordVisibilityListener(APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog) {
        this.smsKeywordDialog = smsKeywordDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {

        // Unchecked shows the text plainly and checked masks it. Swapping the transformation
        // method only changes how the field is displayed, not the characters it holds.
        if (!checked) {
            smsKeywordDialog.etConfirmKeyword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            smsKeywordDialog.etConfirmKeyword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
