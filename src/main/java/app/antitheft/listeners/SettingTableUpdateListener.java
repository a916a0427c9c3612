/*
 * Forwards a click to the main anti-theft activity's updateSettingDBTable method. The clicked view
 * is ignored, and the work runs on the thread that delivers the click, which is the UI thread.
 */
package app.antitheft.listeners;

import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

public final class SettingTableUpdateListener implements View.OnClickListener {
    public final APActivityAntiTheftMain activity;

    public SettingTableUpdateListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.updateSettingDBTable();
    }
}
