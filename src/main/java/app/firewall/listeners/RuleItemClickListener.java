/*
 * Handles a tap on one rule's Wi-Fi or mobile-data checkbox. It copies the checkbox state into
 * that rule, asks the adapter to update it, then recomputes the blocked counts to refresh the
 * three labels and the two header checkboxes. The rule is the same object held in the adapter's
 * listAll, so the counts see the change at once.
 */
package app.firewall.listeners;

import android.view.View;
import android.widget.CheckBox;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.app.firewall.adapter.APAdapterFirewall;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.util.List;

public final class RuleItemClickListener implements APAdapterFirewall.OnItemClickListenerFirewall
{
    public final APActivityFirewallMain activity;

    public RuleItemClickListener(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position, APAdapterFirewall.OnClickStrategy onClickStrategy)
    {
        List<Rule> listOld = activity.mAdapter.listAll;
        Rule newSingleRule = listOld.get(position);
        if (onClickStrategy == APAdapterFirewall.OnClickStrategy.WIFI_CHANGE)
        {
            // The clicked view is cast to CheckBox, so both strategies must come from checkbox
            // views or the cast throws. Any other strategy leaves the rule unchanged, but the rule
            // is still passed to updateRule.
            newSingleRule.wifi_blocked = ((CheckBox) view).isChecked();
        }
        else if (onClickStrategy == APAdapterFirewall.OnClickStrategy.MOBILE_DATA_CHANGE)
        {
            newSingleRule.other_blocked = ((CheckBox) view).isChecked();
        }

        // Counts are taken from listOld after the update, and listOld already holds the changed
        // rule.
        activity.mAdapter.updateRule(activity, newSingleRule, true, listOld);
        int wifi_blocked_apps_count = activity.calculateWiFiAppsBlockedNumber(listOld);
        int mobile_data_blocked_apps_count = activity.calculateMobileDataAppsBlockedNumber(listOld);

        if (activity.lang.equals("fa"))
        {
            activity.tvWiFiCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(wifi_blocked_apps_count))));
            activity.tvDataCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(mobile_data_blocked_apps_count))));
            activity.tvAppCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(activity.calculateTotalAppsBlockedNumber(listOld)))));
        }
        else
        {
            activity.tvWiFiCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(wifi_blocked_apps_count)));
            activity.tvDataCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(mobile_data_blocked_apps_count)));
            activity.tvAppCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(activity.calculateTotalAppsBlockedNumber(listOld))));
        }

        // A header checkbox is ticked only when every rule is blocked on that network. For
        // example, 10 rules with 10 Wi-Fi blocks ticks the Wi-Fi box, while 9 of 10 unticks it.
        if (listOld.size() == wifi_blocked_apps_count)
        {
            activity.checkBoxWifi.setChecked(true);
        }
        else
        {
            activity.checkBoxWifi.setChecked(false);
        }

        if (listOld.size() == mobile_data_blocked_apps_count)
        {
            activity.checkBoxData.setChecked(true);
        }
        else
        {
            activity.checkBoxData.setChecked(false);
        }
    }
}
