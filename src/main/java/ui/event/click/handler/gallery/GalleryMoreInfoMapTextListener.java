package ui.event.click.handler.gallery;

import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMoreInfo;

/**
 * The text beside the map icon: opens the same place as the icon does.
 */
public final class GalleryMoreInfoMapTextListener implements View.OnClickListener {
    private final GalleryMoreInfoMapIconListener mapIconListener;

    public GalleryMoreInfoMapTextListener(APActivityGalleryMoreInfo activity) {
        this.mapIconListener = new GalleryMoreInfoMapIconListener(activity);
    }

    @Override
    public final void onClick(View v) {
        mapIconListener.onClick(v);
    }
}
