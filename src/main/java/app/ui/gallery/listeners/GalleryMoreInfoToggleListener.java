/*
 * Collapses or expands the intruder info panel on each click, choosing by the panel's current
 * visibility.
 */
package app.ui.gallery.listeners;

import android.view.View;

import com.jalsafen.padvish.app.gallery.APActivityGalleryMoreInfo;

public final class GalleryMoreInfoToggleListener implements View.OnClickListener {
    private final APActivityGalleryMoreInfo activity;

    public GalleryMoreInfoToggleListener(APActivityGalleryMoreInfo activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.cnslIntruderInfo.getVisibility() == View.VISIBLE) {
            // Collapsed: the arrow turns to 270 degrees, the panel is removed from layout, and the
            // guideline moves to 0.9.
            activity.ivArrowCollapseOrExpandPhoto.setRotation(270f);
            activity.cnslIntruderInfo.setVisibility(View.GONE);
            activity.glTopOfCollapseMode.setGuidelinePercent(0.9f);
        } else {
            // Expanded: the arrow turns to 90 degrees, the panel shows again, and the guideline
            // returns to 0.5.
            activity.ivArrowCollapseOrExpandPhoto.setRotation(90f);
            activity.cnslIntruderInfo.setVisibility(View.VISIBLE);
            activity.glTopOfCollapseMode.setGuidelinePercent(0.5f);
        }
    }
}
