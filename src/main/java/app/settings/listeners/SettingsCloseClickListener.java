/*
 * Closes the settings activity on click by calling finish on the activity this listener was built
 * with.
 */
package app.settings.listeners;

import android.view.View;

import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class SettingsCloseClickListener implements View.OnClickListener {

    public final APActivitySettings activity;

    public SettingsCloseClickListener(APActivitySettings activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
