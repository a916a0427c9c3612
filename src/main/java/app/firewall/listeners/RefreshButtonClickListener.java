/*
 * Starts a manual refresh when the refresh button is clicked. It posts a RefreshFirewallTask to
 * the swipe-refresh layout, so the task runs on the UI thread.
 */
package app.firewall.listeners;

import android.view.View;

import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;

public final class RefreshButtonClickListener implements View.OnClickListener
{
    public final APActivityFirewallMain activity;

    public RefreshButtonClickListener(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.srlRefresh.post(new RefreshFirewallTask(activity));
    }
}
