/*
 * Group-click listener that reports every click as handled, so the ExpandableListView does not
 * expand or collapse a group when it is tapped. A single shared instance is provided.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.ExpandableListView;

public final class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public static final ConsumeGroupClickListener instance = new ConsumeGroupClickListener();

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
