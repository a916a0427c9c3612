package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class OpenScheduledScanClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public OpenScheduledScanClick(APActivitySettings aPActivitySettings) {
        this.activity = aPActivitySettings;
    }

    /**
     * Opens the scheduled scan dialog and ignores the clicked view. A null activity fails at click
     * time with NullPointerException.
     */
    @Override
    public final void onClick(View view) {
        APActivitySettings aPActivitySettings = this.activity;
        Objects.requireNonNull(aPActivitySettings);
        aPActivitySettings.startActivity(new Intent(aPActivitySettings, APActivityDialogScheduledScan.class));
    }
}
