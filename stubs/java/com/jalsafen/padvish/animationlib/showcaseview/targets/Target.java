// Stand-in for the ShowcaseView library's Target: only the members this app calls.
package com.jalsafen.padvish.animationlib.showcaseview.targets;

import android.graphics.Rect;

/** What a ShowcaseView points at. */
public interface Target {
    /** The area to leave uncovered, in window coordinates. */
    Rect getBounds();
}
