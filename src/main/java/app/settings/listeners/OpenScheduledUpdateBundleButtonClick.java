/*
 * Starts APActivityDialogScheduledUpdateBundle from the settings activity each time the attached
 * view is clicked. The clicked view itself is not used, and a null activity makes requireNonNull
 * throw before the intent is built.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class OpenScheduledUpdateBundleButtonClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public OpenScheduledUpdateBundleButtonClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, APActivityDialogScheduledUpdateBundle.class));
    }
}
