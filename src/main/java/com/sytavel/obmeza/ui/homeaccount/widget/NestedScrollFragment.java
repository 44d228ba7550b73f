/*
 * Lets a RecyclerView, the first child, be pulled past its scroll ends by changing its vertical
 * translation, then springs it back to zero. As a nested scrolling parent it accepts any vertical
 * scroll from a descendant. Pre-scroll first moves a nonzero translation back toward zero,
 * overscroll then moves it within a range taken from the list's top margin, and on stop a Scroller
 * animates it home through computeScroll if the list is idle. Each step also passes through
 * dispatchScrollDelta, which buffers deltas before adding them to a running offset and telling the
 * listener.
 */
package com.sytavel.obmeza.ui.homeaccount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Deque;
import java.util.LinkedList;

public class NestedScrollFragment extends FrameLayout implements NestedScrollingParent3 {

    /**
     * Assigned in onFinishInflate; the nested scroll callbacks and the active branch of
     * computeScroll dereference it, so inflation from a layout must come first.
     */
    private RecyclerView recyclerView;
    private ViewGroup contentView;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private final Scroller scroller;
    /**
     * Translation limits set in onFinishInflate: minus the list's top margin, and half of that
     * margin.
     */
    private int minTranslation = 0;
    private int maxTranslation = 0;
    /**
     * Sentinel meaning no animation frame has been applied yet; computeScroll uses it to skip the
     * first frame and resets it when the Scroller finishes.
     */
    private int lastFlingY = Integer.MIN_VALUE;
    private NestedScrollingParentHelper parentHelper;

    /**
     * Deltas not yet reported; dispatchScrollDelta holds the latest two back so that a reversal
     * can cancel them.
     */
    private final Deque<Integer> recentDeltas = new LinkedList<>();
    /**
     * Running sum of every reported delta, passed to the listener with each change.
     */
    private int scrollOffset;
    private OnScrollListener scrollListener;

    public NestedScrollFragment(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public NestedScrollFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setNestedScrollingEnabled(true);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Runs on detach so neither the spring-back animation nor a list fling keeps going.
     */
    private void stopScrolling() {
        if (!scroller.isFinished())
            scroller.abortAnimation();
        if (recyclerView != null)
            recyclerView.stopScroll();
    }

    private NestedScrollingParentHelper getNestedScrollingParentHelper() {
        if (parentHelper == null) {
            parentHelper = new NestedScrollingParentHelper(this);
        }
        return parentHelper;
    }

    public static interface OnScrollListener {
        void onScrolled(int offset, int delta);
    }

    /**
     * Buffers dy and reports the oldest entries: with queue [5, 7], dy 9 gives [5, 7, 9], polls 5
     * and reports 5, leaving [7, 9]. When dy exactly reverses the last entry the whole queue is
     * summed, so [7, 9] then -9 reports 7 and empties it. Zero counts as reversing zero, so two
     * calls with 0 report everything still held.
     */
    public void dispatchScrollDelta(final int dy) {
        int delta = 0;
        if (recentDeltas.size() >= 1) {
            final int lastDy = recentDeltas.peekLast();
            recentDeltas.offer(dy);
            if (lastDy == -dy) {
                while (recentDeltas.size() > 0) {
                    delta += recentDeltas.poll();
                }
            } else {
                while (recentDeltas.size() > 2) {
                    delta += recentDeltas.poll();
                }
            }
        } else
            recentDeltas.offer(dy);

        // A first entry, or deltas that cancel out, leave both scrollOffset and the listener
        // untouched.
        if (delta == 0)
            return;

        scrollOffset += delta;

        if (scrollListener != null)
            scrollListener.onScrolled(scrollOffset, delta);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame sets the translation to the current y and reports
        // the change with its sign flipped, so moving from 40 to 30 reports 10.
        if (scroller.computeScrollOffset()) {
            final int y = scroller.getCurrY();
            // The first frame only records the start and schedules another draw.
            if (lastFlingY == Integer.MIN_VALUE) {
                lastFlingY = scroller.getStartY();
                invalidate();
                return;
            }

            lastFlingY = y;
            final float oldTranslation = recyclerView.getTranslationY();
            recyclerView.setTranslationY(y);
            dispatchScrollDelta((int) -(y - oldTranslation));
            invalidate();
        } else {
            // Once finished, the sentinel is reset and a zero delta goes to the buffer.
            lastFlingY = Integer.MIN_VALUE;
            dispatchScrollDelta(0);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        getNestedScrollingParentHelper().onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Accepts any scroll with a vertical component, whatever the child or input type.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // A new overscroll cancels any spring-back still running.
        scroller.abortAnimation();
        // Overscroll moves the translation, and the distance moved counts as consumed. With
        // topMargin 200, positive dy lowers the translation to no less than -200 and negative dy
        // raises it to no more than 100.
        if (dyUnconsumed > 0) {
            final float oldTranslation = recyclerView.getTranslationY();
            float translation = oldTranslation - dyUnconsumed;
            if (translation < minTranslation) {
                translation = minTranslation;
            }
            // From -180 with dyUnconsumed 50 the floor -200 stops the move, so 20 is consumed.
            consumed[1] = (int) -(translation - oldTranslation);
            recyclerView.setTranslationY(translation);
        } else if (dyUnconsumed < 0) {
            final float oldTranslation = recyclerView.getTranslationY();
            float translation = oldTranslation - dyUnconsumed;
            if (translation > maxTranslation) {
                translation = maxTranslation;
            }
            consumed[1] = (int) -(translation - oldTranslation);
            recyclerView.setTranslationY(translation);
        }
        // Reports the unconsumed part negated: in that case 20 - 50 gives -30, and it is 0 when
        // the translation takes up everything.
        dispatchScrollDelta(consumed[1] - dyUnconsumed);
    }

    /**
     * Does nothing; overscroll is handled by the overload that takes a consumed array.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Before the list scrolls, dy > 0 only shrinks a positive translation and dy < 0 only
        // raises a negative one, never past zero: from 30 with dy 50 it stops at 0 and consumes
        // 30, leaving 20 for the list. A translation already on the other side is left for
        // onNestedScroll to extend.
        scroller.abortAnimation();
        // The raw dy is buffered before any of it is consumed.
        dispatchScrollDelta(dy);
        if (dy > 0) {
            final float oldTranslation = recyclerView.getTranslationY();
            if (oldTranslation < 0)
                return;
            float translation = oldTranslation - dy;
            if (translation < 0)
                translation = 0;
            consumed[1] = (int) -(translation - oldTranslation);
            recyclerView.setTranslationY(translation);
        } else if (dy < 0) {
            final float oldTranslation = recyclerView.getTranslationY();
            if (oldTranslation > 0)
                return;
            float translation = oldTranslation - dy;
            if (translation > 0)
                translation = 0;
            consumed[1] = (int) -(translation - oldTranslation);
            recyclerView.setTranslationY(translation);
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return getNestedScrollingParentHelper().getNestedScrollAxes();
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Springs back only when the list is idle; if it is still flinging, nothing starts here.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // animate the translation back to zero
            dispatchScrollDelta(0);
            dispatchScrollDelta(0);
            int offset = (int) recyclerView.getTranslationY();
            // Duration grows with distance and levels off toward 777 ms: offset 100 with limits
            // -200 and 100 gives atan(0.5π) / (π/2) * 777, about 496 ms. Offset 0 gives 0, and
            // with a zero top margin 0/0 yields NaN, which casts to 0.
            final double dest = Math.abs(offset) * 1d
                    / Math.max(Math.abs(minTranslation), Math.abs(maxTranslation)) * Math.PI;
            final double duration = Math.atan(dest) / (Math.PI / 2) * 777;
            // Moves y from offset to 0; postInvalidate leads to computeScroll applying each frame.
            scroller.startScroll(0, offset, 0, -offset, (int) duration);
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScrolling();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the list as the first child and a ViewGroup second; any other layout fails these
        // casts.
        recyclerView = (RecyclerView) getChildAt(0);
        contentView = (ViewGroup) getChildAt(1);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Unary minus binds before the shift, so topMargin 200 gives a minimum of -200 and a
        // maximum of 200 >> 1 = 100.
        maxTranslation = -(minTranslation = -params.topMargin) >> 1;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
