/*
 * Handles pull-to-refresh on the rule list. Unless a load is already running, it starts the
 * refresh animation, asks the sinkhole service to reload, and reloads the application list.
 */
package app.firewall.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.services.ServiceSinkhole;

public final class FirewallSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final APActivityFirewallMain activity;

    public FirewallSwipeRefreshListener(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRefresh()
    {
        // This flag stops overlapping reloads. updateApplicationList sets it and
        // RulesLoadedCallback clears it when the load finishes.
        if (!activity.refreshing)
        {
            // Unlike RefreshFirewallTask, this path does not clear the rule cache first.
            activity.startAnimationRefresh();
            ServiceSinkhole.reload(activity.getString(R.string.txt_firewall_service_call_reason_pull_in_firewall), activity, false);
            activity.updateApplicationList(null);
        }
    }
}
