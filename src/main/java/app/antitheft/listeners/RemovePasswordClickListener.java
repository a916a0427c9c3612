/*
 * Starts the remove-password dialog activity from the anti-theft main screen and waits for its
 * result.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;
import com.jalsafen.padvish.app.antitheft.APActivityDialogAntiTheftRemovePassword;

public final class RemovePasswordClickListener implements View.OnClickListener {
    public final APActivityAntiTheftMain mainActivity;

    public RemovePasswordClickListener(APActivityAntiTheftMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        // Request code 100 is handed back to the main activity's onActivityResult, so the handler
        // there must test for this exact value.
        mainActivity.startActivityForResult(new Intent(mainActivity, APActivityDialogAntiTheftRemovePassword.class), 100);
    }
}
