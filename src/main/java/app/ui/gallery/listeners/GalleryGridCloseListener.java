/*
 * Finishes the gallery grid activity passed in at construction when the view this listener is
 * attached to is clicked, closing that screen.
 */
package app.ui.gallery.listeners;

import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryGrid;

public final class GalleryGridCloseListener implements View.OnClickListener {
    private final APActivityGalleryGrid activity;

    public GalleryGridCloseListener(APActivityGalleryGrid activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
