/*
 * Closes the help activity when its close control is clicked, returning to the screen that opened
 * it.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftHelp;

public final class HelpCloseListener implements View.OnClickListener {

    public final APActivityAntiTheftHelp helpActivity;

    public HelpCloseListener(APActivityAntiTheftHelp helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public final void onClick(View v) {
        helpActivity.finish();
    }
}
