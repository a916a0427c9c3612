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
        APActivityFirewallMain act = activity;
        List<Rule> listOld = act.mAdapter.listAll;
        // The position indexes listAll directly, so it must match the adapter's current list.
        Rule newSingleRule = listOld.get(position);
        if (onClickStrategy == APAdapterFirewall.OnClickStrategy.WIFI_CHANGE)
        {
            // The view is cast to CheckBox only for the two change strategies. Any other strategy
            // updates the rule unchanged.
            newSingleRule.wifi_blocked = ((CheckBox) view).isChecked();
        }
        else if (onClickStrategy == APAdapterFirewall.OnClickStrategy.MOBILE_DATA_CHANGE)
        {
            newSingleRule.other_blocked = ((CheckBox) view).isChecked();
        }

        act.mAdapter.updateRule(act, newSingleRule, true, listOld);
        // The counts are taken after updateRule so they include this click.
        int wifi_blocked_apps_count = act.calculateWiFiAppsBlockedNumber(listOld);
        int mobile_data_blocked_apps_count = act.calculateMobileDataAppsBlockedNumber(listOld);

        if (act.lang.equals("fa"))
        {
            act.tvWiFiCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(wifi_blocked_apps_count))));
            act.tvDataCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(mobile_data_blocked_apps_count))));
            act.tvAppCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(act.calculateTotalAppsBlockedNumber(listOld)))));
        }
        else
        {
            act.tvWiFiCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(wifi_blocked_apps_count)));
            act.tvDataCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(mobile_data_blocked_apps_count)));
            act.tvAppCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(act.calculateTotalAppsBlockedNumber(listOld))));
        }

        // The header checkboxes are checked only when every rule is blocked. An empty list counts
        // as all blocked (0 == 0). setChecked fires no click, so the select-all listeners do not
        // re-run.
        if (listOld.size() == wifi_blocked_apps_count)
        {
            act.checkBoxWifi.setChecked(true);
        }
        else
        {
            act.checkBoxWifi.setChecked(false);
        }

        if (listOld.size() == mobile_data_blocked_apps_count)
        {
            act.checkBoxData.setChecked(true);
        }
        else
        {
            act.checkBoxData.setChecked(false);
        }
    }
}
