// Stand-in for the app's fork of the ShowcaseView library (with previous/next/close buttons): only the members this app calls.
package com.jalsafen.padvish.animationlib.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsafen.padvish.R;
import com.jalsafen.padvish.animationlib.showcaseview.targets.Target;

/**
 * A dimmed overlay over the whole activity with a clear circle round the target, a title and a
 * text on the side of the screen away from the target, and a row of previous, close and next
 * buttons (ids R.id.showcasePrevious_button, showcaseClose_button, showcaseNext_button).
 */
public class ShowcaseView extends FrameLayout {
    private final LinearLayout contentPanel;
    private final TextView titleView;
    private final TextView textView;
    private final LinearLayout buttonsBar;
    private final Button previousButton;
    private final Button closeButton;
    private final Button nextButton;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private Target target;
    private boolean blocksTouches;

    public ShowcaseView(Context context) {
        this(context, null);
    }

    public ShowcaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        dimPaint.setColor(0xCC000000);
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        contentPanel = new LinearLayout(context);
        contentPanel.setOrientation(LinearLayout.VERTICAL);
        contentPanel.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        contentPanel.addView(titleView);
        contentPanel.addView(textView);
        addView(contentPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        buttonsBar = new LinearLayout(context);
        buttonsBar.setGravity(Gravity.CENTER);
        buttonsBar.setPadding(padding, padding, padding, padding);
        previousButton = addButton(context, R.id.showcasePrevious_button, "\u2039");
        closeButton = addButton(context, R.id.showcaseClose_button, "\u2715");
        nextButton = addButton(context, R.id.showcaseNext_button, context.getString(R.string.next));
        addView(buttonsBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Button addButton(Context context, int id, CharSequence text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        buttonsBar.addView(button);
        return button;
    }

    /**
     * Points the showcase at {@code target} and shows it again if it was hidden. It moves at once:
     * {@code animate} and the fork's third flag have no effect in this stand-in.
     */
    public void setShowcase(Target target, boolean animate, boolean flag) {
        this.target = target;
        setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
    }

    /** Sets the text of the Next button. */
    public void setButtonText(CharSequence text) {
        nextButton.setText(text);
    }

    /** When true the overlay takes every touch outside its buttons; when false touches reach the screen below. */
    public void setBlocksTouches(boolean blocksTouches) {
        this.blocksTouches = blocksTouches;
    }

    /** Puts the row of buttons at the top of the screen (true) or at the bottom (false). */
    public void updateIsTopPositionButtons(boolean top) {
        ((LayoutParams) buttonsBar.getLayoutParams()).gravity = top ? Gravity.TOP : Gravity.BOTTOM;
        buttonsBar.requestLayout();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hidePreviousButton() {
        previousButton.setVisibility(GONE);
    }

    public void showPreviousButton() {
        previousButton.setVisibility(VISIBLE);
    }

    public void hideNextButton() {
        nextButton.setVisibility(GONE);
    }

    public void showNextButton() {
        nextButton.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return blocksTouches;
    }

    /** The target's bounds relative to this view, or null without a target. */
    private Rect targetBounds() {
        if (target == null) return null;
        Rect bounds = target.getBounds();
        int[] location = new int[2];
        getLocationInWindow(location);
        bounds.offset(-location[0], -location[1]);
        return bounds;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Rect bounds = targetBounds();
        if (bounds == null) return;
        // The title and text go below a target in the upper half and above one in the lower half.
        int height = contentPanel.getMeasuredHeight();
        int y = bounds.centerY() < getHeight() / 2 ? bounds.bottom : bounds.top - height;
        y = Math.max(0, Math.min(y, getHeight() - height));
        contentPanel.layout(0, y, contentPanel.getMeasuredWidth(), y + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dimPath.reset();
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Rect bounds = targetBounds();
        if (bounds != null) {
            dimPath.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.max(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
        }
        canvas.drawPath(dimPath, dimPaint);
    }

    public static class Builder {
        private final Activity activity;
        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(Target target) {
            showcaseView.target = target;
            return this;
        }

        /** The listener gets the clicks of the previous, close and next buttons. */
        public Builder setOnClickListener(View.OnClickListener listener) {
            showcaseView.previousButton.setOnClickListener(listener);
            showcaseView.closeButton.setOnClickListener(listener);
            showcaseView.nextButton.setOnClickListener(listener);
            return this;
        }

        /** Adds the showcase over the whole activity window and returns it. */
        public ShowcaseView build() {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return showcaseView;
        }
    }
}
