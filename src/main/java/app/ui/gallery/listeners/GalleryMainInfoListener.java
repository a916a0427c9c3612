/*
 * Opens the more-info screen for the photo at the current list position. The photo is passed as an
 * absolute File, and the screen is started for a result.
 */
package app.ui.gallery.listeners;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMain;
import com.jalsafen.padvish.app.gallery.APActivityGalleryMoreInfo;
import com.jalsafen.padvish.utilities.datastructure.IntruderData;

import java.io.File;

import com.jalsafen.padvish.utilities.UiHelper;

public final class GalleryMainInfoListener implements View.OnClickListener {
    private final APActivityGalleryMain activity;

    public GalleryMainInfoListener(APActivityGalleryMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IntruderData data = activity.arrayList.get(activity.listPosition);
        Intent intent = new Intent(activity, APActivityGalleryMoreInfo.class);
        // The path is the public Pictures directory, a fixed subfolder, then the entry's
        // photoName, so a name a.jpg ends as .../Pictures/<subfolder>/a.jpg.
        File file = new File(UiHelper.newBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Padvish/").append(data.photoName).toString()).getAbsoluteFile();
        intent.putExtra("selected_intruder_photo", file);
        // Request code 1 marks this launch when the result comes back; the more-info back button
        // returns RESULT_OK for it.
        activity.startActivityForResult(intent, 1);
    }
}
