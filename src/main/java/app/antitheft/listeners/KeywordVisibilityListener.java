/*
 * Switches the current-keyword field in the SMS keyword dialog between readable and masked text,
 * following the checked state of a compound button.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftSMSKeyword;

public final class KeywordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword keywordDialog;

    public KeywordVisibilityListener(APActivityDialogAntiTheftSMSKeyword.AntiTheftSMSKeyword keywordDialog) {
        this.keywordDialog = keywordDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The sense is inverted. Unchecked shows the text in plain form and checked masks it with
        // dots. Swapping the branches would reverse what the toggle means.
        if (!isChecked) {
            keywordDialog.etCurrentKeyword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            keywordDialog.etCurrentKeyword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
