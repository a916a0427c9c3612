// Stand-in for the material intro-screen library's SlideFragment: only the members this app calls.
package com.jalsafen.padvish.animationlib.introscreen;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One slide of a MaterialIntroActivity. Made by SlideFragmentBuilder it shows an image, a title
 * and a description; subclasses give their own view and override the checks below.
 */
public class SlideFragment extends Fragment {
    static final String BACKGROUND_COLOR = "background_color";
    static final String BUTTONS_COLOR = "buttons_color";
    static final String IMAGE = "image";
    static final String TITLE = "title";
    static final String DESCRIPTION = "description";
    private static final int PERMISSIONS_REQUEST_CODE = 15621;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        Bundle args = getArguments();
        if (args != null) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt(IMAGE));
            layout.addView(image);
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(22);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setText(args.getCharSequence(TITLE));
            layout.addView(title);
            TextView description = new TextView(getContext());
            description.setGravity(Gravity.CENTER);
            description.setTextSize(16);
            description.setText(args.getCharSequence(DESCRIPTION));
            layout.addView(description);
        }
        return layout;
    }

    /** Colour resource of the screen behind this slide. */
    public int backgroundColor() {
        return getArguments() == null ? android.R.color.white : getArguments().getInt(BACKGROUND_COLOR, android.R.color.white);
    }

    /** Colour resource of the Back and Next buttons while this slide shows. */
    public int buttonsColor() {
        return getArguments() == null ? android.R.color.black : getArguments().getInt(BUTTONS_COLOR, android.R.color.black);
    }

    /** Whether Next may leave this slide. */
    public boolean canMoveFurther() {
        return true;
    }

    /** Shown when Next is pressed while canMoveFurther() is false. */
    public String cantMoveFurtherErrorMessage() {
        return "";
    }

    /** Permissions Next asks for, and waits for, before leaving this slide; none by default. */
    public String[] neededPermissions() {
        return null;
    }

    /** The needed permissions not granted yet. */
    String[] permissionsToGrant() {
        List<String> toGrant = new ArrayList<>();
        if (neededPermissions() != null) {
            for (String permission : neededPermissions()) {
                if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) toGrant.add(permission);
            }
        }
        return toGrant.toArray(new String[0]);
    }

    /** Asks the user for the needed permissions not granted yet. */
    public void askForPermissions() {
        String[] toGrant = permissionsToGrant();
        if (toGrant.length > 0) ActivityCompat.requestPermissions(requireActivity(), toGrant, PERMISSIONS_REQUEST_CODE);
    }
}
