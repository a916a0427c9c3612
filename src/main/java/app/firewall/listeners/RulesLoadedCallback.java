package app.firewall.listeners;

import io.reactivex.rxjava3.functions.Consumer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.util.List;

/**
 * Receives the loaded rules. The UI is touched only while the activity is running.
 */
public final class RulesLoadedCallback implements Consumer
{
    public final APActivityFirewallMain activity;

    public RulesLoadedCallback(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result)
    {
        APActivityFirewallMain act = activity;
        List<Rule> listNew = (List<Rule>) result;
        if (act.running)
        {
            // Without an adapter, the counters and checkboxes are left as they were.
            if (act.mAdapter != null)
            {
                act.mAdapter.listAll = listNew;
                // notify the adapter's observers that the data set changed
                act.mAdapter.notifyDataSetChanged();
                int wifi_blocked_apps_count = act.calculateWiFiAppsBlockedNumber(listNew);
                int mobile_data_blocked_apps_count = act.calculateMobileDataAppsBlockedNumber(listNew);

                if (act.lang.equals("fa"))
                {
                    act.tvWiFiCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(wifi_blocked_apps_count))));
                    act.tvDataCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(mobile_data_blocked_apps_count))));
                    act.tvAppCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(act.calculateTotalAppsBlockedNumber(listNew)))));

                }
                else
                {
                    act.tvWiFiCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(wifi_blocked_apps_count)));
                    act.tvDataCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(mobile_data_blocked_apps_count)));
                    act.tvAppCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(act.calculateTotalAppsBlockedNumber(listNew))));
                }

                // The header checkboxes are checked only when every rule is blocked. An empty list
                // counts as all blocked (0 == 0).
                if (listNew.size() == wifi_blocked_apps_count)
                {
                    act.checkBoxWifi.setChecked(true);
                }
                else
                {
                    act.checkBoxWifi.setChecked(false);
                }

                if (listNew.size() == mobile_data_blocked_apps_count)
                {
                    act.checkBoxData.setChecked(true);
                }
                else
                {
                    act.checkBoxData.setChecked(false);
                }
            }

            // The spinner and the refresh button animation are stopped together, and only when
            // srlRefresh exists.
            if (act.srlRefresh != null)
            {
                act.actionButtonRefresh.clearAnimation();
                act.srlRefresh.setRefreshing(false);
            }
        }

        // This is cleared even when the activity is not running, so a later swipe refresh is not
        // ignored for good.
        act.refreshing = false;
    }
}
