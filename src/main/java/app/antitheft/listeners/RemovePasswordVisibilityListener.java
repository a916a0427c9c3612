/*
 * Switches the remove-password field between readable and masked text as a compound button is
 * toggled: unchecked shows the text, checked masks it.
 */
package app.antitheft.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftRemovePassword;

/**
 * listener for set visibility in remove password dialog
 */
public final class RemovePasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Dialog whose etRemovePassword field is changed on each toggle.
     */
    private final APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword dialog;

    public RemovePasswordVisibilityListener(APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod only hides line breaks, so the typed characters show;
        // PasswordTransformationMethod puts the dot masking back.
        if (!isChecked) {
            dialog.etRemovePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            dialog.etRemovePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }
}
