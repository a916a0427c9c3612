/*
 * Orders rules by name ascending under the given Collator, sorting null names as empty strings and
 * breaking equal names by package name. When changedFirst is false and exactly one of the two
 * rules is changed, the changed rule comes first regardless of name.
 */
package app.firewall.listeners;

import com.jalsafen.padvish.app.firewall.Rule;

import java.text.Collator;
import java.util.Comparator;

public final class RuleChangedFirstComparator implements Comparator
{
    public final boolean changedFirst;
    public final Collator collator;

    public RuleChangedFirstComparator(boolean changedFirst, Collator collator)
    {
        this.changedFirst = changedFirst;
        this.collator = collator;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        Rule r1 = (Rule) lhs;
        Rule r2 = (Rule) rhs;
        if (!changedFirst && (r1.changed != r2.changed))
            return (r1.changed ? -1 : 1);
        int c = collator.compare(r1.name == null ? "" : r1.name, r2.name == null ? "" : r2.name);
        if (c == 0)
            c = r1.packageName.compareTo(r2.packageName);
        return c;
    }
}
