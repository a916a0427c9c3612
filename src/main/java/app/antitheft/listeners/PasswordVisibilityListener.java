/*
 * Toggles only the new-password field of the password dialog between readable and masked text. The
 * confirm and current fields are not touched.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPassword;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final APActivityDialogAntiTheftPassword.APAntiTheftPassword passwordDialog;

    public PasswordVisibilityListener(APActivityDialogAntiTheftPassword.APAntiTheftPassword passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // show password
        if(!isChecked){
            passwordDialog.etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else{
            passwordDialog.etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
