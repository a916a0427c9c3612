/*
 * Runs a full manual refresh: it shows the swipe spinner, clears the rule cache, asks the sinkhole
 * service to reload, and then reloads the application list.
 */
package app.firewall.listeners;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.app.services.ServiceSinkhole;

public final class RefreshFirewallTask implements Runnable
{
    public final APActivityFirewallMain activity;

    public RefreshFirewallTask(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Unlike FirewallSwipeRefreshListener, no check of the activity's refreshing flag is made
        // here.
        activity.srlRefresh.setRefreshing(true);
        Rule.clearCache(activity, activity.getApplication());
        ServiceSinkhole.reload(activity.getString(R.string.txt_firewall_service_call_reason_pull_in_firewall), activity, false);
        activity.updateApplicationList(null);
    }
}
