/*
 * Refills the shared selectedList when the segmented control changes. Position 0 loads all
 * messages, 1 the offers, and any other position the news. The adapter is then notified, views
 * refreshed and that segment's badge recounted.
 */
package app.ui.inbox.listeners;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.app.inbox.APActivityInbox;

public final class InboxSegmentListener implements SegmentedButtonGroup.OnPositionChangedListener {
    private final APActivityInbox activity;

    public InboxSegmentListener(APActivityInbox activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(int position) {
        if (position == 0) {
            // Cleared and refilled in place, so the same list object stays in use;
            // notifyDataSetChanged then redraws every row.
            activity.selectedList.clear();
            activity.selectedList.addAll(activity.messageEntities);
            activity.inboxAdapter.notifyDataSetChanged();
            activity.refreshViews();
            activity.updateBadgeCount(0, activity.messageEntities);
        } else if (position == 1) {
            activity.selectedList.clear();
            activity.selectedList.addAll(activity.getData(APActivityInbox.MessageType.Offers));
            activity.inboxAdapter.notifyDataSetChanged();
            activity.refreshViews();
            activity.updateBadgeCount(1, activity.selectedList);
        } else {
            activity.selectedList.clear();
            activity.selectedList.addAll(activity.getData(APActivityInbox.MessageType.News));
            activity.inboxAdapter.notifyDataSetChanged();
            activity.refreshViews();
            activity.updateBadgeCount(2, activity.selectedList);
        }
    }
}
