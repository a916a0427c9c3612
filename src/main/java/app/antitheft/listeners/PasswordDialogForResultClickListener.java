package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPassword;

/**
 * listener for open AntiTheftPassword dialog
 * and get result from dialog (because of this we use startActivityForResult)
 */
public final class PasswordDialogForResultClickListener implements View.OnClickListener {

    private final APActivityAntiTheftMain activity;

    public PasswordDialogForResultClickListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //set dialog mode extra to true
        Intent intent = new Intent(activity, APActivityDialogAntiTheftPassword.class);
        intent.putExtra("APActivityDialogAntiTheftPassword", true);
        // True selects the for-result mode under the same extra key. Request code 100 is what the
        // main activity's onActivityResult must check to pick up this dialog's reply.
        activity.startActivityForResult(intent, 100);
    }
}
