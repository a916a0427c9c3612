// Stand-in for the material intro-screen library's IViewTranslation: only the members this app calls.
package com.jalsafen.padvish.animationlib.introscreen.animations;

import android.view.View;

/** Changes a view as it moves in; {@code percentage} goes from 0 (out) to 1 (fully in). */
public interface IViewTranslation {
    void translate(View view, float percentage);
}
