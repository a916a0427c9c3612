package app.settings.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class ScheduledScanOpenListener implements View.OnClickListener {
    public final APActivitySettings settings;

    @Override
    public final void onClick(View v) {
        Activity activity = this.settings;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, APActivityDialogScheduledScan.class));
    }

    public ScheduledScanOpenListener(APActivitySettings settings) {
        this.settings = settings;
    }
}
