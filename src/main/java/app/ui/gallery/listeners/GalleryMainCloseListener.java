/*
 * Finishes the main gallery activity given at construction whenever the view this listener is
 * attached to is clicked, closing that screen.
 */
package app.ui.gallery.listeners;

import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;

public final class GalleryMainCloseListener implements View.OnClickListener {
    private final APActivityGalleryMain activity;

    public GalleryMainCloseListener(APActivityGalleryMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
