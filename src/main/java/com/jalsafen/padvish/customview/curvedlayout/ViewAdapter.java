package com.jalsafen.padvish.customview.curvedlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalsafen.padvish.customview.curvedlayout.manager.ClipPathManager;

/**
 * Base of the shaped layouts: a FrameLayout that keeps a clip path manager and draws a border over its children.
 */
public class ViewAdapter extends FrameLayout {
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final ClipPathManager clipManager = new ClipPathManager();

    public ViewAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setClipPathCreator(ClipPathManager.ClipPathCreator createClipPath) {
        clipManager.createClipPath = createClipPath;
        requiresShapeUpdate();
    }

    public void requiresShapeUpdate() {
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderPaint.getStrokeWidth() > 0)
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
    }
}
