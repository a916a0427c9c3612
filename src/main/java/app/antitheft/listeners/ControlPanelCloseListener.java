/*
 * Closes the anti-theft control panel when the view is clicked by finishing the activity it was
 * built with; the clicked view itself is ignored.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class ControlPanelCloseListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel activity;

    public ControlPanelCloseListener(APActivityAntiTheftControlPanel activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
