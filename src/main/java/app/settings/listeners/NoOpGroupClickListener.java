package app.settings.listeners;

import android.view.View;
import android.widget.ExpandableListView;

public final class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener {

    /**
     * Holds no state, so the single INSTANCE can be set on any number of lists.
     */
    public static final NoOpGroupClickListener INSTANCE = new NoOpGroupClickListener();

    // Always consumes the click so groups never expand or collapse.
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
