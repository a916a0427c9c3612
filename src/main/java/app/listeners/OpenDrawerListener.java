/*
 * Opens the main activity's navigation drawer from the start edge, animated, when the bound view
 * is tapped.
 */
package app.listeners;

import android.view.Gravity;
import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;

public final class OpenDrawerListener implements View.OnClickListener{
    public final APActivityMain mainActivity;

    public OpenDrawerListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
            // START follows layout direction, so this is the right edge in RTL layouts.
            mainActivity.drawerMainMenu.openDrawer(Gravity.START, true);
    }
}
