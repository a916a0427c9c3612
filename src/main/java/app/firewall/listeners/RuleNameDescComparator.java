/*
 * Orders rules by name descending under the given Collator by swapping the operands, with null
 * names counted as empty strings. Ties fall back to package name ascending. When changedFirst is
 * false, a changed rule still goes before an unchanged one.
 */
package app.firewall.listeners;

import com.jalsafen.padvish.app.firewall.Rule;

import java.text.Collator;
import java.util.Comparator;

public final class RuleNameDescComparator implements Comparator
{
    public final boolean changedFirst;
    public final Collator collator;

    public RuleNameDescComparator(boolean changedFirst, Collator collator)
    {
        this.changedFirst = changedFirst;
        this.collator = collator;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        Rule r1 = (Rule) lhs;
        Rule r2 = (Rule) rhs;

        if (!changedFirst && (r1.changed != r2.changed))
        {
            return (r1.changed ? -1 : 1);
        }

        int c = collator.compare((r2.name == null ? "" : r2.name), (r1.name == null ? "" : r1.name));
        if (c == 0)
        {
            c = r1.packageName.compareTo(r2.packageName);
        }

        return c;
    }
}
