/*
 * Opens the anti-theft help screen from the control panel with an explicit intent. It does not
 * finish the panel, so the panel stays beneath the help screen on the back stack.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftHelp;

public final class HelpClickListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel controlPanel;

    public HelpClickListener(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void onClick(View v) {
        controlPanel.startActivity(new Intent(controlPanel, APActivityAntiTheftHelp.class));
    }
}
