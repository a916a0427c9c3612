/*
 * Handles taps on the share, delete and mark-as-read controls of an inbox row, telling them apart
 * by the tapped view's id. Share sends the message title and description through a text chooser
 * whose caption carries the message date. Delete removes the row from the shown list and the full
 * list, then updates the adapter, scroll position, badges and views. Mark-as-read sets the flag
 * and recounts badges. Badge index 0 is fed the full list, 1 offers and 2 news, the same indices
 * as the segment positions.
 */
package app.ui.inbox.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.app.inbox.APActivityInbox;
import com.jalsafen.padvish.app.inbox.adapter.APAdapterActivityInbox;
import com.jalsafen.padvish.utilities.datastructure.InboxData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.jalsafen.padvish.utilities.UiHelper;

public final class InboxItemActionListener implements APAdapterActivityInbox.OnItemClickListener {
    private final APActivityInbox activity;

    public InboxItemActionListener(APActivityInbox activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAction(View v, int position) {
        // Local aliases shorten the getData calls below.
        APActivityInbox.MessageType News = APActivityInbox.MessageType.News, Offers = APActivityInbox.MessageType.Offers;
        // A second tap on a row being removed arrives as NO_POSITION (-1) or past the list end.
        if (position < 0 || position >= activity.selectedList.size())
            return;
        // Fetched before any removal, since the delete branch still needs this entry to drop it
        // from messageEntities and to read its type.
        InboxData data = activity.selectedList.get(position);
        if (position < activity.selectedList.size() && v.getId() == R.id.iv_share_message_in_layout_item_message) {
            String content = data.description;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            Date date = data.occurrenceDate;
            // Uses the device locale; the caption shows year, zero-padded month and day, separated
            // by slashes.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            activity.startActivity(Intent.createChooser(intent, UiHelper.newBuilder("Share Padvish Message in ").append(format.format(date)).append(" Via").toString()));
        } else if (position < activity.selectedList.size() && v.getId() == R.id.iv_delete_message_in_layout_item_message) {
            // selectedList loses the row by index and messageEntities by object; both must go, or
            // switching to segment 0 would refill the row from messageEntities.
            activity.selectedList.remove(position);
            activity.messageEntities.remove(data);
            // A one-item range at the removed index, so deleting row 4 moves rows 5 onward up by
            // one.
            activity.inboxAdapter.notifyItemRangeRemoved(position, 1);
            // Lands on the row above the removed one, or on 0 when the first row was deleted.
            activity.rvMessages.scrollToPosition(position == 0 ? 0 : position - 1);
            // Only the badges the deletion can change are recounted, depending on which segment is
            // showing.
            switch (activity.segmentedButtonGroup.getPosition()) {
                case 0:
                    // On segment 0 selectedList holds all messages and feeds badge 0; the offers
                    // or news badge is recounted only for the deleted message's type.
                    activity.updateBadgeCount(0, activity.selectedList);
                    if (data.messageType == 1) {
                        activity.updateBadgeCount(1, activity.getData(Offers));
                    } else if (data.messageType == 2) {
                        activity.updateBadgeCount(2, activity.getData(News));
                    }
                    break;
                // On the offers or news segment, that segment's badge is rebuilt from getData and
                // badge 0 from messageEntities.
                case 1:
                    activity.updateBadgeCount(1, activity.getData(Offers));
                    activity.updateBadgeCount(0, activity.messageEntities);
                    break;
                case 2:
                    activity.updateBadgeCount(2, activity.getData(News));
                    activity.updateBadgeCount(0, activity.messageEntities);
                    break;
            }
            activity.refreshViews();
        } else if (position < activity.selectedList.size()
                && (v.getId() == R.id.tv_mark_as_read_in_layout_item_message_list || v.getId() == R.id.iv_mark_as_read_in_layout_item_message_list)) {
            // Marking as read changes no list, so only badges are recounted and no adapter
            // notification is sent.
            data.isRead = true;
            switch (activity.segmentedButtonGroup.getPosition()) {
                case 0:
                    activity.updateBadgeCount(0, activity.messageEntities);
                    if (data.messageType == 1) {
                        activity.updateBadgeCount(1, activity.getData(Offers));
                    } else if (data.messageType == 2) {
                        activity.updateBadgeCount(2, activity.getData(News));
                    }
                    break;
                case 1:
                    activity.updateBadgeCount(1, activity.getData(Offers));
                    activity.updateBadgeCount(0, activity.messageEntities);
                    break;
                case 2:
                    activity.updateBadgeCount(2, activity.getData(News));
                    activity.updateBadgeCount(0, activity.messageEntities);
                    break;
            }
        }
    }
}
