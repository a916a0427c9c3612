/*
 * Receives a loaded rule list. While the activity is running, it hands the list to the adapter,
 * redraws the blocked-count labels and header checkboxes, and stops both kinds of refresh
 * feedback. The refreshing flag is cleared in every case, even when the activity is no longer
 * running, so a later swipe refresh is not locked out.
 */
package app.firewall.listeners;

import io.reactivex.rxjava3.functions.Consumer;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.util.List;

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
        List<Rule> listNew = (List<Rule>) result;
        // When the activity is no longer running, the loaded list is dropped and no views are
        // touched.
        if (activity.running)
        {
            if (activity.mAdapter != null)
            {
                // The new list replaces listAll wholesale; the select-all and item listeners later
                // modify this same list in place.
                activity.mAdapter.listAll = listNew;
                // notify the adapter's observers that the data set changed
                activity.mAdapter.notifyDataSetChanged();
                int wifi_blocked_apps_count = activity.calculateWiFiAppsBlockedNumber(listNew);
                int mobile_data_blocked_apps_count = activity.calculateMobileDataAppsBlockedNumber(listNew);

                if (activity.lang.equals("fa"))
                {
                    activity.tvWiFiCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(wifi_blocked_apps_count))));
                    activity.tvDataCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(mobile_data_blocked_apps_count))));
                    activity.tvAppCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(activity.calculateTotalAppsBlockedNumber(listNew)))));

                }
                else
                {
                    activity.tvWiFiCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(wifi_blocked_apps_count)));
                    activity.tvDataCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(mobile_data_blocked_apps_count)));
                    activity.tvAppCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(activity.calculateTotalAppsBlockedNumber(listNew))));
                }

                // The header checkboxes show whether every rule is blocked. For example, 12 rules
                // with 12 mobile-data blocks ticks the data box, while 11 unticks it.
                if (listNew.size() == wifi_blocked_apps_count)
                {
                    activity.checkBoxWifi.setChecked(true);
                }
                else
                {
                    activity.checkBoxWifi.setChecked(false);
                }

                if (listNew.size() == mobile_data_blocked_apps_count)
                {
                    activity.checkBoxData.setChecked(true);
                }
                else
                {
                    activity.checkBoxData.setChecked(false);
                }
            }

            // Clears any animation on the refresh button and hides the swipe spinner, ending both
            // forms of refresh feedback.
            if (activity.srlRefresh != null)
            {
                activity.actionButtonRefresh.clearAnimation();
                activity.srlRefresh.setRefreshing(false);
            }
        }

        activity.refreshing = false;
    }
}
