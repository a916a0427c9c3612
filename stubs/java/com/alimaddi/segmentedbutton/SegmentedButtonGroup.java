// Stand-in for the SegmentedButton library: only the members this app calls.
package com.alimaddi.segmentedbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalsafen.padvish.R;

/**
 * A row of segments of which one, the position, is selected: at first the layout's app:position
 * (0 if it has none, -1 for none selected). Tapping a segment runs the group's click listener,
 * then selects that segment. Every change of position, tapped or set
 * in code, is reported to the position listener.
 */
public class SegmentedButtonGroup extends LinearLayout {

    /** Position listener: onPositionChanged(position) runs after the position changed. */
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    /** Click listener for setOnClickListener: runs when any segment is tapped. */
    public interface OnButtonClickListener extends View.OnClickListener {
    }

    private int position;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedButtonGroup);
        position = a.getInt(R.styleable.SegmentedButtonGroup_position, 0);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof SegmentedButton) {
            child.setOnClickListener(segment -> {
                performClick();
                setPosition(indexOfChild(segment), true);
            });
        }
        child.setSelected(indexOfChild(child) == position);
    }

    public int getPosition() {
        return position;
    }

    /** Selects the segment at position; animate is accepted but the change is immediate. */
    public void setPosition(int position, boolean animate) {
        boolean changed = position != this.position;
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (changed && onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }
}
