/*
 * Group-click listener that asks the settings screen to recompute the list height for the tapped
 * group. It then returns false, so the ExpandableListView still performs its default expand or
 * collapse.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class ListHeightGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final APActivitySettings settings;

    public ListHeightGroupClickListener(APActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.settings.setListViewHeight(parent, groupPosition);
        return false;
    }

}
