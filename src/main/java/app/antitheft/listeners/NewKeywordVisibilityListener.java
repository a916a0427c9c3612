/*
 * Shows or masks the text of the SMS keyword dialog's new-keyword field, following a compound
 * button's checked state. It matches ConfirmKeywordVisibilityListener, which does the same for the
 * confirm field.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftSMSKeyword;

public final class NewKeywordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog;

    public NewKeywordVisibilityListener(APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword smsKeywordDialog) {
        this.smsKeywordDialog = smsKeywordDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {

        // Checked masks the text and unchecked reveals it. Only the display changes, not the
        // characters held in the field.
        if (!checked) {
            smsKeywordDialog.etNewKeyword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            smsKeywordDialog.etNewKeyword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
