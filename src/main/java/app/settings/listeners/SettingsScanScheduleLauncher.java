/*
 * Click listener that opens the scheduled-scan dialog activity from the settings screen using an
 * explicit intent with no extras. If settings is null, the click throws NullPointerException
 * before anything starts.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class SettingsScanScheduleLauncher implements View.OnClickListener {

    public final APActivitySettings settings;

    public SettingsScanScheduleLauncher(APActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(settings);
        settings.startActivity(new Intent(settings, APActivityDialogScheduledScan.class));
    }
}
