/*
 * Starts APActivityJalbeRex from the main activity on a tap, leaving the main activity in place
 * underneath.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.jalberex.APActivityJalbeRex;

public final class OpenJalbeRexListener implements View.OnClickListener {
    /**
     * Main activity used as the launching context; it is not finished.
     */
    public final APActivityMain mainActivity;

    public OpenJalbeRexListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, APActivityJalbeRex.class));
    }
}
