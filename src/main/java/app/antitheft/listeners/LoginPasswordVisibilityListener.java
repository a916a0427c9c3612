/*
 * Switches the login dialog's password field between readable and masked text whenever its toggle
 * changes state.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftLogin;

public final class LoginPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog;

    public LoginPasswordVisibilityListener(APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // show password
        if(!isChecked){
            loginDialog.etEnterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else{
            loginDialog.etEnterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
