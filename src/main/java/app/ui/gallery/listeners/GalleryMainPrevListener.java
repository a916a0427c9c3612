package app.ui.gallery.listeners;

import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;

public final class GalleryMainPrevListener implements View.OnClickListener {
    private final APActivityGalleryMain activity;

    public GalleryMainPrevListener(APActivityGalleryMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Move back one photo and scroll there: onCurrentItemChanged then shows its preview, time
        // and date, and refreshView the prev and next buttons.
        activity.listPosition--;
        activity.scrollViewIntruderPhotos.smoothScrollToPosition(activity.listPosition);
    }
}
