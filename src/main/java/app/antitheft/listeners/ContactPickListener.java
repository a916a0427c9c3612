/*
 * Opens the system contact picker limited to phone-number entries, started from the control panel
 * for a result.
 */
package app.antitheft.listeners;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftControlPanel;

public final class ContactPickListener implements View.OnClickListener {
    public final APActivityAntiTheftControlPanel controlPanel;

    public ContactPickListener(APActivityAntiTheftControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    @Override
    public final void onClick(View v) {
        // Request code 26 comes back with the picked contact in the panel's onActivityResult. Any
        // code that handles that result has to compare against this same value.
        controlPanel.startActivityForResult(new Intent("android.intent.action.PICK",
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 26);
    }
}
