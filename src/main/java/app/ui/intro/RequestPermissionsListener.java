/*
 * Forwards each tap on the bound view to askForPermissions on the intro slide fragment it was
 * built with.
 */
package app.ui.intro;

import android.view.View;

import com.jalsafen.padvish.animationlib.introscreen.SlideFragment;

public final class RequestPermissionsListener implements View.OnClickListener {
    public final SlideFragment fragment;

    public RequestPermissionsListener(SlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.askForPermissions();
    }
}
