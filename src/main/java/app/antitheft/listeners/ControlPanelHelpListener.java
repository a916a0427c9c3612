/*
 * Opens the anti-theft help screen from the control panel by starting APActivityAntiTheftHelp with
 * an explicit intent that carries no extras. The control panel is not finished, so it stays
 * beneath the help screen.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftHelp;

public final class ControlPanelHelpListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel activity;

    public ControlPanelHelpListener(APActivityAntiTheftControlPanel activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.startActivity(new Intent(activity, APActivityAntiTheftHelp.class));
    }
}
