// Stand-in for the material intro-screen library's SlideFragmentBuilder: only the members this app calls.
package com.jalsafen.padvish.animationlib.introscreen;

import android.os.Bundle;

/** Builds a plain SlideFragment showing an image, a title and a description. */
public class SlideFragmentBuilder {
    private final Bundle args = new Bundle();

    /** Colour resource of the slide's background. */
    public SlideFragmentBuilder backgroundColor(int colorRes) {
        args.putInt(SlideFragment.BACKGROUND_COLOR, colorRes);
        return this;
    }

    /** Colour resource of the Back and Next buttons. */
    public SlideFragmentBuilder buttonsColor(int colorRes) {
        args.putInt(SlideFragment.BUTTONS_COLOR, colorRes);
        return this;
    }

    /** Drawable resource of the image. */
    public SlideFragmentBuilder image(int drawableRes) {
        args.putInt(SlideFragment.IMAGE, drawableRes);
        return this;
    }

    public SlideFragmentBuilder title(CharSequence title) {
        args.putCharSequence(SlideFragment.TITLE, title);
        return this;
    }

    public SlideFragmentBuilder description(CharSequence description) {
        args.putCharSequence(SlideFragment.DESCRIPTION, description);
        return this;
    }

    public SlideFragment build() {
        SlideFragment slide = new SlideFragment();
        slide.setArguments(args);
        return slide;
    }
}
