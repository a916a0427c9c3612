// Stand-in for the HeartBeatView library: only the members this app calls.
package com.jalsafen.padvish.animationlib.heartbeat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/** An image that pulses (grows and shrinks) at a given number of beats per minute. */
public class HeartBeatView extends ImageView {
    private long beatDuration = 1000;
    private boolean beating;

    public HeartBeatView(Context context) {
        super(context);
    }

    public HeartBeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One beat lasts 60000 / bpm milliseconds; a running pulse restarts at the new rate. */
    public void setDurationBasedOnBPM(int bpm) {
        if (bpm > 0) beatDuration = 60000 / bpm;
        if (beating) start();
    }

    /** Starts the pulse when it is stopped and stops it when it runs. */
    public void toggle() {
        if (beating) {
            clearAnimation();
            beating = false;
        } else {
            start();
        }
    }

    private void start() {
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(beatDuration / 2);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
        beating = true;
    }
}
