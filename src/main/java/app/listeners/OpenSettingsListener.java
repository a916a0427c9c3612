/*
 * Starts the settings activity from the main activity on a tap; the main activity keeps running
 * underneath and is shown again when settings closes.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class OpenSettingsListener implements View.OnClickListener {
    public final APActivityMain mainActivity;

    public OpenSettingsListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, APActivitySettings.class));
    }
}
