package app.antitheft.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftRemovePassword;
import com.jalsafen.padvish.utilities.Utilities;

//click for remove password after check entered password for removing

/**
 * listener for click for remove password (password must be confirmed)
 */
public final class RemovePasswordCheckClickListener implements View.OnClickListener {

    private final APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword dialog;
    private final Activity activity;

    public RemovePasswordCheckClickListener(APActivityDialogAntiTheftRemovePassword.AntiTheftRemovePassword dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //check old password whether equal with entered password or not if equal remove password for antitheft
        if (dialog.etRemovePassword.getText().toString().equals(
                Utilities.getEncryptedSharedPreferences(dialog.activity)
                        .getString(dialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set),
                                ""))) {

            // The result is set before finish so the caller receives it: RESULT_CANCELED with the
            // extra "result" set to 100.
            Intent intent = new Intent();
            intent.putExtra("result", 100);
            dialog.activity.setResult(Activity.RESULT_CANCELED, intent);

            // The stored password is cleared to "" and the is-set flag to false in the same edit,
            // so both keys change together. apply updates memory at once and writes to disk in the
            // background.
            dialog.editor = Utilities.getEncryptedSharedPreferences(dialog.activity).edit();
            dialog.editor.putString(dialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set),
                    "");
            dialog.editor.putBoolean(dialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_is_set),
                    false);
            dialog.editor.apply();

            // finish follows setResult. The toast is shown through the separately passed activity.
            dialog.activity.finish();

            Toast.makeText(activity, R.string.txt_password_remove_successfully_in_antitheft, Toast.LENGTH_SHORT).show();
        }
        //check old password and is not equal to entered password alert user wrong old password
        else {
            // A mismatch leaves the stored password unchanged and the dialog open so the user can
            // retry.
            Toast.makeText(activity, R.string.txt_password_is_wrong_in_antitheft,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
