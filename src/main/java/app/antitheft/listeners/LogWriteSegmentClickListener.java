/*
 * Sets the anti-theft main activity's writeLog flag when any segment of a segmented button group
 * is clicked.
 */
package app.antitheft.listeners;

import android.view.View;

import com.alimaddi.segmentedbutton.SegmentedButtonGroup;
import com.jalsafen.padvish.app.antitheft.APActivityAntiTheftMain;

/**
 * enable write log after click on segment
 */
public final class LogWriteSegmentClickListener implements SegmentedButtonGroup.OnButtonClickListener {

    private final APActivityAntiTheftMain activity;

    public LogWriteSegmentClickListener(APActivityAntiTheftMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View segment) {
        // The clicked segment is ignored, and this code only ever sets the flag to true and never
        // clears it.
        activity.writeLog = true;
    }
}
