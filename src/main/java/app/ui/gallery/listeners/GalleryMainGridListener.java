/*
 * Opens the gallery grid screen on a click; the main gallery activity is not finished here, so it
 * stays beneath the grid.
 */
package app.ui.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryGrid;
import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;

public final class GalleryMainGridListener implements View.OnClickListener {
    private final APActivityGalleryMain activity;

    public GalleryMainGridListener(APActivityGalleryMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, APActivityGalleryGrid.class));
    }
}
