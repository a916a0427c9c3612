/*
 * Leaves the more-info screen with RESULT_OK, so a caller that started it for a result sees
 * success.
 */
package app.ui.gallery.listeners;

import android.app.Activity;
import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMoreInfo;

public final class GalleryMoreInfoBackListener implements View.OnClickListener {
    private final APActivityGalleryMoreInfo activity;

    public GalleryMoreInfoBackListener(APActivityGalleryMoreInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // setResult has to come before finish() for the caller to receive it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
