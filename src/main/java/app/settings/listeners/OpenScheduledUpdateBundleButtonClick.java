package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class OpenScheduledUpdateBundleButtonClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public OpenScheduledUpdateBundleButtonClick(APActivitySettings aPActivitySettings) {
        this.activity = aPActivitySettings;
    }

    /**
     * Does the same as OpenScheduledUpdateBundleClick: it opens the scheduled update dialog and
     * ignores which view was clicked. It throws NullPointerException if built with a null
     * activity.
     */
    @Override
    public final void onClick(View view) {
        APActivitySettings aPActivitySettings = this.activity;
        Objects.requireNonNull(aPActivitySettings);
        aPActivitySettings.startActivity(new Intent(aPActivitySettings, APActivityDialogScheduledUpdateBundle.class));
    }
}
