// Stand-in for the DiscreteScrollView library's scale transformer: only the members this app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Scales each item by its distance from the centre: minScale + maxMinDiff at the centre, minScale one item away or more. */
public class ScaleTransformer {
    /** Scale of items one item away from the centre or more. */
    public float minScale = 1f;
    /** Added to minScale for the centred item. */
    public float maxMinDiff = 0f;

    /** position: the item centre's distance from the view centre in item widths, -1 to 1. */
    public void transformItem(View item, float position) {
        float scale = minScale + maxMinDiff * (1 - Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
