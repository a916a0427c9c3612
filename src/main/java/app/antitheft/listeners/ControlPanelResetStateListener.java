/*
 * Returns the control panel to its resting layout on click by posting
 * ControlPanelDefaultStateRunnable through runOnUiThread. That call runs the runnable at once when
 * it is already on the UI thread.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class ControlPanelResetStateListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel activity;

    public ControlPanelResetStateListener(APActivityAntiTheftControlPanel activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.runOnUiThread(new ControlPanelDefaultStateRunnable(activity));
    }
}
