// Stand-in for the ShowcaseView library's ViewTarget: only the members this app calls.
package com.jalsafen.padvish.animationlib.showcaseview.targets;

import android.graphics.Rect;
import android.view.View;

/** Points the showcase at a view. */
public class ViewTarget implements Target {
    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    @Override
    public Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
