/*
 * Tapping the bound view starts the issues activity from the main activity, which is not finished
 * and stays beneath it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityIssues;
import com.jalsafen.padvish.app.APActivityMain;

public final class OpenIssuesListener implements View.OnClickListener {
    /**
     * Activity used as the launching context.
     */
    public final APActivityMain mainActivity;

    public OpenIssuesListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, APActivityIssues.class));
    }
}
