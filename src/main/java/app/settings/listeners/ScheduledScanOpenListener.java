/*
 * Opens the scheduled-scan dialog activity from the settings screen on click. It uses a plain
 * startActivity, so no result comes back to the settings activity.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class ScheduledScanOpenListener implements View.OnClickListener {
    public final APActivitySettings settings;

    @Override
    public final void onClick(View v) {
        // Throws NullPointerException at click time if the listener was built with a null settings
        // activity.
        Objects.requireNonNull(settings);
        settings.startActivity(new Intent(settings, APActivityDialogScheduledScan.class));
    }

    public ScheduledScanOpenListener(APActivitySettings settings) {
        this.settings = settings;
    }
}
