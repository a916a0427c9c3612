/*
 * On a successful login, opens the app's main activity and finishes the activity that hosts the
 * login dialog.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftLogin;

public final class LoginSuccessListener implements View.OnClickListener {
    public final APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog;

    public LoginSuccessListener(APActivityDialogAntiTheftLogin.AntiTheftLogin loginDialog) {
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(loginDialog.activity, APActivityMain.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing main activity in the
        // task, instead of stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginDialog.activity.startActivity(intent);
        // Finishing afterwards removes the login screen, so Back does not return to it.
        loginDialog.activity.finish();
    }

}
