/*
 * Holds arc, border and shadow values for CurvedLayout, read once from the ArcLayout styleable
 * attributes in the constructor; the fields are public and mutable, so the layout's setters change
 * them in place.
 */
package com.jalsafen.padvish.customview.curvedlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jalsafen.padvish.R;

public class CurvedLayoutSettings {

    public float arcRadiusLayoutWidthRatio;
    public int arcPosition = 0;
    public boolean cropInside = true;
    public float shadowWidth, borderWidth;
    public int borderColor, shadowColor;

    public CurvedLayoutSettings(Context context, AttributeSet attrs) {
        // With null attrs only the field defaults apply: position 0, cropInside true, and ratio,
        // sizes and colors all 0.
        if (attrs != null) {
            TypedArray viewAttributes = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout, 0, 0);

            arcRadiusLayoutWidthRatio = viewAttributes.getFloat(2, 2);

            // The ratio is clamped to at least 1, so 0.5 becomes 1, while the default of 2 is
            // kept.
            if (arcRadiusLayoutWidthRatio < 1)
                arcRadiusLayoutWidthRatio = 1;

            // Index 0 holding 0, or missing, means crop inside.
            cropInside = viewAttributes.getInt(0, 0) == 0;
            arcPosition = viewAttributes.getInt(1, 0);

            viewAttributes.getInteger(5, 0);
            borderWidth = viewAttributes.getDimension(4,
                    context.getResources().getDimension(R.dimen.curved_layout_border_stroke_width)
            );
            shadowWidth = viewAttributes.getDimension(7,
                    context.getResources().getDimension(R.dimen.curved_layout_shadow_stroke_width)
            );
            borderColor = viewAttributes.getColor(3, Color.GRAY);
            shadowColor = viewAttributes.getColor(6, Color.GRAY);
            // Recycle only after every read, because the array must not be read once it is
            // released.
            viewAttributes.recycle();
        }
    }
}
