/*
 * Closes the password dialog by finishing its host activity when the bound view is clicked.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPassword;

/**
 * for close password dialog activity on click
 */
public final class PasswordDialogCloseClickListener implements View.OnClickListener {

    private final APActivityDialogAntiTheftPassword.APAntiTheftPassword dialog;

    public PasswordDialogCloseClickListener(APActivityDialogAntiTheftPassword.APAntiTheftPassword dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This finishes the whole host activity rather than only dismissing the dialog. No result
        // is set here.
        dialog.activity.finish();
    }
}
