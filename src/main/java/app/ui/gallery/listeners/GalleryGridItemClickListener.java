/*
 * Opens the full-size gallery screen when a grid cell is tapped, sending the tapped cell's
 * position as the int extra "id".
 */
package app.ui.gallery.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalsafen.padvish.app.gallery.APActivityGalleryFull;
import com.jalsafen.padvish.app.gallery.APActivityGalleryGrid;

public final class GalleryGridItemClickListener implements AdapterView.OnItemClickListener {
    private final APActivityGalleryGrid activity;

    public GalleryGridItemClickListener(APActivityGalleryGrid activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the adapter position goes out, not the id argument, so tapping the third cell sends
        // 2.
        activity.startActivity(new Intent(activity.getApplicationContext(), APActivityGalleryFull.class).putExtra("id", position));
    }
}
