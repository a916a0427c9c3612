/*
 * Checks the typed password against the one stored in encrypted shared preferences and finishes
 * the login activity on a match. The comparison is exact and case-sensitive, with no trimming. On
 * a mismatch the dialog stays open and a toast is shown.
 */
package app.antitheft.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftLogin;
import com.jalsafen.padvish.utilities.Utilities;

public final class LoginPasswordCheckListener implements View.OnClickListener {

    public final APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog;

    public LoginPasswordCheckListener(APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog, Activity activity) {
        this.loginDialog = loginDialog;
        this.activity = activity;
    }

    /**
     * Used only as the toast context; closing goes through loginDialog.activity instead.
     */
    public final Activity activity;

    @Override
    public final void onClick(View v) {
        String prefToDecrypt = loginDialog.etEnterPassword.getText().toString();
        if(prefToDecrypt.equals(Utilities.getEncryptedSharedPreferences(loginDialog.activity).getString(loginDialog.activity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_password_login_set), ""))){
            loginDialog.activity.finish();
        } else {
            Toast.makeText(activity, R.string.txt_password_is_wrong_in_antitheft, Toast.LENGTH_SHORT).show();
        }
    }
}
