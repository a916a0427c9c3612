/*
 * Starts the issues activity on top of the main activity when the bound button is tapped, leaving
 * the main activity running.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityIssues;
import com.jalsafen.padvish.app.APActivityMain;

public final class OpenIssuesButtonListener implements View.OnClickListener {
    /**
     * Context used to start the activity.
     */
    public final APActivityMain mainActivity;

    public OpenIssuesButtonListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, APActivityIssues.class));
    }
}
