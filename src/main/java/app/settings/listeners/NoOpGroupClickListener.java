package app.settings.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalsafen.padvish.app.settings.APActivitySettings;

public final class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {

    /**
     * Holds no state, so the single INSTANCE can be set on any number of lists.
     */
    public static final NoOpGroupClickListener INSTANCE = new NoOpGroupClickListener();

    // Always consumes the click so groups never expand or collapse.
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        boolean isAskPermissionManuallyDialogShowing = APActivitySettings.isAskPermissionManuallyDialogShowing;
        return true;
    }
}
