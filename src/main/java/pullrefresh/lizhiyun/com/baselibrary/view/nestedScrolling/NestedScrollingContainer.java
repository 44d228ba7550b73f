/*
 * Stacks typed children vertically, among them a top view, a collapsible pinned header, a content
 * list or pager and a bottom pager, and splits each vertical scroll or fling between the header's
 * translation, the container's own scrollY and the two inner lists. findChildViews, run from
 * onFinishInflate, sorts children by their NestedLayoutParams type, and onMeasure derives
 * maxScroll, which scrollTo clamps to and which isAtTop and isAtBottom read. Nested pre-scroll
 * callbacks from the content list or the bottom list move one part per delta, while flings run on
 * a Scroller whose per-frame deltas computeScroll sends through the stage held in scrollStage.
 * Every state change is written into scrollStateHelper and pushed to ScrollListeners, and the
 * helper is reset after each push.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 嵌套滑动
 */
public final class NestedScrollingContainer extends ViewGroup implements NestedScrollingParent2, NestedScrollingPager {

    /**
     * Inflation constructor; it hands zero style attributes to the four-argument constructor,
     * which sets up the scroller, touch slop, fling cap and state helper.
     */
    public NestedScrollingContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    // 滚动状态
    private static final int SCROLL_STATE_IDLE = 0;
    /**
     * These values go to setScrollState and on to listeners. computeScroll reports FLING for a
     * frame with a positive delta and SETTLING otherwise, and dispatchTouchEvent reports DRAGGING
     * for a finger moving up by more than touchSlop. The IDLE value also serves as the idle value
     * of scrollStage.
     */
    private static final int SCROLL_STATE_SETTLING = 1;
    private static final int SCROLL_STATE_FLING = 2;
    private static final int SCROLL_STATE_DRAGGING = 3;
    // head 滚动状态
    private static final int SCROLL_STATE_HEAD_TO_CONTENT = 1;
    // head 向下Fling 操作
    private static final int SCROLL_STATE_HEAD_TO_CONTENT_BY_FLING = 2;
    // 向上Fling 操作
    private static final int SCROLL_STATE_FLING_TO_CONTENT = 3;
    // 向下滚动操作
    private static final int SCROLL_STATE_CONTENT_TO_HEAD = 4;
    // bottomPager to content 滚动状态
    private static final int SCROLL_STATE_BOTTOM_TO_CONTENT = 5;
    // 向上Fling 操作
    private static final int SCROLL_STATE_FLING_BOTTOM_TO_CONTENT = 6;
    // 向下内容显示头部
    private static final int SCROLL_STATE_CONTENT_TO_HEAD_BY_FLING = 7;
    /**
     * Set when a type-3 child exists; getCurrentView returns it ahead of the pager's current page.
     */
    @Nullable
    private RecyclerView recyclerView = null;
    /**
     * The type-2 child, cast from NestedScrollingViewPager; its current page list is the content
     * list when there is no standalone recyclerView.
     */
    @Nullable
    private NestedScrollingPager viewPager = null;
    /**
     * The type-2 or type-3 child; onLayout uses its bottom edge to compute topY.
     */
    @Nullable
    private View contentView;
    /**
     * The type-10 child; onMeasure limits its height the same way as the content list's.
     */
    @Nullable
    private View fixedView;
    /**
     * At most one type-5 or type-6 child that implements TopOffsetView, because findChildViews
     * throws on a second one; scrollTo pushes it an offset and a selected flag on every scroll.
     */
    @Nullable
    private TopOffsetView topOffsetView;
    /**
     * The type-7 child, whose current list takes scrolling once the container sits at maxScroll.
     * updateScrollStates, canScrollVertically and both nested callbacks dereference it without a
     * null check, so those paths need a type-7 child.
     */
    private NestedScrollingPager bottomPager = null;
    /**
     * Registered while attached on the content pager, or on the bottom pager when there is no
     * content pager, so a page switch refreshes the scroll states for the new page's list.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        private void refreshStates() {
            updateScrollStates();
        }

        @Override
        public void onPageSelected(int position) {
            // post runs the refresh on a later pass of the message loop, after the pager has
            // finished handling the selection, so the states are read from the newly selected
            // page.
            post(() -> refreshStates());
        }
    };

    /**
     * The type-8 child. onLayout keeps it at the visible top, onInterceptTouchEvent does not take
     * gestures that start on it, and its touch listener hands events to touchInterceptors.
     */
    @Nullable
    private View headerView;

    /**
     * Created on first use by getNestedScrollingParentHelper.
     */
    private NestedScrollingParentHelper parentHelper;
    /**
     * Drives both flings and smoothScrollToBottom; computeScroll reads its absolute Y and turns it
     * into deltas against flingY.
     */
    private final Scroller scroller;
    /**
     * Obtained or cleared on ACTION_DOWN and fed on every move in dispatchTouchEvent, then read
     * and recycled on release; it stays null between gestures.
     */
    private VelocityTracker velocityTracker;
    /**
     * Upper bound passed to computeCurrentVelocity, so a release fling never starts faster than
     * the system maximum.
     */
    private final int maxFlingVelocity;

    /**
     * Stays null until the first addScrollListener; removeAllScrollListeners sets it back to null,
     * and every dispatch loop checks for that.
     */
    private List<ScrollListener> listeners;

    /**
     * Pointer whose Y drives onTouchEvent drags; it changes when a second finger goes down or the
     * active finger lifts.
     */
    private int activePointerId = 0;
    private final int touchSlop;
    /**
     * Children of types 1, 4, 6 and 9. A vertical drag that starts inside one of them is
     * intercepted by the container, while a clearly horizontal drag inside one is left to the
     * children.
     */
    private final List<View> nestedViews = new ArrayList<>();//折叠视图类型
    /**
     * Every child that implements OffsetAwareView; touches on the type-8 header are offered to
     * them in order until one consumes the event.
     */
    private final List<OffsetAwareView> touchInterceptors = new ArrayList<>();//TOuchEvent监听控件
    /**
     * Collects which parts are at an edge and which are active for the next notifyStateChanged;
     * callers chain reset() first so that states left from the previous push do not carry over.
     */
    private final ScrollStateHelper scrollStateHelper;

    /**
     * Read from the type-1 child's layout params; scrollTo stops that child from moving past topY
     * minus this value.
     */
    private int topHeight = 0;
    /**
     * Set in onLayout to the content view's bottom minus the top view's height and top margin, or
     * to maxScroll minus the same values when there is no content view.
     */
    private int topY = 0;
    /**
     * Set by setInnerAsTopOffset. When nonzero, scrollTo marks topOffsetView selected as soon as
     * scrollY plus this value passes maxScroll, rather than only at the very bottom.
     */
    private int innerOffset = 0;
    /**
     * Last Scroller Y handled by computeScroll. Integer.MIN_VALUE means no frame has run yet, so
     * the first frame only records the start Y and moves nothing.
     */
    private int flingY = Integer.MIN_VALUE;
    /**
     * Distance the container itself can scroll, set in onMeasure. For example, padding 0, stacked
     * child height 2400 and measured height 1600 give 800, so scrollTo keeps scrollY within 0 to
     * 800.
     */
    private int maxScroll = 0;
    /**
     * Y of the last drag event in onTouchEvent; 0 is used as "not yet recorded".
     */
    private int lastTouchY;
    /**
     * Last state sent through dispatchScrollStateChanged; setScrollState drops repeats of it.
     */
    private int scrollState = 0;
    /**
     * Once set during a gesture, every later MOVE is intercepted at once until the gesture ends.
     */
    private boolean intercepted;//是否被 拦截
    /**
     * downX and downY measure total drift for the horizontal test; lastInterceptY is the reference
     * for the slop test and for the drag direction in dispatchTouchEvent.
     */
    private int downY;
    private int lastInterceptY;
    private int downX;
    /**
     * The type-1 child; scrollTo moves it with the scroll so that it keeps to the visible top up
     * to a limit.
     */
    @Nullable
    private View topView;

    /**
     * The type-9 collapsible header. A CollapsibleView consumes scroll itself; any other view
     * collapses through translationY running from 0 (expanded) down to minus its height
     * (collapsed).
     */
    @Nullable
    private View pinnedView;
    /**
     * The content view placed below the pinned header; it is translated down by the header's
     * height minus its minimum height plus the header's current translation.
     */
    @Nullable
    private View linkedView;
    /**
     * Selects how computeScroll spends each fling frame. It is set before a fling starts and moved
     * from stage to stage by computeScroll as each part reaches its edge.
     */
    private int scrollStage = SCROLL_STATE_IDLE;
    /**
     * Set only when onTouchEvent scrolls the container itself; dispatchTouchEvent starts a release
     * fling only in that case.
     */
    private boolean isDragging = false;
    /**
     * View that receives the closing zero-delta dispatchScroll when the current stage or the whole
     * fling ends.
     */
    private View scrollTarget = null;
    /**
     * Reused by the visibility checks so that they allocate no Rect per call.
     */
    private final Rect visibleRect = new Rect(0, 0, 0, 0);
    // 用来拦截touch event
    private boolean headerTouched;

    /**
     * Starts at Y 0 with unbounded limits. computeScroll only uses the change between frames and
     * its stages decide when to stop, so the starting value and the bounds do not limit the
     * motion.
     */
    private void fling(int velocityY) {
        scroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // invalidate schedules a redraw, which makes the framework call computeScroll for the
        // first frame.
        invalidate();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Stops any motion before a new gesture or a programmatic scroll: it aborts the Scroller,
     * stops the content list's own scrolling and asks the bottom pager to reset its position.
     */
    private void stopScrolling() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (getCurrentView() != null) {
            getCurrentView().stopScroll();
        }
        if (bottomPager != null) {
            bottomPager.resetPosition();
        }
    }

    /**
     * 判断一个View是否可以滚动，或者是否可以继续滚动（如果不可以，则判断子view是否可以滚动）
     */
    private boolean canScrollBottom(int delta) {
        // The bottom list counts as scrollable while its top edge is clipped (visible top above
        // 0), because scrolling the container would still reveal it; otherwise the list's own
        // canScrollVertically decides, and a list that is fully off screen returns false.
        View target = bottomPager.getCurrentView();
        if (target == null || target.getMeasuredHeight() <= 0) {
            return false;
        }
        // getLocalVisibleRect returns false when no part of the view is visible.
        if (target.getLocalVisibleRect(visibleRect)) {
            if (visibleRect.top > 0) {
                return true;
            }
            return target.canScrollVertically(delta);
        }
        return false;
    }

    private NestedScrollingParentHelper getNestedScrollingParentHelper() {
        if (parentHelper == null) {
            parentHelper = new NestedScrollingParentHelper(this);
        }
        return parentHelper;
    }

    /**
     * 判断一个View是否可以滚动，或者是否可以继续滚动（如果不可以，则判断子view是否可以滚动）
     */
    private boolean canScrollTop(int delta) {
        // The mirror image for the content list: a clipped bottom edge counts as scrollable and
        // otherwise the list decides. Unlike canScrollBottom, a content list that is fully off
        // screen returns true.
        View target = getCurrentView();
        if (target == null || target.getMeasuredHeight() <= 0) {
            return false;
        }
        if (target.getLocalVisibleRect(visibleRect)) {
            if (visibleRect.bottom < target.getMeasuredHeight()) {
                return true;
            }
            return target.canScrollVertically(delta);
        } else {
            return true;
        }
    }

    /**
     * Called when the active pointer changes, so velocity samples from two fingers are not mixed.
     */
    private void clearVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /**
     * Passes each listener the container, the content list and the bottom list only when the
     * helper marks that part active, and null otherwise, then calls the older three-flag callback
     * as well.
     */
    private void notifyStateChanged() {
        if (listeners != null) {
            for (int i = 0, z = listeners.size(); i < z; i++) {
                ScrollListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onViewsBound(
                            scrollStateHelper.isContainerActive() ? this : null,
                            scrollStateHelper.isRecyclerActive() ? getCurrentView() : null,
                            scrollStateHelper.isBottomActive() ? bottomPager.getCurrentView() : null,
                            scrollStateHelper
                    );
                    listener.onStatesChanged(
                            scrollStateHelper.isTopState(),
                            scrollStateHelper.isBottomState(),
                            scrollStateHelper.isHeaderState()
                    );
                }
            }
        }
        // Reset runs even when there are no listeners, so the next chained state starts empty in
        // every case.
        scrollStateHelper.reset();
    }

    /**
     * Listeners receive the content list as the view, whichever part is actually moving.
     */
    private void dispatchScrollStateChanged(int state) {
        if (listeners != null) {
            for (int i = 0, z = listeners.size(); i < z; i++) {
                ScrollListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onScrollStateChanged(getCurrentView(), state);
                }
            }
        }
    }

    /**
     * computeScroll also sends a 0,0 call when a stage hands over to another part, so listeners
     * can tell that the previous part has stopped.
     */
    private void dispatchScroll(View target, int dx, int dy) {
        if (listeners != null) {
            for (int i = 0, z = listeners.size(); i < z; i++) {
                ScrollListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onScrolled(target, dx, dy);
                }
            }
        }
    }

    /**
     * Used at the start of a gesture or a programmatic scroll: it reuses an existing tracker but
     * clears it, so old samples do not skew the new velocity.
     */
    private void obtainVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Used on MOVE: it creates a tracker if none exists but keeps its samples.
     */
    private void ensureVelocityTracker() {
        if (null == this.velocityTracker) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * A positive dy collapses the header and a negative dy expands it. For a plain view of height
     * 200 at translation -50, dy 80 gives -130, dy 200 gives -250 clamped to -200, and dy -80
     * gives 30 clamped to 0. The result is true only if the whole-pixel translation changed.
     */
    private boolean moveHeaderBy(int dy) {
        if (pinnedView instanceof CollapsibleView) {
            return ((CollapsibleView) pinnedView).consumeScroll(dy, linkedView);
        } else if (pinnedView != null) {
            float translationY = pinnedView.getTranslationY();
            int target = (int) (-dy + translationY);
            if (target <= 0) {
                if (target < -pinnedView.getHeight()) {
                    target = -pinnedView.getHeight();
                }
            } else {
                target = 0;
            }
            pinnedView.setTranslationY(target);
            if (linkedView != null) {
                // With height 200, minimum height 60 and translation -130, the linked view sits at
                // 10, so it follows the header's visible bottom.
                linkedView.setTranslationY(pinnedView.getHeight() - pinnedView.getMinimumHeight() + pinnedView.getTranslationY());
            }
            return (int) translationY != target;
        }
        return false;
    }

    /**
     * At or past maxScroll counts as the bottom, so a negative maxScroll also reads as bottom.
     */
    private boolean isAtBottom() {
        return getScrollY() >= maxScroll;
    }

    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    /**
     * Listeners hear only real changes, because computeScroll calls this on every frame.
     */
    private void setScrollState(int newState) {
        if (newState == scrollState) {
            return;
        }
        scrollState = newState;
        dispatchScrollStateChanged(newState);
    }

    /**
     * Without a pinned header this returns true, and isHeaderExpanded returns true as well, so the
     * header branches in the scroll logic are always skipped.
     */
    private boolean isHeaderCollapsed() {
        if (pinnedView instanceof CollapsibleView) {
            return ((CollapsibleView) pinnedView).isCollapsed();
        }
        return pinnedView == null || pinnedView.getTranslationY() <= -pinnedView.getHeight();
    }

    private boolean isHeaderExpanded() {
        if (pinnedView instanceof CollapsibleView) {
            return ((CollapsibleView) pinnedView).isExpanded();
        }

        return pinnedView == null || pinnedView.getTranslationY() >= 0;
    }

    /**
     * Raw screen coordinates are compared with on-screen positions. The result is true when the
     * point lies in neither the content list nor the bottom pager, for example on the top view or
     * in padding.
     */
    private boolean isOutsideContent(int rawX, int rawY) {
        return !isPointInView(getCurrentView(), rawX, rawY) &&
                !isPointInView((View) bottomPager, rawX, rawY);
    }

    private boolean isInsideNestedView(int rawX, int rawY) {
        for (View nestedView : nestedViews) {
            if (isPointInView(nestedView, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The bounds include all four edges and use the measured size. A null or GONE view never
     * contains the point, while INVISIBLE views are still tested.
     */
    private boolean isPointInView(@Nullable View view, int x, int y) {
        boolean result = false;
        if (view != null && view.getVisibility() != View.GONE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (x >= left && x <= right && y >= top && y <= bottom) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Each interceptor is asked in list order; the first one that returns true consumes the event,
     * and false lets the header handle it as usual.
     */
    private boolean dispatchTouchToInterceptors(View view, MotionEvent event) {
        for (OffsetAwareView offsetAwareView : touchInterceptors) {
            if (offsetAwareView.interceptTouch(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at once when the container has no scroll range, which also keeps the duration
     * formula from dividing by zero.
     */
    public void smoothScrollToBottom() {
        if (this.maxScroll == 0) {
            return;
        }

        this.stopScrolling();
        this.recycleVelocityTracker();
        this.scrollTarget = this;
        // computeScroll handles this stage by scrolling the
        // container until maxScroll and then passing the rest to the bottom pager.
        this.scrollStage = SCROLL_STATE_CONTENT_TO_HEAD;
        int distance = this.maxScroll - this.getScrollY();
        // The duration is 250 ms scaled by the share of the range still to go; for example
        // maxScroll 800 and scrollY 200 give distance 600 and 187 ms.
        this.scroller.startScroll(this.getScrollX(), this.getScrollY(), this.getScrollX(), distance, Math.abs(distance * 250 / this.maxScroll));
        this.invalidate();
    }

    /**
     * If the container is scrolled at all, only the bottom pager is sent to position 0; only when
     * the container is already at the top are its own scroll and position reset. States are
     * recomputed in both cases.
     */
    public void smoothScrollToTop() {
        this.obtainVelocityTracker();
        this.stopScrolling();
        if (!this.isAtTop()) {
            this.bottomPager.setPosition(0, true);
        } else {
            this.scrollTo(0, 0);
            this.setPosition(0, true);
        }

        this.updateScrollStates();
    }

    /**
     * For delta < 0 (toward the start) the container can scroll while the header is not fully
     * expanded, while scrollY is above 0, while the content list is clipped at the top or can
     * scroll itself, or else when the bottom list can scroll. A content list that is not visible
     * at all counts as scrollable.
     */
    @Override
    public boolean canScrollVertically(int delta) {
        if (delta < 0) {
            if (!this.isHeaderExpanded()) {
                return true;
            } else if (this.getScrollY() > 0) {
                return true;
            } else {

                RecyclerView innerView = getCurrentView();
                if (innerView == null || innerView.getMeasuredHeight() <= 0) {
                    return this.canScrollBottom(delta);
                }

                if (innerView.getLocalVisibleRect(this.visibleRect)) {
                    if (this.visibleRect.top > 0) {
                        return true;
                    }

                    if (innerView.canScrollVertically(delta)) {
                        return true;
                    }
                    return this.canScrollBottom(delta);
                }
                return true;
            }
        }
        // Any delta of 0 or more takes this branch: it is scrollable while the header is not fully
        // collapsed, while the container is short of maxScroll, or while the bottom list is
        // clipped or can scroll, and otherwise canScrollTop decides.
        if (!this.isHeaderCollapsed()) {
            return true;
        }
        if (this.getScrollY() < this.maxScroll) {
            return true;
        }

        RecyclerView innerView = bottomPager.getCurrentView();
        if (innerView == null || innerView.getMeasuredHeight() <= 0) {
            return this.canScrollTop(delta);
        }

        if (innerView.getLocalVisibleRect(this.visibleRect)) {
            if (this.visibleRect.bottom < innerView.getMeasuredHeight()) {
                return true;
            }
            if (innerView.canScrollVertically(delta)) {
                return true;
            }


            return this.canScrollTop(delta);
        }
        return false;
    }

    /**
     * Turns the Scroller's absolute position into per-frame deltas and spends each one on the part
     * chosen by scrollStage. When that part hits its edge the stage moves on, for example
     * CONTENT_TO_HEAD scrolls the container to maxScroll and then FLING_BOTTOM_TO_CONTENT scrolls
     * the bottom list, so a single fling runs through several parts in turn.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The first frame after a fling starts only sets the baseline; without it the first
            // delta would be measured from MIN_VALUE.
            if (flingY == Integer.MIN_VALUE) {
                flingY = scroller.getStartY();
                invalidate();
                return;
            }
            int dy = y - flingY;
            flingY = y;
            invalidate();
            if (dy > 0) {
                setScrollState(SCROLL_STATE_FLING);
            } else {
                setScrollState(SCROLL_STATE_SETTLING);
            }
            // Each finishing branch sends a 0,0 dispatchScroll for the part that stopped, names
            // the next scrollTarget and pushes fresh edge states before the next frame.
            switch (scrollStage) {
                // An IDLE stage while the Scroller still runs means no part can take the motion,
                // so the fling is aborted and the baseline reset for the next one.
                case SCROLL_STATE_IDLE:
                    scrollTarget = null;
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    flingY = Integer.MIN_VALUE;
                    updateScrollStates();
                    return;
                // Scrolls the container toward 0 and, once it reaches the top, hands the rest of
                // the fling to the content list.
                case SCROLL_STATE_HEAD_TO_CONTENT:
                    scrollBy(0, dy);
                    dispatchScroll(this, 0, dy);
                    if (isAtTop()) {
                        dispatchScroll(this, 0, 0);
                        scrollTarget = getCurrentView();
                        scrollStage = SCROLL_STATE_HEAD_TO_CONTENT_BY_FLING;
                        scrollStateHelper.reset().setInnerState(true, isAtBottom());
                        notifyStateChanged();
                    }
                    break;
                case SCROLL_STATE_HEAD_TO_CONTENT_BY_FLING:
                    if (!canScrollDown() && !isHeaderExpanded()) {
                        // The header gets only half of each delta. The arithmetic shift rounds
                        // toward negative infinity, so -15 becomes -8 and 15 becomes 7.
                        moveHeaderBy(dy >> 1);           //第二次下滑，如果利用 fling 操作下滑的话，触发HEADER 滑动
                        dispatchScroll(getCurrentView(), 0, dy);
                    } else if (canScrollDown()) {
                        scrollInnerBy(dy);
                        dispatchScroll(getCurrentView(), 0, dy);
                    } else {
                        dispatchScroll(getCurrentView(), 0, 0);
                        scrollTarget = null;
                        scrollStage = SCROLL_STATE_IDLE;
                        scrollStateHelper.reset().setOuterState(true, !canScrollUp());
                        notifyStateChanged();
                    }
                    break;
                case SCROLL_STATE_FLING_TO_CONTENT:
                    // On an upward fling the header collapses first, then the content list
                    // scrolls, and when the list cannot scroll up any further the container takes
                    // over in CONTENT_TO_HEAD.
                    if (!canScrollDown() && !isHeaderCollapsed()) {
                        moveHeaderBy(dy >> 1);
                        dispatchScroll(getCurrentView(), 0, dy);
                    } else if (canScrollUp()) {
                        scrollInnerBy(dy);                                 //当CONTENT 层 RCV 依然能向上滑动的时候 进行滑动
                        dispatchScroll(getCurrentView(), 0, dy);
                    } else if (!canScrollUp()) {
                        dispatchScroll(getCurrentView(), 0, 0);
                        scrollTarget = this;
                        scrollStage = SCROLL_STATE_CONTENT_TO_HEAD;
                        scrollStateHelper.reset()
                                .setInnerState(isAtTop(), isAtBottom())
                                .setOuterState(!canScrollDown(), true);
                        notifyStateChanged();
                    }
                    break;
                // Scrolls the container toward maxScroll, then gives the fling to the bottom list
                // until that list cannot scroll up.
                case SCROLL_STATE_CONTENT_TO_HEAD:
                    scrollBy(0, dy);
                    dispatchScroll(this, 0, dy);
                    if (isAtBottom()) {
                        dispatchScroll(this, 0, 0);
                        scrollTarget = (View) bottomPager;
                        scrollStage = SCROLL_STATE_FLING_BOTTOM_TO_CONTENT;
                        scrollStateHelper.reset().setInnerState(isAtTop(), true);
                        notifyStateChanged();
                    }
                    break;
                // Used for downward flings that start on the bottom list: the list scrolls until
                // it cannot go down, then the container scrolls toward its top.
                case SCROLL_STATE_BOTTOM_TO_CONTENT:
                    bottomPager.scrollInnerBy(dy);
                    dispatchScroll((View) bottomPager, 0, dy);
                    if (!bottomPager.canScrollDown()) {
                        dispatchScroll((View) bottomPager, 0, 0);
                        scrollTarget = this;
                        scrollStage = SCROLL_STATE_HEAD_TO_CONTENT;
                        scrollStateHelper.reset()
                                .setInnerState(isAtTop(), isAtBottom())
                                .setBottomState(true, !bottomPager.canScrollUp());
                        notifyStateChanged();
                    }
                    break;
                case SCROLL_STATE_FLING_BOTTOM_TO_CONTENT:
                    bottomPager.scrollInnerBy(dy);
                    dispatchScroll((View) bottomPager, 0, dy);
                    if (!bottomPager.canScrollUp()) {
                        dispatchScroll((View) bottomPager, 0, 0);
                        scrollTarget = null;
                        scrollStage = SCROLL_STATE_IDLE;
                        scrollStateHelper.reset().setBottomState(!bottomPager.canScrollDown(), true);
                        notifyStateChanged();
                    }
                    break;
                // Scrolls the container and stops the fling at whichever end it reaches first.
                case SCROLL_STATE_CONTENT_TO_HEAD_BY_FLING:
                    scrollBy(0, dy);
                    dispatchScroll(this, 0, dy);
                    if (isAtTop() || isAtBottom()) {
                        dispatchScroll(this, 0, 0);
                        scrollTarget = null;
                        scrollStage = SCROLL_STATE_IDLE;
                        scrollStateHelper.reset().setInnerState(isAtTop(), isAtBottom());
                        notifyStateChanged();
                    }
                    break;
            }
        } else {
            // The Scroller has finished. The last target gets its closing call, the baseline is
            // cleared so the next fling starts fresh, and states and idle are reported.
            if (scrollTarget != null) {
                dispatchScroll(scrollTarget, 0, 0);
                scrollTarget = null;
            }
            flingY = Integer.MIN_VALUE;
            updateScrollStates();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    /**
     * Runs before onInterceptTouchEvent and before the children see the event, so every gesture
     * stops an active fling on DOWN and records velocity whichever view ends up handling the move.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                obtainVelocityTracker();
                stopScrolling();
                updateScrollStates();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                ensureVelocityTracker();
                velocityTracker.addMovement(event);

                int moveY = (int) event.getY();
                int itemY = Math.abs(moveY - lastInterceptY);

                //向上滑动
                if ((moveY - lastInterceptY) < 0 && itemY > touchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    setScrollState(SCROLL_STATE_SETTLING);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release fling is started only when the container itself was dragged; drags
                // handled by child lists fling through onNestedPreFling instead.
                if (velocityTracker != null && isDragging) {                            //松手的时候 Y 围度移动直接触发 fling 操作
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // VelocityTracker gives a positive Y for a finger moving down, so negating it
                    // makes a positive value mean content moving toward the end. A finger flicked
                    // up at 1500 px/s yields 1500 and scrolls toward maxScroll.
                    int velocity = (int) -velocityTracker.getYVelocity();
                    if (velocity > 0 && !isAtBottom()) {
                        scrollStage = SCROLL_STATE_CONTENT_TO_HEAD;
                        fling(velocity);
                    } else if (velocity < 0 && !isAtTop()) {
                        scrollStage = SCROLL_STATE_HEAD_TO_CONTENT;
                        fling(velocity);
                    }

                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                recycleVelocityTracker();
                break;
        }
        // An IllegalArgumentException from the default dispatch is printed and the event is
        // reported as not handled instead of reaching the caller.
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The list is created on first call; null and already-added listeners are ignored, so each
     * listener is called once per event.
     */
    public void addScrollListener(ScrollListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>(1);
        }
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 开始查找子View
     */
    @SuppressLint("ClickableViewAccessibility")
    public void findChildViews() {
        topView = null;
        viewPager = null;
        recyclerView = null;
        bottomPager = null;
        nestedViews.clear();
        contentView = null;
        topOffsetView = null;
        for (int i = 0, z = getChildCount(); i < z; i++) {
            View view = getChildAt(i);
            if (view instanceof OffsetAwareView) {
                touchInterceptors.add((OffsetAwareView) view);
            }
            // The cast holds for children inflated from XML, because generateLayoutParams creates
            // NestedLayoutParams for them.
            final int type = ((NestedLayoutParams) view.getLayoutParams()).getType();
            switch (type) {
                case 1: //头部的显示在recycleView之上
                    nestedViews.add(view);
                    topView = view;
                    topHeight = ((NestedLayoutParams) topView.getLayoutParams()).getTopHeight();
                    break;
                case 2: //viewpager
                    viewPager = (NestedScrollingViewPager) view;
                    contentView = view;
                    linkedView = contentView;
                    break;
                case 3: //单独的 RecyclerView
                    recyclerView = (RecyclerView) view;
                    contentView = view;
                    linkedView = contentView;
                    break;
                case 4:
                    nestedViews.add(view);
                    break;
                case 5:
                    if (view instanceof TopOffsetView) {
                        if (topOffsetView != null) {
                            throw new RuntimeException("mAsTopOffsetInnerView have had, You need to make adjustments...");
                        }
                        topOffsetView = (TopOffsetView) view;
                    }
                    break;
                case 6:
                    nestedViews.add(view);
                    if (view instanceof TopOffsetView) {
                        if (topOffsetView != null) {
                            throw new RuntimeException("mAsTopOffsetInnerView have had, You need to make adjustments...");
                        }
                        topOffsetView = (TopOffsetView) view;
                    }
                    break;
                case 7:                      //底部的viewpager
                    bottomPager = (NestedScrollingViewPager) view;
                    break;
                case 8:
                    headerView = view;
                    // Touches on this header go to the OffsetAwareView children first;
                    // onInterceptTouchEvent leaves such gestures alone.
                    view.setOnTouchListener((v, event) -> dispatchTouchToInterceptors(v, event));
                    break;
                case 9:                   //是header view
                    nestedViews.add(view);
                    pinnedView = view;
                    break;
                case 10:
                    fixedView = view;
                    break;
            }
        }
    }

    /**
     * Gives XML children NestedLayoutParams, which carry the type that findChildViews, onMeasure
     * and onLayout switch on.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new NestedLayoutParams(getContext(), attrs);
    }

    /**
     * 获取绑定的 ViewPager 的适配器
     *
     * @return Adapter
     */
    @Override
    @Deprecated
    public Object getAdapter() {
        return this.viewPager != null ? this.viewPager.getAdapter() : null;
    }

    /**
     * Needs a bottom pager; it returns whatever list that pager currently shows.
     */
    @Nullable
    public RecyclerView getBottomRecyclerView() {
        return bottomPager.getCurrentView();
    }

    /**
     * A standalone content list takes priority over the pager's current page; without either, the
     * result is null and the scroll paths treat the content as unable to scroll.
     */
    @Override
    public RecyclerView getCurrentView() {
        if (recyclerView != null) return recyclerView;
        return viewPager != null ? viewPager.getCurrentView() : null;
    }

    @Override
    public int getNestedScrollAxes() {
        return getNestedScrollingParentHelper().getNestedScrollAxes();
    }

    /**
     * Recomputes all three pairs of edge flags (container, content, bottom) from scratch and then
     * notifies, unlike the nested callbacks, which set only the pairs they changed.
     */
    public void updateScrollStates() {
        scrollStateHelper.reset()
                .setInnerState(isAtTop(), isAtBottom())
                .setOuterState(!canScrollDown(), !canScrollUp())
                .setBottomState(!bottomPager.canScrollDown(), !bottomPager.canScrollUp());
        notifyStateChanged();
    }

    public void removeAllScrollListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * The page listener goes on the content pager when one exists and otherwise on the bottom
     * pager; both are cast to ViewPager, so whichever is used must extend it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 注册 ViewPager 页面切换监听
        if (viewPager != null) {
            ((ViewPager) viewPager).addOnPageChangeListener(pageChangeListener);
        } else {
            ((ViewPager) bottomPager).addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Stops motion and frees the tracker before listeners are dropped, so no callback fires on a
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        // 停止滚动并释放 VelocityTracker
        stopScrolling();
        recycleVelocityTracker();
        // 释放所有的 scroll 交互执行口
        removeAllScrollListeners();
        // 解注册 ViewPager 页面切换监听
        if (viewPager != null) {
            ((ViewPager) viewPager).removeOnPageChangeListener(pageChangeListener);
        } else {
            ((ViewPager) bottomPager).removeOnPageChangeListener(pageChangeListener);
        }
        super.onDetachedFromWindow();
    }


    /**
     * Children exist only after inflation, so child lookup must happen here and not in a
     * constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildViews();
    }

    /**
     * 拦截事件分发处理，当拦截的时候 设置拦截标记 intercepted 然给予  onTouchEvent 处理、
     * 不拦截的时候按则照默认方式执行处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On DOWN it records the reference points and checks whether the gesture began on the
        // type-8 header, which exempts the whole gesture from interception.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                lastInterceptY = downY;
                intercepted = false;
                headerTouched = false;

                if (headerView != null && isPointInView(headerView, (int) ev.getRawX(), (int) ev.getRawY())) {
                    headerTouched = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (headerTouched) {
                    break;
                }

                // Once a gesture has been taken, further moves are kept, and the parent is told
                // again not to steal them.
                if (intercepted) {
                    ViewParent p = getParent();
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }

                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int itemX = Math.abs(moveX - downX);
                int itemY = Math.abs(moveY - downY);
                boolean inside = isInsideNestedView((int) ev.getRawX(), (int) ev.getRawY());
                // Inside a nested region, a move that is wider than it is tall and past the slop
                // on both axes is left to the children, such as a horizontal pager.
                if (inside && itemX > itemY && itemX > touchSlop && itemY > touchSlop) {
                    break;
                }

                moveY = (int) ev.getY();
                // Example with touchSlop 8: a move from y 300 to 290 over the top view is 10 > 8
                // and inside a nested region, so it is intercepted and onTouchEvent drags the
                // container; the same move over a list is left to the list and its nested
                // scrolling.
                if (Math.abs(moveY - lastInterceptY) > touchSlop &&
                        (inside || isOutsideContent((int) ev.getRawX(), (int) ev.getRawY()))) {
                    lastInterceptY = moveY;
                    intercepted = true;
                    ViewParent p = getParent();
                    if (p != null) {
                        p.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            // UP, CANCEL and pointer events end the gesture's interception and header flags.
            default:
                intercepted = false;
                headerTouched = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 按测量结果依次摆放子View，垂直方向的滚动由 scrollTo() 实现
     *
     * @see #onMeasure(int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are stacked from the padding edge in content coordinates; the on-screen
        // scrolling comes from scrollTo and not from moving children here.
        l = getPaddingStart();
        int top = getPaddingTop();
        int childTop = top;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            NestedLayoutParams layoutParams = (NestedLayoutParams) child.getLayoutParams();
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            if (layoutParams.getType() == 8) {
                // 头部视图跟随滚动位置固定在顶部
                int cl = l + layoutParams.getMarginStart();
                // Adding scrollY keeps the type-8 header at the visible top whatever the scroll
                // position.
                int ct = top + layoutParams.topMargin + getScrollY();
                child.layout(cl, ct, cl + measuredWidth, ct + measuredHeight);
                continue;
            }

            childTop += layoutParams.topMargin;

            int cl = l + layoutParams.getMarginStart();
            int bottom = childTop + measuredHeight;
            child.layout(cl, childTop, cl + measuredWidth, bottom);

            // The pinned header reserves only its minimum height in the flow, so its extra height
            // overlaps the next child. For a header measured at 300 with minimum 100, the next
            // child starts 100 below the header's top and linkedView is moved down 200 plus the
            // header's translation.
            if (layoutParams.getType() == 9) {
                if (linkedView != null) {
                    float ty = 0;
                    if (!(pinnedView instanceof CollapsibleView) && pinnedView != null) {
                        ty = pinnedView.getTranslationY();
                    }

                    linkedView.setTranslationY(measuredHeight - child.getMinimumHeight() + ty);
                }
                bottom = childTop + child.getMinimumHeight();
            }
            childTop = bottom + layoutParams.bottomMargin;
        }
        // topY is computed after all children are placed, because it needs the content view's
        // final bottom.
        if (topView != null) {
            NestedLayoutParams lp = (NestedLayoutParams) topView.getLayoutParams();
            if (contentView != null) {
                topY = contentView.getBottom() - topView.getMeasuredHeight() - lp.topMargin;
            } else {
                topY = maxScroll - topView.getMeasuredHeight() - lp.topMargin;
            }
        }
    }

    /**
     * 测量模式，这要涉及到对每个不同类型view的处理
     *
     * @see #findChildViews()
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sums running heights in child order: collapsibleHeight counts top views and
        // pinned-header minimum heights, headerHeight counts pinned minimums and type-5/6
        // children, and nestedHeight counts every child except type 8.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        int collapsibleHeight = 0, headerHeight = 0, nestedHeight = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            NestedLayoutParams layoutParams = (NestedLayoutParams) child.getLayoutParams();

            final int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height);
            switch (layoutParams.getType()) {
                case 1://TopView
                    measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                    nestedHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    collapsibleHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    break;
                case 9:
                    measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                    int height = child.getMinimumHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    nestedHeight += height;
                    collapsibleHeight += height;
                    headerHeight += height;
                    break;
                case 2:
                case 3:
                case 10:
                    // Content is capped at the free height minus the collapsible part seen so far,
                    // so after scrolling that part away the content fills the viewport. For
                    // example height 1600, a top view of 400 and a header minimum of 100 cap
                    // content at 1100; only children placed before it reduce the cap.
                    child.measure(childWidthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(Math.min(heightSize - paddingTop - paddingBottom -
                                            (layoutParams.topMargin + layoutParams.bottomMargin) - collapsibleHeight,
                                    MeasureSpec.getSize(childHeightMeasureSpec)), MeasureSpec.getMode(childHeightMeasureSpec)));
                    nestedHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    break;
                case 5:
                case 6:
                    measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                    nestedHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    headerHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    break;
                case 7:
                    // The bottom pager is capped by headerHeight rather than collapsibleHeight,
                    // because only the pinned minimum and type-5/6 children stay visible above it
                    // at maxScroll.
                    child.measure(childWidthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(Math.min(heightSize - paddingTop - paddingBottom -
                                            (layoutParams.topMargin + layoutParams.bottomMargin) - headerHeight,
                                    MeasureSpec.getSize(childHeightMeasureSpec)), MeasureSpec.getMode(childHeightMeasureSpec)));
                    nestedHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    break;
                // The type-8 header is measured but left out of nestedHeight, since onLayout draws
                // it over the stack.
                case 8:
                    measureChild(child, getChildMeasureSpec(widthMeasureSpec,
                            layoutParams.leftMargin + layoutParams.rightMargin, layoutParams.width),
                            getChildMeasureSpec(heightMeasureSpec,
                                    layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height));
                    break;
                default:
                    measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                    nestedHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            }
        }

        // A size of 0 in the spec, as under UNSPECIFIED, lets the container take its full stacked
        // height; otherwise it is capped at the given size.
        setMeasuredDimension(widthSize, heightSize <= 0 ? nestedHeight : Math.min(nestedHeight, heightSize));
        // The scroll range is whatever part of the stack does not fit, for example stack 2400 in a
        // 1600 view gives 800.
        maxScroll = paddingTop + nestedHeight + paddingBottom - getMeasuredHeight();
    }

    /**
     * Returning false lets the child go on with its own fling handling; this only refreshes the
     * states.
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        updateScrollStates();
        return false;
    }

    /**
     * 这是个集中 判断状态的地方
     * target  触发事件的scrollView
     * velocityX/velocityY  y 方向上 的滑动速度
     */
    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        if (target.equals(getCurrentView())) {                 //如果是主要内容页面 RCV
            if (velocityY < 0) {
                if (!isAtTop()) {
                    scrollTarget = this;
                    scrollStage = SCROLL_STATE_HEAD_TO_CONTENT;
                } else if (canScrollDown()) {               //当主内容还能下滑的时候
                    scrollTarget = target;
                    scrollStage = SCROLL_STATE_HEAD_TO_CONTENT_BY_FLING;
                } else {
                    scrollStage = SCROLL_STATE_IDLE;
                }
            } else if (velocityY > 0) {
                if (canScrollUp()) {                //往上滑动
                    scrollTarget = target;
                    scrollStage = SCROLL_STATE_FLING_TO_CONTENT;
                } else {
                    scrollTarget = this;
                    scrollStage = SCROLL_STATE_CONTENT_TO_HEAD;
                }
            }
        } else if (target.equals(bottomPager.getCurrentView())) {
            if (velocityY < 0) {
                if (bottomPager.canScrollDown()) {
                    scrollTarget = (View) bottomPager;
                    scrollStage = SCROLL_STATE_BOTTOM_TO_CONTENT;
                } else {
                    scrollTarget = this;
                    scrollStage = SCROLL_STATE_HEAD_TO_CONTENT;
                }
            } else if (velocityY > 0) {
                if (!isAtBottom()) {
                    scrollTarget = this;
                    scrollStage = SCROLL_STATE_CONTENT_TO_HEAD;
                } else if (bottomPager.canScrollUp()) {     //如果 viewPage 里的RCV 还能滑动
                    scrollTarget = (View) bottomPager;
                    scrollStage = SCROLL_STATE_FLING_BOTTOM_TO_CONTENT;
                } else {
                    scrollStage = SCROLL_STATE_IDLE;
                }
            }
        } else {
            // Flings from any other nested child are not handled here.
            scrollStage = SCROLL_STATE_IDLE;
        }
        // Returning true claims the fling so the child does not fling on its own; computeScroll
        // then sends the motion part by part from this velocity.
        if (velocityY != 0 && scrollStage != SCROLL_STATE_IDLE) {
            fling((int) velocityY);
            return true;
        }
        return false;
    }


    /**
     * @param target   即发生滑动的View ，这里涉及到几个假设
     *                 1、main RecycleView 和Header 都没有完成滑动 然后两个方向互斥
     *                 2、BottomViewPage 和 RecycleView  两个层面互动交涉
     * @param dx       X 坐标 方向上 移动的距离
     * @param dy       Y 坐标 方向上 移动的距离
     * @param consumed 父控件消费的距离
     * @param type     滑动类型
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @Nullable int[] consumed, int type) {
        // dy > 0 moves content toward the end. For the content list the order is: collapse the
        // header, then let the list scroll itself, then scroll the container to maxScroll, then
        // scroll the bottom list.
        if (target.equals(getCurrentView())) {
            if (dy > 0) {                               //向上滚动
                if (!canScrollDown() && !isHeaderCollapsed()) {  //不能再下滑动 且 顶部未完全折叠
                    moveHeaderBy(dy);
                    dispatchScroll(pinnedView, 0, dy);
                } else if (canScrollUp()) {
                    scrollStateHelper
                            .reset()
                            .setInnerState(isAtTop(), isAtBottom())
                            .setOuterState(!canScrollDown(), false);
                    notifyStateChanged();
                    // The early return leaves consumed untouched, so the child list scrolls by the
                    // whole dy itself.
                    dispatchScroll(target, 0, dy);
                    return;
                } else if (!isAtBottom()) {                //当滑动终点小于view高度， 执行滑动
                    scrollBy(0, dy);
                    scrollStateHelper
                            .reset()
                            .setInnerState(isAtTop(), false)
                            .setOuterState(!canScrollDown(), true);
                    notifyStateChanged();
                    dispatchScroll(this, 0, dy);
                } else if (bottomPager.canScrollUp()) {
                    bottomPager.scrollInnerBy(dy);
                    scrollStateHelper
                            .reset()
                            .setInnerState(isAtTop(), true)
                            .setBottomState(!bottomPager.canScrollDown(), false);
                    notifyStateChanged();
                    dispatchScroll((View) bottomPager, 0, dy);
                } else {
                    scrollStateHelper
                            .reset()
                            .setBottomState(!bottomPager.canScrollDown(), true);
                    notifyStateChanged();
                    return;
                }
            } else if (dy < 0) {
                // Toward the start the order reverses: container to 0, then the list itself, then
                // expand the header, then the bottom list.
                if (!isAtTop()) {
                    scrollBy(0, dy);
                    scrollStateHelper
                            .reset()
                            .setInnerState(false, isAtBottom());
                    notifyStateChanged();
                    dispatchScroll(this, 0, dy);
                } else if (canScrollDown()) {
                    scrollStateHelper
                            .reset()
                            .setInnerState(true, isAtBottom())
                            .setOuterState(false, !canScrollUp());
                    notifyStateChanged();
                    dispatchScroll(target, 0, dy);
                    return;
                } else if (!isHeaderExpanded()) {
                    moveHeaderBy(dy);
                    dispatchScroll(pinnedView, 0, dy);
                } else if (bottomPager.canScrollDown()) {
                    bottomPager.scrollInnerBy(dy);
                    scrollStateHelper
                            .reset()
                            .setOuterState(true, !canScrollUp())
                            .setBottomState(false, !bottomPager.canScrollUp());
                    notifyStateChanged();
                    dispatchScroll((View) bottomPager, 0, dy);
                } else {
                    scrollStateHelper
                            .reset()
                            .setBottomState(true, !bottomPager.canScrollUp());
                    notifyStateChanged();
                    return;
                }
            }
        } else if (target.equals(bottomPager.getCurrentView())) {   //Viewpager 的目前执行对象View
            // For the bottom list toward the end: container to maxScroll, then the bottom list
            // itself, then the content list; toward the start: the bottom list itself, then
            // container to 0, then the content list.
            if (dy > 0) {
                //排除最底部的滑动处理  move view 到目前位置进行滑动
                if (!isAtBottom()) {
                    scrollBy(0, dy);
                    scrollStateHelper
                            .reset()
                            .setInnerState(isAtTop(), false);
                    notifyStateChanged();
                    dispatchScroll(this, 0, dy);
                } else if (bottomPager.canScrollUp()) {    //如果最底部的view 还能滑动
                    scrollStateHelper
                            .reset()
                            .setInnerState(isAtTop(), true)
                            .setBottomState(!bottomPager.canScrollDown(), false);
                    notifyStateChanged();
                    dispatchScroll((View) bottomPager, 0, dy);
                    return;
                } else if (canScrollUp()) {                //刚才操作的View 无法滚动， 当前控件父级 View 能滚动出
                    scrollInnerBy(dy);
                    scrollStateHelper
                            .reset()
                            .setOuterState(!canScrollDown(), false)
                            .setBottomState(!bottomPager.canScrollDown(), true);
                    notifyStateChanged();
                    dispatchScroll(getCurrentView(), 0, dy);
                } else {
                    scrollStateHelper
                            .reset()
                            .setOuterState(!canScrollDown(), true);
                    notifyStateChanged();
                    return;
                }
            } else if (dy < 0) {
                if (bottomPager.canScrollDown()) {
                    scrollStateHelper
                            .reset()
                            .setBottomState(false, !bottomPager.canScrollUp());
                    notifyStateChanged();
                    dispatchScroll((View) bottomPager, 0, dy);
                    return;
                } else if (!isAtTop()) {
                    scrollBy(0, dy);
                    scrollStateHelper
                            .reset()
                            .setInnerState(false, isAtBottom())
                            .setBottomState(true, !bottomPager.canScrollUp());
                    notifyStateChanged();
                    dispatchScroll(this, 0, dy);
                } else if (canScrollDown()) {
                    scrollInnerBy(dy);
                    scrollStateHelper
                            .reset()
                            .setInnerState(true, isAtBottom())
                            .setOuterState(false, !canScrollUp());
                    notifyStateChanged();
                    dispatchScroll(getCurrentView(), 0, dy);
                } else {
                    scrollStateHelper
                            .reset()
                            .setOuterState(true, !canScrollUp());
                    notifyStateChanged();
                    return;
                }
            }
        }

        // Every branch that moved a part reports the whole dy as consumed, even when scrollTo
        // clamped part of it, so the child does not scroll by the rest in the same step.
        if (consumed != null) {
            consumed[0] = 0;
            consumed[1] = dy;
        }
    }

    /**
     * scroll 滑动结束之后，更新下状态
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        // Edge flags are refreshed after each child scroll step, since the child may have reached
        // an edge.
        updateScrollStates();
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        getNestedScrollingParentHelper().onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        getNestedScrollingParentHelper().onStopNestedScroll(target, type);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handles gestures that the container intercepted, or that no child took, by scrolling the
        // container directly.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastTouchY = (int) ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // A stored 0 means no position yet, so this move only records the Y; a finger
                // exactly at y 0 is treated the same way.
                if (lastTouchY == 0) {
                    lastTouchY = (int) ev.getY(pointerIndex);
                } else {
                    final int y = (int) ev.getY(pointerIndex);
                    int dy = y - lastTouchY;
                    lastTouchY = y;
                    // A finger moving down 20 px gives dy 20 and scrolls by -20, toward the top;
                    // scrollTo clamps the result.
                    scrollBy(0, -dy);
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                activePointerId = 0;
                isDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger becomes active at its own Y, so the drag continues from there
                // without a jump.
                final int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                lastTouchY = (int) ev.getY(index);
                clearVelocity();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex2 = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex2);
                if (activePointerId == pointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex2 == 0 ? 1 : pointerIndex2 - 1;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastTouchY = (int) ev.getY(newPointerIndex);
                    clearVelocity();
                }
                break;
            default:
                // Any other action is reported as not handled.
                return false;
        }
        return true;
    }

    @Override
    public void scrollBy(int dx, int dy) {
        // Goes through scrollTo so that every scroll, including the internal ones, gets clamped
        // and repositions the pinned children.
        scrollTo(getScrollX() + dx, getScrollY() + dy);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped to 0 to maxScroll before the scroll is applied; if maxScroll is negative, the
        // second check wins.
        if (y < 0) {
            y = 0;
        }
        if (y > maxScroll) {
            y = maxScroll;
        }
        super.scrollTo(x, y);

        if (topView != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                    topView.getLayoutParams();
            // The top view follows the visible top until it reaches topY minus topHeight. For
            // example, topMargin 0, padding 0 and y 300 against a limit of 500 put it at 300,
            // while y 700 holds it at 500.
            topView.setY(Math.min(topY - topHeight, lp.topMargin + y + getPaddingTop()));
        }

        if (topOffsetView != null) {
            View topOffsetInnerView = (View) topOffsetView;

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)
                    topOffsetInnerView.getLayoutParams();
            // With innerOffset set, the offset view is pushed to scrollY plus its margins and
            // marked selected shortly before the end of the range; otherwise it keeps its laid-out
            // top and is selected only at the bottom.
            if (innerOffset != 0) {
                if ((y + innerOffset) > maxScroll) {
                    topOffsetView.setOffsetAndSelected(y + lp.topMargin + innerOffset + getPaddingTop(), true);
                } else {
                    topOffsetView.setOffsetAndSelected(topOffsetInnerView.getTop(), false);
                }
            } else {
                topOffsetView.setOffsetAndSelected(topOffsetInnerView.getTop(), isAtBottom());
            }
        }

        if (pinnedView instanceof CollapsibleView) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pinnedView.getLayoutParams();
            // A CollapsibleView header is pinned to the visible top by setting its Y to the scroll
            // position plus its margin and padding.
            pinnedView.setY(y + lp.topMargin + getPaddingTop());
        }
    }

    /**
     * Takes effect on the next scrollTo; 0 turns the early-selection behaviour off.
     */
    public void setInnerAsTopOffset(int innerOffset) {
        this.innerOffset = innerOffset;
    }

    /**
     * onScrolled also receives 0,0 deltas when a fling stage passes control to another part; the
     * other callbacks have empty defaults, so listeners can implement only what they need.
     */
    public interface ScrollListener {
        void onScrolled(View view, int dx, int dy);

        default void onScrollStateChanged(View view, int state) {}

        default void onViewsBound(@Nullable NestedScrollingContainer container, @Nullable RecyclerView recyclerView, @Nullable RecyclerView bottomRecycler, ScrollStateHelper helper) {}

        @Deprecated
        default void onStatesChanged(boolean canScrollInnerView, boolean canScrollContainer, boolean isHeaderExpanded) {}
    }

    public NestedScrollingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Enables nested scrolling for this view and reads the touch slop and the maximum fling
     * velocity from the system configuration.
     */
    public NestedScrollingContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setNestedScrollingEnabled(true);
        scroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        scrollStateHelper = ScrollStateHelper.create();
    }

    /**
     * The pager-interface methods below delegate to NestedScrollingHelper with this container;
     * canScrollUp and canScrollDown drive most branch choices in computeScroll and
     * onNestedPreScroll.
     */
    @Override
    public void resetPosition() {
        NestedScrollingHelper.resetPosition(this);
    }

    @Override
    public void setPosition(int position, boolean smoothScroll) {
        NestedScrollingHelper.setPosition(this, position, smoothScroll);
    }

    @Override
    public boolean canScrollDown() {
        return NestedScrollingHelper.canScrollDown(this);
    }

    @Override
    public boolean canScrollUp() {
        return NestedScrollingHelper.canScrollUp(this);
    }

    @Override
    public void scrollInnerBy(int delta) {
        NestedScrollingHelper.scrollInnerBy(this, delta);
    }

    public int getRvContentOffset() {
        return NestedScrollingHelper.contentOffset(this);
    }

    //只接受垂直方向的嵌套滑动
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

}
