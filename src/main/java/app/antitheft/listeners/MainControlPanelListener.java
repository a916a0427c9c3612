/*
 * Opens the anti-theft control panel from the main anti-theft screen by starting
 * APActivityAntiTheftControlPanel with an explicit intent. The main screen is not finished, so
 * pressing back returns to it.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

public final class MainControlPanelListener implements View.OnClickListener {
    public final APActivityAntiTheftMain activity;

    public MainControlPanelListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, APActivityAntiTheftControlPanel.class));
    }
}
