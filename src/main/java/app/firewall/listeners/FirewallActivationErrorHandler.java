/*
 * Handles a failed rule load. It logs the error, clears the activity's refreshing flag, and brings
 * the on/off control and the sinkhole service back in line with the stored activation status.
 */
package app.firewall.listeners;

import io.reactivex.rxjava3.functions.Consumer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.services.ServiceSinkhole;
import com.jalsafen.padvish.utilities.Utilities;

public final class FirewallActivationErrorHandler implements Consumer
{
    public final APActivityFirewallMain activity;

    public FirewallActivationErrorHandler(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void accept(Object throwable)
    {
        Throwable error = (Throwable) throwable;
        error.printStackTrace();
        // The failed load is over, so later refreshes run again.
        activity.refreshing = false;
        // Reads the saved position, which defaults to 1 when none is stored. Position 0 starts the
        // service and any other value stops it.
        int swVal = (Utilities.getEncryptedSharedPreferences(activity)).getInt(activity.getString(R.string.sharedpreference_key_for_firewall_activation_status_in_firewallmain), 1);
        // The control is moved to the stored value before the service call, so the screen shows
        // the state being applied.
        activity.segmentedButtonGroup.setPosition(swVal, false);
        if (swVal == 0)
        {
            ServiceSinkhole.start(activity.getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), activity);
        }
        else
        {
            ServiceSinkhole.stop(activity.getString(R.string.txt_firewall_service_call_reason_ui_in_firewall), activity, false);
        }
    }
}
