/*
 * Starts APActivityDialogScheduledScan from the settings activity on every click. If the listener
 * was built with a null activity, requireNonNull throws a NullPointerException first, so no intent
 * is created.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledScan;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class OpenScheduledScanClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public OpenScheduledScanClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, APActivityDialogScheduledScan.class));
    }
}
