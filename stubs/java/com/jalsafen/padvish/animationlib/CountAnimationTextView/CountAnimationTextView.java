// Stand-in for the CountAnimationTextView library: only the members this app calls.
package com.jalsafen.padvish.animationlib.CountAnimationTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view for a counted number; the app runs the count itself with a ValueAnimator and setText. */
public class CountAnimationTextView extends TextView {

    public CountAnimationTextView(Context context) {
        super(context);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
