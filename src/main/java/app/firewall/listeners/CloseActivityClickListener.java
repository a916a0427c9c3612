/*
 * Closes the firewall screen when the attached view is clicked, by calling finish on the held
 * activity.
 */
package app.firewall.listeners;

import android.view.View;

import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;

public final class CloseActivityClickListener implements View.OnClickListener
{
    public final APActivityFirewallMain activity;

    public CloseActivityClickListener(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
