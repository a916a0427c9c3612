/*
 * Wraps a rule load as a Callable: call returns the result of Rule.getRules with false and the
 * activity, and does nothing else.
 */
package app.firewall.listeners;

import com.jalsafen.padvish.app.firewall.APActivityFirewallMain;
import com.jalsafen.padvish.app.firewall.Rule;

import java.util.concurrent.Callable;

public final class RulesLoader implements Callable
{
    public final APActivityFirewallMain activity;

    public RulesLoader(APActivityFirewallMain activity)
    {
        this.activity = activity;
    }

    @Override
    public final Object call()
    {
        return Rule.getRules(false, activity);
    }
}
