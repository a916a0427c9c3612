/*
 * Button handler for a one-button warning that may switch off a protection module before closing.
 * The action string fixed at construction picks the step: stop the anti-phishing accessibility
 * service, write false to the anti-theft enable key, or write 1 to the firewall activation status
 * key. Then the dialog is dismissed and resultOfButton is returned, whatever the action was.
 */
package app.dialogs.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.dialogs.APActivityWarningOneButtonFirstTypeTemp;
import com.jalsafen.padvish.app.services.APServiceAccessibilityAntiPhishing;
import com.jalsafen.padvish.utilities.Utilities;

public final class WarningTempActionListener implements View.OnClickListener {
    public final APActivityWarningOneButtonFirstTypeTemp.WarningOneButtonFirstTypeDialog dialog;
    /**
     * Selects the module step; empty or unmatched values skip straight to closing.
     */
    public final String action;

    public WarningTempActionListener(APActivityWarningOneButtonFirstTypeTemp.WarningOneButtonFirstTypeDialog dialog, String action) {
        this.dialog = dialog;
        this.action = action;
    }


    @Override
    public final void onClick(View v) {

        // A null action throws NullPointerException here, since isEmpty() is called on it.
        if (!action.isEmpty()) {
            switch (action) {
                case "TURN_OFF_ANTI_PHISHING_MODULE":
                    Intent intent = new Intent(dialog.activity.getApplicationContext(), APServiceAccessibilityAntiPhishing.class);
                    // Starting the service with this action delivers the stop request through its
                    // start intent.
                    intent.setAction("ACTION_STOP_FORGROUND_SERVICE");
                    dialog.activity.startService(intent);
                    break;
                case "TURN_OFF_ANTI_THEFT_MODULE":
                    SharedPreferences sharedPreferences = Utilities.getEncryptedSharedPreferences(dialog.activity);
                    // apply() writes in the background, so finishing right after does not wait for
                    // the write to reach storage.
                    sharedPreferences.edit().putBoolean(dialog.activity.getString(R.string.sharedpreferences_key_for_anti_theft_enable), false).apply();
                    break;
                case "TURN_OFF_FIREWALL_MODULE":
                    SharedPreferences firewallSp = Utilities.getEncryptedSharedPreferences(dialog.activity);
                    // Stores the integer 1 under the firewall status key, again committed
                    // asynchronously by apply().
                    firewallSp.edit().putInt(dialog.activity.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1).apply();
                    break;
            }
        }
        // Runs after every branch, including when no case matched.
        dialog.dismissDialog();
        dialog.activity.setResult(dialog.activity.resultOfButton, null);
        dialog.activity.finish();
    }
}
