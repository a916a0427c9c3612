/*
 * Opens the anti-theft help screen from the main activity with a plain startActivity, so no result
 * comes back. Closing help returns to the main screen.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftHelp;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

public final class HelpOpenClickListener implements View.OnClickListener {

    public final APActivityAntiTheftMain mainActivity;

    public HelpOpenClickListener(APActivityAntiTheftMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent helpIntent = new Intent(mainActivity, APActivityAntiTheftHelp.class);
        mainActivity.startActivity(helpIntent);
    }
}
