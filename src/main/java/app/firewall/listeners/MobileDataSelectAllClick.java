/*
 * Applies the mobile-data header checkbox to every rule. Each rule's other_blocked takes the
 * checkbox's current state, the adapter is asked to update the whole list, and the Wi-Fi,
 * mobile-data and total blocked labels are redrawn. The rules are changed in place inside the
 * adapter's own listAll, so no new list is built.
 */
package app.firewall.listeners;

import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.firewall.Rule;
import com.jalsafen.padvish.utilities.NumberFormatUtils;

import java.util.List;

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
        List<Rule> listNew = activity.mAdapter.listAll;
        for (Rule entry_ : listNew)
        {
            // other_blocked is the mobile-data flag, as RuleItemClickListener sets it for
            // MOBILE_DATA_CHANGE. Ticking the box sets it true on every rule and unticking sets it
            // false on every rule, whatever each rule held before.
            entry_.other_blocked = activity.checkBoxData.isChecked();
        }

        activity.mAdapter.updateRule(activity, listNew);

        // The fa branch differs only in passing each count through ConvertNumberEngToPer before it
        // is placed into the issues_count format.
        if (activity.lang.equals("fa"))
        {
            activity.tvWiFiCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(activity.calculateWiFiAppsBlockedNumber(listNew)))));
            activity.tvDataCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(activity.calculateMobileDataAppsBlockedNumber(listNew)))));
            activity.tvAppCount.setText(String.format(activity.getResources().getString(R.string.issues_count), NumberFormatUtils.ConvertNumberEngToPer(String.valueOf(activity.calculateTotalAppsBlockedNumber(listNew)))));
        }
        else
        {
            activity.tvWiFiCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(activity.calculateWiFiAppsBlockedNumber(listNew))));
            activity.tvDataCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(activity.calculateMobileDataAppsBlockedNumber(listNew))));
            activity.tvAppCount.setText(String.format(activity.getResources().getString(R.string.issues_count), String.valueOf(activity.calculateTotalAppsBlockedNumber(listNew))));
        }
    }
}
