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
        // Move back one photo before the activity is handed to the scroll view, so it sees the new
        // index.
        activity.listPosition--;
        // adds the activity to a list held by the scroll view
        activity.scrollViewIntruderPhotos.d.add(activity);
    }
}
