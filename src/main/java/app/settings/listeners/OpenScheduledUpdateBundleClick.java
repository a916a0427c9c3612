/*
 * On each click, launches APActivityDialogScheduledUpdateBundle with an explicit intent from the
 * stored settings activity, ignoring which view was clicked. requireNonNull turns a missing
 * activity into an immediate NullPointerException.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.settings.APActivityDialogScheduledUpdateBundle;
import com.jalsafen.padvish.app.settings.APActivitySettings;

import java.util.Objects;

public final class OpenScheduledUpdateBundleClick implements View.OnClickListener {

    public final APActivitySettings activity;

    public OpenScheduledUpdateBundleClick(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, APActivityDialogScheduledUpdateBundle.class));
    }
}
