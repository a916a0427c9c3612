/*
 * Deletes the current photo: the stored image first, then its entry in the activity's list, then
 * tells the adapter and scrolls.
 */
package app.ui.gallery.listeners;

import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;

public final class GalleryMainDeleteListener implements View.OnClickListener {
    private final APActivityGalleryMain activity;

    public GalleryMainDeleteListener(APActivityGalleryMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.deleteImageFromStorage();
        activity.arrayList.remove(activity.listPosition);
        activity.intruderAdapter.notifyItemRemoved(activity.listPosition);
        // Goes to the photo before the removed one, or stays at 0 when the first was deleted;
        // removing position 3 lands on 2.
        activity.scrollViewIntruderPhotos.scrollToPosition(activity.listPosition == 0 ? 0 : activity.listPosition - 1);
    }
}
