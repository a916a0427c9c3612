// Stand-in for the material intro-screen library's MaterialIntroActivity: only the members this app calls.
package com.jalsafen.padvish.animationlib.introscreen;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.introscreen.animations.ViewTranslationWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added slides one at a time above a Back and a Next button. Next stays on a slide that
 * cannot move further (showing its error message) or still needs permissions (asking for them),
 * and after the last slide calls onFinish().
 */
public class MaterialIntroActivity extends AppCompatActivity {
    /** Made once per process so that fragments restored after a configuration change find their container. */
    private static final int CONTAINER_ID = View.generateViewId();
    private final List<SlideFragment> slides = new ArrayList<>();
    private int position;
    private LinearLayout root;
    private Button backButton;
    private Button nextButton;
    private ViewTranslationWrapper backButtonTranslationWrapper;
    private boolean lastSlideAlphaExitTransition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttonsBar = new LinearLayout(this);
        backButton = new Button(this);
        backButton.setText("\u2039");
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) showSlide(position - 1);
            }
        });
        nextButton = new Button(this);
        nextButton.setText(R.string.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToNext();
            }
        });
        buttonsBar.addView(backButton);
        buttonsBar.addView(new View(this), new LinearLayout.LayoutParams(0, 0, 1f));
        buttonsBar.addView(nextButton);
        root.addView(buttonsBar);
        setContentView(root);
        backButtonTranslationWrapper = new ViewTranslationWrapper(backButton);
    }

    /** Adds a slide after the others; the first one added shows at once. */
    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        if (slides.size() == 1) showSlide(0);
    }

    /** When enabled the screen fades out as the last slide is left. */
    public void enableLastSlideAlphaExitTransition(boolean enable) {
        lastSlideAlphaExitTransition = enable;
    }

    /** The translation the Back button runs when it comes in on leaving the first slide. */
    public ViewTranslationWrapper getBackButtonTranslationWrapper() {
        return backButtonTranslationWrapper;
    }

    /** Called when Next leaves the last slide. */
    public void onFinish() {
    }

    private void moveToNext() {
        if (slides.isEmpty()) return;
        SlideFragment slide = slides.get(position);
        if (!slide.canMoveFurther()) {
            Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (slide.permissionsToGrant().length > 0) {
            slide.askForPermissions();
            return;
        }
        if (position < slides.size() - 1) {
            showSlide(position + 1);
            return;
        }
        if (lastSlideAlphaExitTransition) root.animate().alpha(0f);
        onFinish();
    }

    private void showSlide(int index) {
        boolean backEnters = position == 0 && index > 0;
        position = index;
        SlideFragment slide = slides.get(index);
        getSupportFragmentManager().beginTransaction().replace(CONTAINER_ID, slide).commitNow();
        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        int buttonsColor = ContextCompat.getColor(this, slide.buttonsColor());
        backButton.setTextColor(buttonsColor);
        nextButton.setTextColor(buttonsColor);
        backButton.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        if (backEnters) backButtonTranslationWrapper.enter();
    }
}
