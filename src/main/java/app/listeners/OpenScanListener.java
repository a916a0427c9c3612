/*
 * Starts the scan activity from the main activity when the bound view is tapped, with no license
 * check, leaving the main activity running underneath it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.APActivityMain;
import com.jalsafen.padvish.app.scanner.mainscan.APActivityScan;

public final class OpenScanListener implements View.OnClickListener {
    public final APActivityMain mainActivity;

    public OpenScanListener(APActivityMain mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.startActivity(new Intent(mainActivity, APActivityScan.class));
    }
}
