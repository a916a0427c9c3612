// Stand-in for the SegmentedButton library: only the members this app calls.
package com.alimaddi.segmentedbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/** One segment of a SegmentedButtonGroup: a button with its text and an optional drawable. */
public class SegmentedButton extends Button {

    public SegmentedButton(Context context) {
        super(context);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable (for example a badge) after the text; null removes it. */
    public void setDrawable(Drawable drawable) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }
}
