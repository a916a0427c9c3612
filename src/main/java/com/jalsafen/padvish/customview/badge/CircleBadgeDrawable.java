/*
 * Draws a filled circle with the count centred on it. setBounds must run first, because
 * onBoundsChange builds the circle path and the inset rectangle that draw uses to place the text;
 * before that, the path is empty.
 */
package com.jalsafen.padvish.customview.badge;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class CircleBadgeDrawable extends BadgeDrawable
{
    public CircleBadgeDrawable(int badgeColor, int textColor, int width, int height, int borderWidth, int paddingLeft, int textSize)
    {
        super(badgeColor, textColor, width, height, borderWidth, paddingLeft, textSize);
    }

    @Override
    public void draw(Canvas canvas)
    {
        this.paint.setColor(this.badgeColor);
        canvas.drawPath(this.path, this.paint);

        this.paint.setColor(this.textColor);
        Rect textBounds = new Rect();
        String number = String.valueOf(count);

        this.paint.getTextBounds(number, 0, number.length(), textBounds);
        // The text is centred horizontally in the inset rectangle. With left 2, right 38 and a
        // text width of 10, the centre is 20 and x is 15; halving the integer text width drops any
        // remainder.
        float textX = this.rect.right - (this.rect.right - this.rect.left) / 2 - textBounds.width() / 2;
        float textY = this.rect.top + textBounds.height() / 2;
        // The baseline is the rectangle's top plus half the text height plus half the rectangle
        // height, which places the middle of the text near the middle of the rectangle.
        canvas.drawText(number, textX, textY + (this.rect.bottom - this.rect.top) / 2, this.paint);
    }

    @Override
    public void onBoundsChange(Rect bounds)
    {
        this.path.reset();

        // The radius comes from the width only. With bounds 0,0,40,40, r is 20 and the circle is
        // centred at (20,20); if the bounds are taller than they are wide, the lower part is left
        // empty.
        float r = (float) (bounds.right - bounds.left) / 2.0F;
        // The rectangle is inset by borderWidth on every side and is used only to place the text,
        // not to draw the circle.
        this.rect.set((float) (bounds.left + this.borderWidth), (float) (bounds.top + this.borderWidth), (float) (bounds.right - this.borderWidth), (float) (bounds.bottom - this.borderWidth));

        this.path.addCircle((float) bounds.left + r, (float) bounds.top + r, r, Path.Direction.CW);
    }
}
