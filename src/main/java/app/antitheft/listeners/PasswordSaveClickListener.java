/*
 * Saves a new anti-theft password from the password dialog in one of two modes chosen by
 * dialogType. True sets the password without asking for the current one. False changes it and
 * requires the current field to equal getPassword(). Both modes run the dialog's validators first,
 * then require the confirm field to match the new password. On success the password and a
 * password-set flag go into encrypted shared preferences, RESULT_OK with result 100 is returned,
 * and the activity finishes. Failures only show a toast and leave the dialog open.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPassword;
import com.jalsafen.padvish.utilities.Utilities;

import com.jalsafen.padvish.utilities.NumberFormatUtils;
import com.jalsafen.padvish.utilities.UiHelper;

public final class PasswordSaveClickListener implements View.OnClickListener {

    public final APActivityDialogAntiTheftPassword.APAntiTheftPassword passwordDialog;

    public PasswordSaveClickListener(APActivityDialogAntiTheftPassword.APAntiTheftPassword passwordDialog) {
        this.passwordDialog = passwordDialog;
    }

    @Override
    public final void onClick(View v) {
        //forgot password
        if (passwordDialog.dialogType) {
            // && short-circuits, so validateConfirmPassword is skipped when validateNewPassword
            // fails.
            if (passwordDialog.validateNewPassword() && passwordDialog.validateConfirmPassword()) {
                String password = passwordDialog.etNewPassword.getText().toString();
                // Compares the confirm field with the new password text read on the line above.
                boolean checkMatch = UiHelper.isTextEqual(passwordDialog.etConfirmPassword, password);
                if (checkMatch) {
                    Toast.makeText(passwordDialog.activity.getApplicationContext(), R.string.txt_new_password_set_in_antitheft, Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    // RESULT_OK with extra result 100 is set before finish() so the caller
                    // receives both.
                    data.putExtra("result", 100);
                    passwordDialog.activity.setResult(Activity.RESULT_OK, data);
                    // The editor is kept in the activity's editor field. Both values go into one
                    // batch, which apply() writes together, asynchronously.
                    passwordDialog.activity.editor = Utilities.getEncryptedSharedPreferences(passwordDialog.activity).edit();
                    // Stored under the same key the login check reads, so the new password applies
                    // at the next login.
                    passwordDialog.activity.editor.putString(passwordDialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), passwordDialog.etNewPassword.getText().toString());
                    passwordDialog.activity.editor.putBoolean(passwordDialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_is_set),true);
                    passwordDialog.activity.editor.apply();
                    passwordDialog.activity.finish();
                } else {
                    // On this branch checkMatch was false, so the same comparison fails again and
                    // the mismatch message is shown.
                    boolean checkConfirm = UiHelper.isTextEqual(passwordDialog.etConfirmPassword, passwordDialog.etNewPassword.getText().toString());
                    if (!checkConfirm) {
                        Toast.makeText(passwordDialog.activity.getApplicationContext(), R.string.txt_password_not_same_in_antitheft, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // For language "fa" the error text is passed through
                // NumberFormatUtils.ConvertNumberEngToPer before display; otherwise it is shown
                // unchanged.
                if (passwordDialog.lang.equals("fa")){
                    Toast.makeText(passwordDialog.activity.getApplicationContext(), NumberFormatUtils.ConvertNumberEngToPer(passwordDialog.activity.getString(R.string.txt_anti_theft_err_msg)), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(passwordDialog.activity.getApplicationContext(), passwordDialog.activity.getString(R.string.txt_anti_theft_err_msg), Toast.LENGTH_SHORT).show();
                }
            }
            //change password
        } else {
            // Change mode also requires validateCurrentPassword. The same three checks run again
            // on the next line, so each validator is called twice when all pass.
            if (passwordDialog.validateNewPassword() && passwordDialog.validateConfirmPassword() && passwordDialog.validateCurrentPassword()) {
                if (passwordDialog.validateNewPassword() && passwordDialog.validateConfirmPassword() && passwordDialog.validateCurrentPassword()) {
                    String password = passwordDialog.etNewPassword.getText().toString();
                    boolean checkMatch = UiHelper.isTextEqual(passwordDialog.etConfirmPassword, password);
                    // Succeeds only when the confirmation matches and the current field equals
                    // getPassword() exactly; either failure leads to the else branch.
                    if (checkMatch && passwordDialog.etCurrentPassword.getText().toString().equals(passwordDialog.getPassword())) {
                        Toast.makeText(passwordDialog.activity.getApplicationContext(), R.string.txt_new_password_set_in_antitheft, Toast.LENGTH_SHORT).show();
                        Intent data = new Intent();
                        data.putExtra("result", 100);
                        passwordDialog.activity.setResult(Activity.RESULT_OK, data);
                        passwordDialog.activity.editor = Utilities.getEncryptedSharedPreferences(passwordDialog.activity).edit();
                        passwordDialog.activity.editor.putString(passwordDialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), passwordDialog.etNewPassword.getText().toString());
                        passwordDialog.activity.editor.putBoolean(passwordDialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_is_set),true);
                        passwordDialog.activity.editor.apply();
                        passwordDialog.activity.finish();
                    } else {
                        // The confirmation is reported first, so when both the confirmation and
                        // the current password are wrong, only the mismatch message appears.
                        boolean confirmCheck = UiHelper.isTextEqual(passwordDialog.etConfirmPassword, passwordDialog.etNewPassword.getText().toString());
                        if (!confirmCheck) {
                            Toast.makeText(passwordDialog.activity.getApplicationContext(), R.string.txt_password_not_same_in_antitheft, Toast.LENGTH_SHORT).show();
                        } else {
                            // Reached only when the confirmation matched, so the current password
                            // is the cause of the failure.
                            if (!passwordDialog.etCurrentPassword.getText().toString().equals(passwordDialog.getPassword())) {
                                Toast.makeText(passwordDialog.activity.getApplicationContext(), R.string.txt_current_password_not_same_with_saved_password_in_antitheft, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            } else {
                if (passwordDialog.lang.equals("fa")) {
                    Toast.makeText(passwordDialog.activity.getApplicationContext(), NumberFormatUtils.ConvertNumberEngToPer(passwordDialog.activity.getString(R.string.txt_anti_theft_err_msg)), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(passwordDialog.activity.getApplicationContext(), passwordDialog.activity.getString(R.string.txt_anti_theft_err_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
