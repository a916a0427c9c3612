/*
 * Keeps the user links screen in step with each emitted list of all stored links. The full list is
 * copied into totalUserLinkEntities, which the add-link duplicate check reads. Only links whose
 * linkType equals the screen's activityType are then compared with expectedUserLinkEntities, the
 * list the adapter shows, and refreshViews runs last.
 */
package app.antiphishing.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsafen.padvish.app.antiphishing.APActivityAntiPhishingUserLinks;
import com.jalsafen.padvish.databases.entities.AntiPhishingUserLinkEntity;

import java.util.ArrayList;
import java.util.List;

public final class UserLinksChangeObserver implements Observer {
    public final APActivityAntiPhishingUserLinks activity;

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        // Cleared and refilled on every emission, so it mirrors the latest data for both link
        // types.
        activity.totalUserLinkEntities.clear();
        activity.totalUserLinkEntities.addAll(list);
        // Keep only the links of the list type this screen shows
        ArrayList matchingEntities = new ArrayList<>();
        if (activity.activityType) {
            for (AntiPhishingUserLinkEntity entity : (List<AntiPhishingUserLinkEntity>) list) {
                if (entity.linkType) {
                    matchingEntities.add(entity);
                }
            }
        } else {
            for (AntiPhishingUserLinkEntity entity : (List<AntiPhishingUserLinkEntity>) list) {
                if (!entity.linkType) {
                    matchingEntities.add(entity);
                }
            }
        }
        // Growth appends the missing entities at the end; example: shown [A], matching [A, B]
        // gives notifyItemInserted(1) and a scroll to 1.
        if (activity.expectedUserLinkEntities.size() < matchingEntities.size()) {
            for (AntiPhishingUserLinkEntity entity : (ArrayList<AntiPhishingUserLinkEntity>) matchingEntities) {
                if (!activity.expectedUserLinkEntities.contains(entity)) {
                    activity.expectedUserLinkEntities.add(entity);
                    activity.userLinksListAdapter.notifyItemInserted(activity.expectedUserLinkEntities.size() - 1);
                    activity.rvUserLinksList.scrollToPosition(activity.expectedUserLinkEntities.size() - 1);
                }
            }
        } else {
            // Equal and smaller counts both land here; with equal counts, entities missing from
            // matchingEntities are removed but new ones are not added.
            ArrayList removedEntities = new ArrayList<>();
            for (AntiPhishingUserLinkEntity entity : activity.expectedUserLinkEntities) {
                if (!matchingEntities.contains(entity)) {
                    removedEntities.add(entity);
                }
            }
            for (AntiPhishingUserLinkEntity entity : (ArrayList<AntiPhishingUserLinkEntity>) removedEntities) {
                // Same removal pattern as for transactions: the index is taken before removal, and
                // the list scrolls to the row above it, never below 0.
                int indexOf = activity.expectedUserLinkEntities.indexOf(entity);
                activity.expectedUserLinkEntities.remove(entity);
                activity.userLinksListAdapter.notifyItemRemoved(indexOf);
                RecyclerView rvUserLinksList = activity.rvUserLinksList;
                if (indexOf == 0) {
                    indexOf = 0;
                } else {
                    indexOf--;
                }
                rvUserLinksList.scrollToPosition(indexOf);
            }
        }
        activity.refreshViews();
    }

    public UserLinksChangeObserver(APActivityAntiPhishingUserLinks activity) {
        this.activity = activity;
    }
}
