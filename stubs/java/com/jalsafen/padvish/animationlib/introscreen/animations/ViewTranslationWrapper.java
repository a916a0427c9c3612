// Stand-in for the material intro-screen library's ViewTranslationWrapper: only the members this app calls.
package com.jalsafen.padvish.animationlib.introscreen.animations;

import android.animation.ValueAnimator;
import android.view.View;

/** Holds the translation a view runs when it enters. */
public class ViewTranslationWrapper {
    private final View view;
    private IViewTranslation enterTranslation;

    public ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public ViewTranslationWrapper setEnterTranslation(IViewTranslation enterTranslation) {
        this.enterTranslation = enterTranslation;
        return this;
    }

    /** Runs the enter translation with the percentage going from 0 to 1 over 300 ms. */
    public void enter() {
        if (enterTranslation == null) return;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                enterTranslation.translate(view, (Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
