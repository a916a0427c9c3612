/*
 * Marks the firewall switch-off for logging. Any click on the attached segmented button sets
 * writeLog, which FirewallStateChangeListener checks before calling writeActivityLog(1). Nothing
 * here resets the flag.
 */
package app.firewall.listeners;

import android.view.View;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;

public final class WriteLogSwitchListener implements SegmentedButtonGroup.OnButtonClickListener
{
    public final APActivityFirewallMain activity;

    public WriteLogSwitchListener(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.writeLog = true;
    }
}
