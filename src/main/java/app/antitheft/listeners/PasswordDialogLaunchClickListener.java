package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftPassword;

/**
 * for set click listener on password activity
 * for launch password dialog activity
 */
public final class PasswordDialogLaunchClickListener implements View.OnClickListener {

    private final APActivityAntiTheftMain activity;

    public PasswordDialogLaunchClickListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //set dialog mode extra to false
        Intent intent = new Intent(activity, APActivityDialogAntiTheftPassword.class);
        // The extra key is the dialog's class name and must match the key that activity reads.
        // False selects the mode started without a result, unlike the for-result listener.
        intent.putExtra("APActivityDialogAntiTheftPassword", false);
        activity.startActivity(intent);

    }
}
