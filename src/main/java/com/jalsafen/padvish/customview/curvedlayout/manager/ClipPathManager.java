/*
 * Holds one main clip path, four border paths and a black anti-aliased fill paint, all built once
 * in the constructor, plus a creator slot left null.
 */
package com.jalsafen.padvish.customview.curvedlayout.manager;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ClipPathManager implements ClipManager {
    public final Path path;
    public final Path[] border;

    public final Paint paint;

    public ClipPathCreator createClipPath;

    public ClipPathManager() {

        path = new Path();
        // Each of the four slots is filled just below, so no border entry stays null.
        border = new Path[4];

        border[0] = new Path();
        border[1] = new Path();
        border[2] = new Path();
        border[3] = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);

        createClipPath = null;

    }


    public interface ClipPathCreator {

    }


}
