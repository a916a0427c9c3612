package ui.event.click.handler.gallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMoreInfo;

import java.util.ArrayList;

/**
 * Opens the place where the photo was taken (getCapturedLocation) in a map app.
 */
public final class GalleryMoreInfoMapTextListener implements View.OnClickListener {
    private final APActivityGalleryMoreInfo activity;

    public GalleryMoreInfoMapTextListener(APActivityGalleryMoreInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ArrayList<Double> location = activity.getCapturedLocation();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + location.get(0) + "," + location.get(1))));
    }
}
