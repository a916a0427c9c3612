// Stand-in for the DiscreteScrollView library: only the members this app calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list whose scrolling stops with an item in the centre, the current item (the first
 * one at the start). Smooth scrolls centre their target and take the item transition time per
 * item passed.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Scroll listener. */
    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /** scrollPosition runs from 0 to 1 towards the next item and from 0 to -1 towards the previous one. */
        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrentHolder);
    }

    /** Told when another item has settled in the centre. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    /** Scroll listeners. */
    public final List<ScrollStateChangeListener<ViewHolder>> scrollStateChangeListeners = new ArrayList<>();
    /** Current item listeners. */
    public final List<OnItemChangedListener<ViewHolder>> onItemChangedListeners = new ArrayList<>();

    private int currentPosition = NO_POSITION;
    private int itemTransitionTimeMillis = 150;
    private boolean scrolling;
    private SnapHelper snapHelper;
    private com.yarolegovich.discretescrollview.transform.ScaleTransformer itemTransformer;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return itemTransitionTimeMillis / (float) Math.max(1, DiscreteScrollView.this.getWidth());
                    }

                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        });
        setSlideOnFling(false);
        setClipToPadding(false);
    }

    /** With true a fling can pass several items; with false it moves one item at most. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(com.yarolegovich.discretescrollview.transform.ScaleTransformer transformer) {
        itemTransformer = transformer;
        transformItems();
    }

    /** The child centre's distance from this view's centre, in child widths. */
    private float distanceFromCentre(View child) {
        return ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / Math.max(1, child.getWidth());
    }

    private void transformItems() {
        if (itemTransformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, distanceFromCentre(child))));
        }
    }

    /** Makes the child nearest the centre the current item and tells the listeners when it changed. */
    private void updateCurrentItem() {
        // a pending layout (after the side padding is set) moves the children first and checks again
        if (isLayoutRequested()) return;
        View centre = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (centre == null || Math.abs(distanceFromCentre(child)) < Math.abs(distanceFromCentre(centre))) centre = child;
        }
        int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
        if (position == currentPosition) return;
        currentPosition = position;
        if (position == NO_POSITION) return;
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(getChildViewHolder(centre), position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Side padding of half the free width lets the first and the last item reach the centre.
        int side = getChildCount() == 0 ? 0 : Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (side != getPaddingLeft()) {
            post(() -> {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                scrollToPosition(Math.max(0, currentPosition));
            });
            return;
        }
        transformItems();
        if (!scrolling) post(this::updateCurrentItem);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE && !scrolling) {
            scrolling = true;
            for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<>(scrollStateChangeListeners)) {
                listener.onScrollStart(findViewHolderForAdapterPosition(currentPosition), currentPosition);
            }
        } else if (state == SCROLL_STATE_IDLE && scrolling) {
            scrolling = false;
            updateCurrentItem();
            for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<>(scrollStateChangeListeners)) {
                listener.onScrollEnd(findViewHolderForAdapterPosition(currentPosition), currentPosition);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
        View current = getLayoutManager().findViewByPosition(currentPosition);
        if (current == null) return;
        float scrollPosition = Math.max(-1f, Math.min(1f, -distanceFromCentre(current)));
        int newPosition = scrollPosition >= 0 ? currentPosition + 1 : currentPosition - 1;
        for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScroll(scrollPosition, currentPosition, newPosition, getChildViewHolder(current), findViewHolderForAdapterPosition(newPosition));
        }
    }
}
