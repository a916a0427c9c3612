/*
 * Launches the junk cleaner activity from the main activity on a tap; unlike the anti-theft and
 * firewall listeners, it makes no license or package check.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;

public final class OpenJunkCleanerListener implements View.OnClickListener {
    public final APActivityMain mainActivity;

    public OpenJunkCleanerListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, APActivityJunkCleaner.class));
    }
}
