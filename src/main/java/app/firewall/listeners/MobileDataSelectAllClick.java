package app.firewall.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.util.List;

/**
 * Applies the mobile-data select-all checkbox to every rule, then refreshes the three blocked-app
 * counters.
 */
public final class MobileDataSelectAllClick implements View.OnClickListener
{
    public final APActivityFirewallMain activity;

    public MobileDataSelectAllClick(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        APActivityFirewallMain act = activity;
        // This is the adapter's own list, so the loop changes the rules in place. An empty list
        // changes nothing, and the counters show zero.
        List<Rule> listNew = act.mAdapter.listAll;
        for (Rule entry_ : listNew)
        {
            // The checkbox has already toggled by the time the click arrives, so its new state is
            // what gets applied.
            entry_.other_blocked = act.checkBoxData.isChecked();
        }

        // The counts are computed after updateRule so they reflect the flags just set.
        act.mAdapter.updateRule(act, listNew);

        // For "fa", digits go through ConvertNumberEngToPer before formatting. Other languages
        // show them as is.
        if (act.lang.equals("fa"))
        {
            act.tvWiFiCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(act.calculateWiFiAppsBlockedNumber(listNew)))));
            act.tvDataCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(act.calculateMobileDataAppsBlockedNumber(listNew)))));
            act.tvAppCount.setText(String.format(act.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(act.calculateTotalAppsBlockedNumber(listNew)))));
        }
        else
        {
            act.tvWiFiCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(act.calculateWiFiAppsBlockedNumber(listNew))));
            act.tvDataCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(act.calculateMobileDataAppsBlockedNumber(listNew))));
            act.tvAppCount.setText(String.format(act.getResources().getString(R.string.issues_count), String.valueOf(act.calculateTotalAppsBlockedNumber(listNew))));
        }
    }
}
