/*
 * Applies a group checkbox click to every child of that junk group. Checking marks all children
 * checked and sets the group's tri-state isParentSelected_ to 2. It also records the checkbox on
 * the junk cleaner activity and refreshes the chosen size and scan state there. Unchecking clears
 * all children and sets the state to 0. Both paths notify the adapter so the list redraws.
 */
package app.junk.listeners.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.jalsafen.padvish.app.junkcleaner.APActivityJunkCleaner;
import com.jalsafen.padvish.app.junkcleaner.adapter.APAdapterJunkCleaner;
import com.jalsafen.padvish.utilities.datastructure.JunkGroup;

public final class JunkGroupCheckListener implements View.OnClickListener {
    public final APAdapterJunkCleaner adapter;
    public final JunkGroup group;
    public final int groupPosition;

    public JunkGroupCheckListener(APAdapterJunkCleaner adapter, JunkGroup group, int groupPosition) {
        this.adapter = adapter;
        this.group = group;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        ((JunkGroup) cb.getTag()).isParentSelected = cb.isChecked();
        group.isParentSelected = cb.isChecked();
        if (cb.isChecked()) {
            // The adapter's mListener is cast to JunkAdapterListener to reach the activity. The
            // checkbox is stored on it, and its state is mirrored into the activity's group at
            // groupPosition. Any exception here, a failed cast included, is swallowed so the
            // children below are still checked.
            APActivityJunkCleaner.JunkAdapterListener mListener = (APActivityJunkCleaner.JunkAdapterListener) adapter.mListener;
            try {
                APActivityJunkCleaner junkCleanerActivity = mListener.activity;
                junkCleanerActivity.cb = cb;
                junkCleanerActivity.mJunkGroups.get(groupPosition).isParentSelected = mListener.activity.cb.isChecked();
            } catch (Exception e) {
                e.getMessage();
            }
            for (int i = 0; i < group.mChildren.size(); i++) {
                group.mChildren.get(i).IS_CHECK = true;
            }
            group.isParentSelected_ = 2;
            APActivityJunkCleaner junkCleanActivity = adapter.junkCleanActivity;
            if (junkCleanActivity != null) {
                junkCleanActivity.getChooseSize();
                adapter.junkCleanActivity.checkScanFinish();
            }
            adapter.notifyDataSetChanged();
            return;
        }
        // The unchecked path clears every child and sets the tri-state to 0. Unlike the checked
        // path, it does not call getChooseSize.
        for (int i = 0; i < group.mChildren.size(); i++) {
            group.mChildren.get(i).IS_CHECK = false;
        }
        group.isParentSelected_ = 0;
        adapter.junkCleanActivity.checkScanFinish();
        adapter.notifyDataSetChanged();
    }
}
