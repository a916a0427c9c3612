/*
 * Orders rules by uid ascending, then by name under the Collator with null names as empty strings,
 * then by package name. For example, uids 10005 and 10002 give 1 before any name is looked at;
 * only equal uids reach the name comparison.
 */
package app.firewall.listeners;

import com.jalsafen.padvish.app.firewall.Rule;

import java.text.Collator;
import java.util.Comparator;

public final class RuleUidComparator implements Comparator
{
    public final Collator collator;

    public RuleUidComparator(Collator collator)
    {
        this.collator = collator;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        Rule r1 = ((Rule) lhs);
        Rule r2 = (Rule) rhs;
        int c;
        if (r1.uid < r2.uid)
        {
            c = -1;
        }
        else if (r1.uid > r2.uid)
        {
            c = 1;
        }
        else
        {
            c = collator.compare((r1.name == null ? "" : r1.name), (r2.name == null ? "" : r2.name));
            if (c == 0)
            {
                c = r1.packageName.compareTo(r2.packageName);
            }
        }

        return c;
    }
}
