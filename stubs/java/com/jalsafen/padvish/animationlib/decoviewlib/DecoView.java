// Stand-in for the DecoView library: only the members this app calls.
package com.jalsafen.padvish.animationlib.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalsafen.padvish.animationlib.decoviewlib.charts.SeriesItem;
import com.jalsafen.padvish.animationlib.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

/** Draws each series as a ring arc from the top, clockwise, and animates series with events. */
public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final List<Animator> animators = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Adds a series on top of the others and returns its index for events. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** After the event's delay the series shows and moves from its value to the event's value. */
    public void addEvent(DecoEvent event) {
        if (event.index < 0 || event.index >= series.size()) return;
        final SeriesItem item = series.get(event.index);
        ValueAnimator animator = ValueAnimator.ofFloat(item.value, event.endPosition);
        animator.setStartDelay(event.delay);
        animator.setDuration(event.duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                item.visible = true;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                item.value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animators.add(animator);
        animator.start();
    }

    /** Removes every series and stops the events still running or waiting. */
    public void deleteAll() {
        for (Animator animator : animators) animator.cancel();
        animators.clear();
        series.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float widest = 0f;
        for (SeriesItem item : series) widest = Math.max(widest, item.lineWidth);
        arcBounds.set(widest / 2, widest / 2, getWidth() - widest / 2, getHeight() - widest / 2);
        for (SeriesItem item : series) {
            if (!item.visible || item.maxValue <= item.minValue) continue;
            float fraction = Math.max(0f, Math.min(1f, (item.value - item.minValue) / (item.maxValue - item.minValue)));
            if (fraction == 0f && !item.showPointWhenEmpty) continue;
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            canvas.drawArc(arcBounds, -90f, Math.max(fraction * 360f, 0.1f), false, paint);
        }
    }
}
