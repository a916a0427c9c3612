/*
 * Switches the current-password field of the password dialog between readable and masked text as a
 * compound button is toggled: unchecked shows the text, checked masks it.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPassword;

/**
 * for set visibility of current password field in password dialog
 */
public final class CurrentPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Dialog whose etCurrentPassword field is changed on each toggle.
     */
    private final APActivityDialogAntiTheftPassword.APAntiTheftPassword dialog;

    public CurrentPasswordVisibilityListener(APActivityDialogAntiTheftPassword.APAntiTheftPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod only hides line breaks, so the typed characters show;
        // PasswordTransformationMethod puts the dot masking back.
        if (!isChecked) {
            dialog.etCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            dialog.etCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
