/*
 * Starts the anti-theft help screen from the main anti-theft screen with an explicit intent that
 * carries no extras. The same help activity is also opened from the control panel by
 * ControlPanelHelpListener.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftHelp;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

public final class MainHelpListener implements View.OnClickListener {
    public final APActivityAntiTheftMain activity;

    public MainHelpListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, APActivityAntiTheftHelp.class));
    }
}
