/*
 * Closes the more-info screen without setting a result, so a caller waiting on it gets
 * RESULT_CANCELED.
 */
package app.ui.gallery.listeners;

import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMoreInfo;

public final class GalleryMoreInfoCloseListener implements View.OnClickListener {
    private final APActivityGalleryMoreInfo activity;

    public GalleryMoreInfoCloseListener(APActivityGalleryMoreInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
