/*
 * Abstract base class for badge drawables. It holds the size, colours, border width and count,
 * plus a shared Paint, Path and RectF that subclasses fill in onBoundsChange and use in draw. The
 * intrinsic size is the width and height given to the constructor. Alpha and colour filter are
 * applied to the shared paint, so they affect both the badge fill and its text.
 */
package com.jalsafen.padvish.customview.badge;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class BadgeDrawable extends Drawable
{
    public int width;
    public int height;

    /**
     * count starts at 10 and is the number a subclass draws as text.
     */
    public int badgeColor, textColor, borderWidth, count = 10;
    public Paint paint;
    public Path path;
    public final RectF rect;

    public BadgeDrawable(int badgeColor, int textColor, int width, int height, int borderWidth, int paddingLeft, int textSize)
    {
        // A flag value of 1 is Paint.ANTI_ALIAS_FLAG, so edges and text are smoothed.
        this.paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        this.path = new Path();
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.rect = new RectF();

        this.badgeColor = badgeColor;
        this.textColor = textColor;
        this.width = width;
        this.height = height;
        this.borderWidth = borderWidth;
    }

    @Override
    public int getIntrinsicHeight()
    {
        return this.height;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return this.width;
    }

    @Override
    public void setAlpha(int alpha)
    {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {
        // −3 is PixelFormat.TRANSLUCENT, meaning the badge may have partly transparent pixels.
        return -3;
    }
}
