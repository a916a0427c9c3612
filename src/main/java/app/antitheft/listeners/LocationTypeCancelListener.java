/*
 * Runs when the location-type dialog is cancelled. It writes -1 under the location-type preference
 * key through the main activity's shared editor.
 */
package app.antitheft.listeners;

import android.content.DialogInterface;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

public final class LocationTypeCancelListener implements DialogInterface.OnCancelListener {
    public final APActivityAntiTheftMain mainActivity;

    public LocationTypeCancelListener(APActivityAntiTheftMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The key string is read from resources at run time. commit is synchronous, so the value
        // is saved before onCancel returns.
        mainActivity.editor.putInt(mainActivity.getResources().getString(R.string.sharedpreferences_key_for_anti_theft_type_location),-1);
        mainActivity.editor.commit();
    }
}
