package com.jalsafen.padvish.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the anti-theft help content (the layout included in its app bar).
 */
public final class LayoutActivityInApactivityantithefthelpBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivSmsContentInAntithefthelp;

    public LayoutActivityInApactivityantithefthelpBinding(ConstraintLayout rootView, ImageView ivSmsContentInAntithefthelp) {
        this.rootView = rootView;
        this.ivSmsContentInAntithefthelp = ivSmsContentInAntithefthelp;
    }
}
