package ui.event.click.handler.gallery;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMoreInfo;

/**
 * Shares the shown intruder photo through the app's file provider.
 */
public final class GalleryMoreInfoShareListener implements View.OnClickListener {
    private final APActivityGalleryMoreInfo activity;

    public GalleryMoreInfoShareListener(APActivityGalleryMoreInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.jalsafen.padvish.provider", activity.file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
