/*
 * Wraps a ViewAdapter with arc settings read from layout attributes. The constructor builds a
 * CurvedLayoutSettings, styles the inherited borderPaint as a stroke with a shadow taken from
 * those settings, and installs a clip path creator. The getters read that shared settings object,
 * and the two setters write to it and then call requiresShapeUpdate.
 */
package com.jalsafen.padvish.customview.curvedlayout;


import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalsafen.padvish.customview.curvedlayout.manager.ClipPathManager;


public class CurvedLayout extends ViewAdapter {

    public CurvedLayoutSettings settings;

    public CurvedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        settings = new CurvedLayoutSettings(context, attrs);

        getElevation();

        borderPaint.setColor(settings.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(settings.borderWidth);

        // Blur radius is shadowWidth, and the shadow is shifted down by half the border width, so
        // a 4px border gives a 2px vertical offset.
        borderPaint.setShadowLayer(
                settings.shadowWidth, 0, settings.borderWidth / 2f, settings.shadowColor
        );

        super.setClipPathCreator(new ClipPathManager.ClipPathCreator() {
        });
    }

    public int getArcPosition() {
        return this.settings.arcPosition;
    }

    public float getArcRadiusLayoutWidthRatio() {
        return this.settings.arcRadiusLayoutWidthRatio;
    }

    /**
     * This is true unless the crop attribute held a nonzero value.
     */
    public boolean getCropDirection() {
        return this.settings.cropInside;
    }

    public void setArcPosition(int arcPosition) {
        this.settings.arcPosition = arcPosition;
        requiresShapeUpdate();
    }

    public void setarcRadiusLayoutWidthRatio(float arcRadiusLayoutWidthRatio) {
        this.settings.arcRadiusLayoutWidthRatio = arcRadiusLayoutWidthRatio;
        requiresShapeUpdate();
    }
}
