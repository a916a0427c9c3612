/*
 * Resizes the settings expandable list on each group click by calling the activity's
 * setListViewHeight with the clicked position. It then returns false, so the list still expands or
 * collapses the group itself.
 */
package app.settings.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class GroupClickHeightListener implements ExpandableListView.OnGroupClickListener {

    public final APActivitySettings activity;

    public GroupClickHeightListener(APActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        activity.setListViewHeight(parent, groupPosition);
        return false;
    }
}
