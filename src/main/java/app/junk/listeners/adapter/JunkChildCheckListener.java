/*
 * Keeps one child checkbox of the junk list in step with the data and with its group's tri-state
 * selection. A click writes the new checked state into the child. It refreshes the activity's size
 * and scan state, then recounts the group's checked children into the adapter's shared count
 * field. The group's isParentSelected_ is then set to 2 for all checked, 1 for some and 0 for
 * none, and the adapter is notified so the group checkbox redraws.
 */
package app.junk.listeners.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.app.junkcleaner.adapter.APAdapterJunkCleaner;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;
import com.jalsafen.padvish.utilities.datastructure.JunkInfo;

import com.jalsafen.padvish.utilities.UiHelper;

public final class JunkChildCheckListener implements View.OnClickListener {
    public final APAdapterJunkCleaner adapter;
    public final int groupPosition;
    public final JunkInfo junkInfo;
    public final int childPosition;

    public JunkChildCheckListener(APAdapterJunkCleaner adapter, int groupPosition, JunkInfo junkInfo, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.junkInfo = junkInfo;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
        int childCount = ((JunkGroup) UiHelper.getItem(groupPosition, adapter.mJunkGroups)).mChildren.size();
        if (adapter.mJunkGroups.get(groupPosition) != null) {
            JunkGroup junkGroup = (JunkGroup) UiHelper.getItem(groupPosition, adapter.mJunkGroups);
            CheckBox cb = (CheckBox) v;
            ((JunkInfo) cb.getTag()).IS_CHECK = cb.isChecked();
            junkInfo.IS_CHECK = cb.isChecked();
            if (cb.isChecked()) {
                // count is reset to 0 before the recount below, so afterwards it holds only this
                // group's checked children.
                adapter.count = 0;
                ((JunkGroup) UiHelper.getItem(groupPosition, adapter.mJunkGroups)).mChildren.get(childPosition).IS_CHECK = true;
                APActivityJunkCleaner activity = adapter.junkCleanActivity;
                if (activity != null) {
                    // The chosen size is recomputed only when an item is checked. Both branches
                    // call checkScanFinish.
                    activity.getChooseSize();
                    adapter.junkCleanActivity.checkScanFinish();
                }
                adapter.notifyDataSetChanged();
            } else {
                adapter.count = 0;
                adapter.mJunkGroups.get(groupPosition).mChildren.get(childPosition).IS_CHECK = false;
                adapter.junkCleanActivity.checkScanFinish();
                adapter.notifyDataSetChanged();
            }
            // childCount was taken before the click, so the loop covers every child of this group
            // exactly once.
            for (int i = 0; i < childCount; i++) {
                if (adapter.mJunkGroups.get(groupPosition).mChildren.get(i).IS_CHECK) {
                    adapter.count++;
                }
            }
            int checkedCount = adapter.count;
            // Example: a group of 4 children with 1 checked gives count 1 and state 1. Checking
            // the other three gives 4 and state 2. Unchecking them all gives 0 and state 0.
            if (checkedCount == childCount) {
                adapter.mJunkGroups.get(groupPosition).isParentSelected_ = 2;
                adapter.notifyDataSetChanged();
            } else if (checkedCount < childCount && checkedCount > 0) {
                adapter.mJunkGroups.get(groupPosition).isParentSelected_ = 1;
                adapter.notifyDataSetChanged();
            } else if (checkedCount == 0) {
                adapter.mJunkGroups.get(groupPosition).isParentSelected_ = 0;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
