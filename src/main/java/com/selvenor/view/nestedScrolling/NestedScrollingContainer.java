/*
 * Stacks the children vertically by the mode in each child's NestedLayoutParams and scrolls them
 * as one column. The container's own scrollY, clamped to [0, maxScrollY], moves everything, while
 * a collapsible header, a top list (a RecyclerView or a top pager's current page) and a bottom
 * pager's current list scroll inside it. Drags on the container pass through onInterceptTouchEvent
 * and onTouchEvent; drags on the lists arrive as nested pre-scrolls, and onNestedPreScroll decides
 * whether the header, container, top list or bottom list takes each dy. Flings from lifted fingers
 * and from nested pre-flings share one Scroller, and computeScroll passes its per-frame deltas
 * along a chain of scrollMode values. After moves, scrollStateHelper flags are set in three groups
 * (container, top list, bottom list) and reported to ScrollListeners; findChildViews must run
 * first, as onFinishInflate does, because most steps use bottomPager without a null check.
 */
package com.selvenor.view.nestedScrolling;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: RecyclerView与RecyclerView联动控件
 */
public final class NestedScrollingContainer extends ViewGroup implements NestedScrollingParent2, NestedScrollingPager {

    // final variables
    private final Scroller scroller;
    /**
     * Upper bound, in pixels per second, for the lift-off velocity that dispatchTouchEvent
     * computes, because it calls computeCurrentVelocity(1000, maxFlingVelocity).
     */
    private final int maxFlingVelocity;
    /**
     * Distance a finger must travel before onInterceptTouchEvent takes a drag from the children,
     * and before dispatchTouchEvent reports state 3 instead of 1.
     */
    private final int touchSlop;
    /**
     * Holds three groups of flags, as updateScrollHelper sets them: low for the container at top
     * or bottom, mid for the top list and high for the bottom pager. notifyScrollListeners reads
     * which groups changed.
     */
    private final StateBitmask scrollStateHelper;

    // view state
    private final List<TouchInterceptor> interceptors = new ArrayList<>(); // 实现了 TouchInterceptor 的子View（拦截器列表）
    /**
     * Set only by a mode 3 child; getCurrentView returns it in preference to topPager's current
     * page.
     */
    @Nullable
    private RecyclerView recyclerView = null; // 顶部的 RecyclerView（优先于 topPager）
    @Nullable
    private NestedScrollingPager topPager = null; // 顶部 ViewPager
    /**
     * Set only by a mode 7 child; canScrollVertically, updateScrollHelper, onNestedPreScroll and
     * others dereference it directly, so the layout needs such a child.
     */
    private NestedScrollingPager bottomPager = null; // 底部 ViewPager（必须配置）
    @Nullable
    private View topView; // 跟随容器滚动移动的顶部View
    @Nullable
    private View pagerView; // 顶部 ViewPager 或 RecyclerView
    @Nullable
    private View headerView; // Header（可通过 translationY 收起/展开，实现 ScrollDelegate 时由其自行处理）
    @Nullable
    private View linkedView; // 跟随 Header 联动平移的View
    @Nullable
    private View bottomView; // 底部View

    /**
     * The mode 8 child; a gesture that starts on it is never intercepted, and its touch listener
     * forwards events to the interceptors list.
     */
    @Nullable
    private View interceptTouchView; // 按下在此View上时不拦截触摸事件，其触摸交给拦截器处理
    /**
     * Decided on ACTION_DOWN and held until an action other than DOWN or MOVE, so the whole
     * gesture stays with the pinned view.
     */
    private boolean isTouchOnTopView; // 按下点是否在 interceptTouchView 上
    /**
     * Down position in view coordinates; onInterceptTouchEvent measures deltaX and deltaY from it.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Once true, every later MOVE in the gesture is intercepted without checking the slop again.
     */
    private boolean isDragging;

    /**
     * The single mode 5 or mode 6 child that implements OffsetListener; scrollTo reports offsets
     * to it on every scroll.
     */
    @Nullable
    private OffsetListener topOffsetView; // 随滚动接收顶部偏移回调的View

    /**
     * Pointer whose Y drives onTouchEvent; it moves to another finger when the active one lifts.
     */
    private int activePointerId; // 触摸事件的 ID
    /**
     * Zero works as "no previous position": the next MOVE only records Y and does not scroll.
     */
    private int lastPointerY; // 触摸事件的最后 Y 坐标
    private VelocityTracker velocityTracker; // 速度跟踪器
    private NestedScrollingParentHelper scrollingParentHelper; // NestedScrolling Parent辅助类
    private List<ScrollListener> listeners; // 滚动监听器

    /**
     * Last value given to setScrollState, kept so listeners hear only real changes.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE; // 滚动状态
    /**
     * Registered on one pager in onAttachedToWindow so that a page switch refreshes the flags of
     * the new current list.
     */
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        private void updateScroll() {
            updateScrollHelper(); // 更新 ScrollHelper 状态
        }

        @Override
        public void onPageSelected(int position) {
            // Posting defers the refresh to the message queue, so it runs after the pager has
            // finished handling the selection.
            post(this::updateScroll);
        }
    };

    /**
     * Children of modes 1, 4, 6 and 9; a drag inside them past the slop is intercepted by the
     * container.
     */
    private final List<View> nestedViews = new ArrayList<>(); // 参与拖动判断的子View列表
    /**
     * Y at ACTION_DOWN and at the moment of interception; dispatchTouchEvent also compares MOVE
     * events against it to pick the scroll state.
     */
    private int lastInterceptY;
    /**
     * Computed in onLayout; scrollTo never sets topView above topViewY minus topViewOffset.
     */
    private int topViewY = 0; // 顶部View的最大位置
    /**
     * Read from the mode 1 child's NestedLayoutParams and subtracted from topViewY, so a positive
     * offset stops topView that many pixels higher.
     */
    private int topViewOffset = 0; // 顶部View偏移位置
    /**
     * Set through setInnerAsTopOffset; while it is zero, scrollTo reports childView.getTop()
     * together with isAtBottom().
     */
    private int innerTopOffset = 0; // 顶部 View Offset 值（InnerViewAsTopOffset 是内部 View 为 TopOffset 的意思）
    /**
     * Integer.MIN_VALUE marks that no frame of the current Scroller run has been read yet;
     * computeScroll then stores the start Y and moves nothing.
     */
    private int lastFlingY = Integer.MIN_VALUE; // 记录最后一次 fling 动画的位置
    /**
     * Set in onMeasure as content height minus container height; zero when everything fits.
     */
    private int maxScrollY = 0; // 容器最大滚动位移
    /**
     * Upward flings run 5 → 1 → 2 → 0 and downward flings run 3 → 4 → 6 → 0, each step taken in
     * computeScroll once the current target hits its limit.
     */
    private int scrollMode = 0; // 惯性滚动模式（0：无；1：容器向上；2：当前列表向上；3：当前列表向下；4：容器向下；5：底部列表向上；6：底部列表向下；7：仅容器）
    /**
     * Set by onTouchEvent only when the container moves itself, so dispatchTouchEvent flings on
     * lift only after a drag the container handled.
     */
    private boolean hasMoved = false; // 触摸事件是否移动的标志
    /**
     * View that receives the final notifyScrolled(view, 0, 0) when the Scroller finishes.
     */
    private View scrollTarget = null; // 滚动的目标视图
    /**
     * Shared buffer filled by getLocalVisibleRect in canScrollVertically, canBottomScrollUp and
     * canTopScrollDown; each reads it right after filling it.
     */
    private final Rect visibleRect = new Rect(0, 0, 0, 0); // 临时变量用于复用

    public NestedScrollingContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance gets the Scroller, the scaled touch
     * constants and a fresh StateBitmask.
     */
    public NestedScrollingContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setNestedScrollingEnabled(true);
        scroller = new Scroller(context); // 初始化滚动计算器
        ViewConfiguration cfg = ViewConfiguration.get(context);
        maxFlingVelocity = cfg.getScaledMaximumFlingVelocity(); // 设置最大滑动速度
        touchSlop = cfg.getScaledTouchSlop(); // 设置最小移动距离以开启手动滑动模式
        scrollStateHelper = StateBitmask.createDefault(); // 初始化滚动状态助手
    }

    /**
     * 获取适配器（已弃用方法）
     */
    @Deprecated
    @Override
    public Object getAdapter() {
        // Only the top pager's adapter is returned; a top RecyclerView or an absent top pager
        // gives null.
        return topPager != null ? topPager.getAdapter() : null;
    }

    /**
     * 获取底部的 RecyclerView
     */
    @Nullable
    public RecyclerView getBottomRecyclerView() {
        // Dereferences bottomPager without a check, so a container with no mode 7 child throws
        // here.
        return bottomPager.getCurrentView();
    }

    /**
     * 获取当前视图
     *
     * @return 当前的 RecyclerView
     */
    @Override
    public RecyclerView getCurrentView() {
        // A mode 3 RecyclerView wins; otherwise the top pager's current page; null when neither
        // exists.
        return recyclerView != null ? recyclerView : (topPager != null ? topPager.getCurrentView() : null);
    }

    /**
     * 获取嵌套滚动轴
     */
    @Override
    public int getNestedScrollAxes() {
        return getNestedScrollingParentHelper().getNestedScrollAxes();
    }

    /**
     * 滚动到容器内容的底部
     */
    public void smoothScrollToBottom() {
        // With maxScrollY at zero there is nothing to scroll, and the early return also keeps the
        // duration division below from dividing by zero.
        if (maxScrollY == 0) return; // 如果没有可滚动的内容，则直接返回
        stopScrolling(); // 停止当前滚动
        // Resetting the sentinel makes computeScroll take the Scroller's start Y on the first
        // frame instead of using a stale position.
        lastFlingY = Integer.MIN_VALUE;
        recycleVelocityTracker(); // 释放速度跟踪器资源

        // Mode 4 scrolls the container in computeScroll and hands the remaining deltas to the
        // bottom list (mode 6) once isAtBottom() becomes true.
        scrollTarget = this; // 设置滚动目标为整个容器
        scrollMode = 4; // 设置滚动模式为向下滚动
        int endScrollY = maxScrollY - getScrollY(); // 计算滚动到底部的位移
        // The duration scales with the share of maxScrollY still left: with maxScrollY 1000 and
        // scrollY 600, endScrollY is 400 and the duration 400 * 250 / 1000 = 100 ms; a full run
        // takes 250 ms.
        scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), endScrollY, Math.abs(endScrollY * 250 / maxScrollY));
        invalidate(); // 触发视图重绘
    }

    /**
     * 滚动到容器内容的顶部
     */
    public void smoothScrollToTop() {
        // Stopping the container Scroller and both lists first keeps a running fling from pushing
        // the view back down after the jump.
        resetVelocityTracker(); // 重置速度跟踪器
        stopScrolling(); // 停止当前滚动
        // When the container is scrolled, only the bottom pager is asked for item 0; the container
        // and the top list move to the top only when this is called again with the container
        // already at the top.
        if (!isAtTop()) bottomPager.scrollToItem(0, true); // 如果没有滚动到顶部，底部pager滚动到第一个item
        else {
            scrollTo(0, 0); // 容器回到顶部
            scrollToItem(0, true); // 滚动到RecyclerView的第一个Item
        }
        updateScrollHelper(); // 更新滚动辅助工具
    }

    /**
     * 判断是否可以垂直滚动
     *
     * @param direction 滚动方向，负值表示向上滚动，正值表示向下滚动
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // A negative direction asks whether content can still move toward the top: a partly
        // collapsed header, a scrolled container, a top list clipped at its top or able to scroll,
        // and then the bottom list, are checked in that order.
        if (direction < 0) { // 向上滚动处理
            if (!isHeaderShown()) return true; // Header 未完全展开
            if (getScrollY() > 0) return true; // 如果当前Y轴滚动位置大于0，表示可以继续向上滚动
            View topCurrentView = getCurrentView(); // 获取顶部当前的 RecyclerView
            // With no top list, or one measured at zero height, the answer rests on the bottom
            // list alone.
            if (topCurrentView == null || topCurrentView.getMeasuredHeight() <= 0) { // item没有显示在屏幕上就判断底部能否滚动
                return canBottomScrollUp(direction); // 判断底部是否能够向上滚动
            }
            // 如果当前视图可见
            if (topCurrentView.getLocalVisibleRect(visibleRect)) {  //比较当前可见内容大小，和总布局大小
                // A positive visible top means part of the list sits above the visible area; for
                // example, with the container scrolled so that 50 px of the list are clipped,
                // visibleRect.top is 50.
                if (visibleRect.top > 0) { //如果可是区域顶点位置比原点高，表示可以向上滚动
                    return true;
                }
                if (topCurrentView.canScrollVertically(direction)) { // 判断当前视图是否能够垂直滚动
                    return true;
                }
                return canBottomScrollUp(direction); // 判断底部是否能够向上滚动
            }
            // getLocalVisibleRect returned false, so the list is entirely out of view, and the
            // container itself can still bring it back.
            return true; // 如果当前视图不可见，返回true
        } else { // 向下滚动处理
            // A positive direction checks, in order, a header that is not fully collapsed, the
            // container below maxScrollY, the bottom list clipped at its bottom or able to scroll,
            // and then the top list.
            if (!isHeaderHidden()) return true;
            if (getScrollY() < maxScrollY) return true; // 判断当前 Y 轴滚动位置是否小于最大滚动位置
            // Despite its name, this local holds the bottom pager's current list.
            View topCurrentView = bottomPager.getCurrentView();
            if (topCurrentView == null || topCurrentView.getMeasuredHeight() <= 0) return canTopScrollDown(direction); // 判断顶部是否可以向下滚动
            // 如果当前视图可见
            if (topCurrentView.getLocalVisibleRect(visibleRect)) { // 比较当前可见内容大小，和总布局大小
                if (visibleRect.bottom < topCurrentView
                        .getMeasuredHeight()) return true; //如果可是区域底部位置比总内容区域高度小，表示可以向下滚动
                if (topCurrentView.canScrollVertically(direction)) return true; // 判断当前视图是否能够垂直滚动
                return canTopScrollDown(direction); // 判断顶部是否可以向下滚动
            }
        }
        // Reached only when the bottom list exists but getLocalVisibleRect reports it as not
        // visible.
        return false; // 默认返回false
    }

    /**
     * 处理自动滚动计算
     */
    @Override
    public void computeScroll() {
        // Each frame turns the Scroller's absolute position into a delta since the previous frame
        // and gives it to whichever part scrollMode selects; when the Scroller finishes, the
        // target is told and the state returns to idle.
        if (scroller.computeScrollOffset()) {
            int positionY = scroller.getCurrY(); // 获取当前的 Y 坐标
            // fling() starts at 0 and smoothScrollToBottom starts at scrollY, so only differences
            // between frames matter; the first frame records the start and schedules the next.
            if (lastFlingY == Integer.MIN_VALUE) {
                lastFlingY = scroller.getStartY(); // 获取滚动起始位置
                invalidate(); // 跳过后续逻辑
                return;
            }

            // For example, frames at Y 120 and then 150 give an offsetY of 30, which moves the
            // chosen target 30 px toward its end.
            int offsetY = positionY - lastFlingY; // 计算滚动偏移量
            lastFlingY = positionY; // 更新最后一次触摸点的 Y 坐标
            invalidate();

            // Every frame of an automatic scroll reports SETTLING, whatever its direction.
            setScrollState(RecyclerView.SCROLL_STATE_SETTLING);

            switch (scrollMode) {
                // 滚动模式为无目标
                case 0: {
                    scrollTarget = null; // 清空滚动目标
                    // Aborting ends the run; the invalidate() above brings one more frame, in
                    // which the finished Scroller takes the idle branch.
                    if (!scroller.isFinished()) scroller.abortAnimation(); // 如果不在完成状态，则中止滑动，变成静止状态
                    lastFlingY = Integer.MIN_VALUE; // 将最后触摸点的 Y 坐标重置为最小值
                    updateScrollHelper(); // 更新滚动辅助工具
                    break;
                }
                case 1: { // 向上滚动
                    // scrollTo clamps at 0, so the frame that reaches the top leaves the rest of
                    // the delta unused, and later frames go to the top list.
                    scrollBy(0, offsetY);
                    notifyScrolled(this, 0, offsetY);
                    if (isAtTop()) {
                        notifyScrolled(this, 0, 0);
                        scrollTarget = getCurrentView();
                        scrollMode = 2; // 记录状态为向上滚动到顶部
                        scrollStateHelper.saveState().setLowFlags(true, isAtBottom());
                        notifyScrollListeners();
                    }
                    break;
                }
                case 2: {
                    // While the top list still takes the upward delta it scrolls; otherwise a
                    // header that is not yet fully shown absorbs the fling, and a shown header
                    // ends the run in mode 0.
                    if (canScrollUp() || isHeaderShown()) {
                        if (canScrollUp()) { // 子 RecyclerView 还可以向上滚动
                            scrollCurrentBy(offsetY); // 滚动当前视图
                            notifyScrolled(getCurrentView(), 0, offsetY);
                        } else {
                            // 滚动到顶部 或者 头部刚回到原位
                            notifyScrolled(getCurrentView(), 0, 0);
                            scrollTarget = null;
                            scrollMode = 0;
                            scrollStateHelper.saveState().setMidFlags(true, !canScrollDown());
                            notifyScrollListeners();
                        }
                    } else {
                        // The header takes half the delta through an arithmetic shift: 30 becomes
                        // 15, and -9 becomes -5 because the shift rounds toward negative infinity.
                        moveHeader(offsetY >> 1); // 滚动头部视图
                        notifyScrolled(getCurrentView(), 0, offsetY);
                    }
                    break;
                }
                case 3: {
                    if (canScrollUp() || isHeaderHidden()) {
                        // Once canScrollDown() is false, the run passes to the container in mode 4
                        // and continues down from there.
                        if (canScrollDown()) { // 子 RecyclerView 还可以向下滚动
                            scrollCurrentBy(offsetY); // 滚动当前视图
                            notifyScrolled(getCurrentView(), 0, offsetY);
                        } else {
                            // 当前页面的 RecyclerView 不能向下滚动了
                            if (!canScrollDown()) {
                                notifyScrolled(getCurrentView(), 0, 0); // 回调
                                scrollTarget = this; // 将滚动对象记录为自己容器
                                scrollMode = 4;
                                scrollStateHelper.saveState().setLowFlags(isAtTop(),
                                        isAtBottom()).setMidFlags(!canScrollUp(), true);
                                notifyScrollListeners();
                            }
                        }
                    } else {
                        moveHeader(offsetY >> 1); // 移动顶部视图
                        notifyScrolled(getCurrentView(), 0, offsetY);
                    }
                    break;
                }
                case 4: {
                    // 向下滚动
                    scrollBy(0, offsetY); // 直接滚动
                    notifyScrolled(this, 0, offsetY);

                    // When the container reaches maxScrollY, later deltas go to the bottom pager's
                    // current list in mode 6.
                    if (isAtBottom()) { // 容器到底了
                        notifyScrolled(this, 0, 0);
                        scrollTarget = (View) bottomPager; // 记录滚动对象
                        scrollMode = 6;
                        scrollStateHelper.saveState().setLowFlags(isAtTop(),
                                true);
                        notifyScrollListeners();
                    }
                    break;
                }
                case 5: {
                    // Upward fling on the bottom list: when it can no longer scroll up, the
                    // container takes over in mode 1, which in turn can hand over to mode 2.
                    bottomPager.scrollCurrentBy(offsetY); // 滚动底部视图
                    notifyScrolled((View) bottomPager, 0, offsetY);
                    if (!bottomPager.canScrollUp()) { // 如果底部视图不能向上滚动
                        notifyScrolled((View) bottomPager, 0, 0); // 回调
                        scrollTarget = this; // 记录滚动对象
                        scrollMode = 1;
                        scrollStateHelper.saveState().setLowFlags(isAtTop(), isAtBottom())
                                .setHighFlags(true, !bottomPager.canScrollDown());
                        notifyScrollListeners();
                    }
                    break;
                }
                case 6: {
                    bottomPager.scrollCurrentBy(offsetY); // 滚动底部视图
                    notifyScrolled((View) bottomPager, 0, offsetY);
                    // Last step of a downward chain: the run ends in mode 0 once the bottom list
                    // cannot scroll down.
                    if (!bottomPager.canScrollDown()) { // 如果底部视图不能向下滚动
                        notifyScrolled((View) bottomPager, 0, 0); // 回调
                        scrollTarget = null; // 清空滚动对象
                        scrollMode = 0;
                        scrollStateHelper.saveState().setHighFlags(!bottomPager.canScrollUp(), true);
                        notifyScrollListeners();
                    }
                    break;
                }
                case 7: { // 仅滚动容器
                    // Moves only the container and stops at whichever end it hits first, without
                    // handing deltas to either list.
                    scrollBy(0, offsetY);
                    notifyScrolled(this, 0, offsetY);
                    if (isAtTop() || isAtBottom()) { // 到最顶或最底
                        notifyScrolled(this, 0, 0); // 回调
                        scrollTarget = null; // 清空滚动对象
                        scrollMode = 0;
                        scrollStateHelper.saveState().setLowFlags(isAtTop(), isAtBottom());
                        notifyScrollListeners();
                    }
                    break;
                }
            }
        } else {
            // Reached on the frame after the Scroller finishes or after a mode 0 abort; the target
            // gets a final zero delta so listeners can treat it as the end of its scroll.
            if (scrollTarget != null) {
                // 滚动已全部完成，清理掉目标并回调通知
                notifyScrolled(scrollTarget, 0, 0);
                scrollTarget = null;
            }
            lastFlingY = Integer.MIN_VALUE;
            updateScrollHelper();
            setScrollState(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * 处理触摸事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Runs before interception and children, so the container tracks velocity and scroll state
        // for every gesture, including those the lists handle themselves.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: // 触摸移动
                ensureVelocityTracker();
                velocityTracker.addMovement(e);
                int newY = (int) e.getY();
                int offsetY = Math.abs(newY - lastInterceptY);
                // A finger moving up by more than touchSlop since lastInterceptY reports state 3;
                // any other move reports 1, which is RecyclerView.SCROLL_STATE_DRAGGING.
                if (newY - lastInterceptY < 0 && offsetY > touchSlop) setScrollState(3);
                else setScrollState(1);
                break;
            case MotionEvent.ACTION_CANCEL: // 触摸取消
            case MotionEvent.ACTION_UP: // 触摸抬起
                if (velocityTracker != null && hasMoved) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // The sign is flipped so a positive value means the content should move up: a
                    // finger sweeping up at 2000 px/s gives getYVelocity() -2000, initialVelocityY
                    // 2000 and mode 4.
                    int initialVelocityY = (int) -velocityTracker.getYVelocity();

                    // 根据抬手速度让容器继续惯性滚动
                    if (initialVelocityY > 0 && !isAtBottom()) {
                        scrollMode = 4;
                        fling(initialVelocityY);
                    } else if (initialVelocityY < 0 && !isAtTop()) {
                        scrollMode = 1;
                        fling(initialVelocityY);
                    }
                } else setScrollState(RecyclerView.SCROLL_STATE_IDLE);
                // The tracker is released after every UP or CANCEL, and ACTION_DOWN obtains a new
                // one.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_DOWN: // 触摸按下
                // A new touch halts every running scroll, so a finger can catch a fling, and then
                // refreshes the flags from where things stopped.
                resetVelocityTracker(); // 重置速度跟踪器
                stopScrolling(); // 停止任何正在进行的滑动并更新滚动帮助器
                updateScrollHelper();
                break;
        }

        // An IllegalArgumentException thrown while dispatching is printed, and the event is
        // reported as not handled.
        try {
            return super.dispatchTouchEvent(e);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 添加滚动监听器
     *
     * @param li 滚动监听器
     */
    public void addScrollListener(ScrollListener li) {
        // The list is created on first use; null and duplicate listeners (by equals) are ignored.
        if (listeners == null) {
            // 初始化监听器列表
            listeners = new ArrayList<>(1);
        }
        // 如果监听器不为空且尚未添加，则添加该监听器
        if (li != null && !listeners.contains(li)) {
            listeners.add(li);
        }
    }

    // 创建布局参数
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get NestedLayoutParams, which findChildViews, onMeasure and onLayout
        // cast to without checking.
        return new NestedLayoutParams(getContext(), attrs);
    }

    // 查找子视图
    @SuppressLint("ClickableViewAccessibility")
    public void findChildViews() {
        // Rebuilds the role fields from the current children; onFinishInflate calls it, and it
        // must run again whenever children are added or removed.
        topView = null; // 重置头部视图
        topPager = null; // 重置顶部 ViewPager
        recyclerView = null; // 重置 RecyclerView
        bottomPager = null; // 重置底部 ViewPager
        nestedViews.clear(); // 清空嵌套视图列表
        interceptors.clear();
        pagerView = null;
        topOffsetView = null;
        final int childCount = getChildCount(); // 获取子视图数量
        // 遍历所有子视图
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i); // 获取当前子视图
            // interceptors is cleared above, so each call rebuilds it from the current
            // children.
            if (child instanceof TouchInterceptor) { // 如果子视图实现了 TouchInterceptor
                // Collected whatever the child's mode is; dispatchToInterceptors asks them in
                // child order.
                interceptors.add(((TouchInterceptor) child)); // 添加到拦截器列表
            }
            // Each child's mode gives its role; if several children share a single-view mode, the
            // last one wins, and modes with no case are only measured and laid out.
            switch (((NestedLayoutParams) child.getLayoutParams()).getMode()) {
                case 1: // 头部视图
                    nestedViews.add(child);
                    topView = child; // 设置头部视图
                    topViewOffset = ((NestedLayoutParams) topView.getLayoutParams()).getOffset();
                    break;
                case 2: // 头部 ViewPager
                    // Modes 2 and 7 are cast to NestedScrollingViewPager, so a child of another
                    // type with those modes throws ClassCastException here.
                    topPager = (NestedScrollingViewPager) child; // 设置顶部 ViewPager
                    pagerView = child;
                    // The top list is the view shifted by the header's height in onLayout and
                    // moveHeader.
                    linkedView = pagerView;
                    break;
                case 3: // RecyclerView
                    // 设置 RecyclerView
                    recyclerView = (RecyclerView) child;
                    pagerView = child;
                    linkedView = pagerView;
                    break;
                case 7: // 底部 ViewPager
                    bottomPager = (NestedScrollingViewPager) child; // 设置底部 ViewPager
                    break;
                case 4: // 顶部子视图
                    nestedViews.add(child); // 添加到嵌套视图列表
                    break;
                case 9:
                    nestedViews.add(child); // 添加到嵌套视图列表
                    headerView = child;
                    break;

                case 6: { // 顶部子视图嵌套
                    nestedViews.add(child); // 添加到嵌套视图列表
                    if (child instanceof OffsetListener) {
                        // Modes 5 and 6 share the single topOffsetView slot, so a second
                        // OffsetListener among them stops inflation with a RuntimeException.
                        if (topOffsetView != null) {
                            throw new RuntimeException("mAsTopOffsetInnerView have had, You need to make adjustments...");
                        } else topOffsetView = (OffsetListener) child;
                    }
                    break;
                }
                case 10: {
                    bottomView = child; // 保存底部 View
                    break;
                }
                case 5: {
                    if (child instanceof OffsetListener) {
                        if (topOffsetView != null) {
                            throw new RuntimeException("mAsTopOffsetInnerView have had, You need to make adjustments...");
                        } else topOffsetView = (OffsetListener) child;
                    }
                    break;
                }
                case 8: {
                    // 拦截View的Touch事件
                    interceptTouchView = child; // 此View的触摸交给拦截器处理
                    // Events on the pinned view go to the interceptors, and the view consumes the
                    // event as soon as one of them returns true.
                    interceptTouchView.setOnTouchListener((view, event) -> dispatchToInterceptors(view, event));
                    break;
                }
            }
        }
    }

    /**
     * 更新滚动辅助工具
     */
    public void updateScrollHelper() {
        // Sets all three flag groups from current positions; the other callers set only the groups
        // a step could have changed.
        scrollStateHelper.saveState()
                .setLowFlags(isAtTop(), isAtBottom())
                .setMidFlags(!canScrollUp(), !canScrollDown())
                .setHighFlags(!bottomPager.canScrollUp(), !bottomPager.canScrollDown());
        notifyScrollListeners();
    }

    // 清除滚动监听器
    public void clearScrollListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    /**
     * 视图附加到窗口时的处理
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only one pager gets the page listener: the top pager when present, otherwise the bottom
        // pager; both casts assume ViewPager subclasses.
        if (topPager != null) {
            ((ViewPager) topPager).addOnPageChangeListener(pageChangeListener);
        } else {
            ViewPager viewPager = (ViewPager) bottomPager;
            if (viewPager != null) viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * 视图从窗口分离时的处理
     */
    @Override
    protected void onDetachedFromWindow() {
        // Scrolls stop and listeners are dropped on detach, so listeners must be added again after
        // the view is reattached.
        stopScrolling(); // 停止滚动
        recycleVelocityTracker(); // 释放速度跟踪器
        clearScrollListeners(); // 清除监听器
        if (topPager != null) {
            ((ViewPager) topPager).removeOnPageChangeListener(pageChangeListener);
        } else {
            ((ViewPager) bottomPager).removeOnPageChangeListener(pageChangeListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 视图加载完成后的处理
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildViews(); // 查找子视图
    }

    /**
     * 事件拦截，垂直拖动时由容器处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Decides whether a drag goes to the container or stays with a child; once it returns
        // true, the rest of the gesture goes to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                lastInterceptY = touchDownY;
                isDragging = false;
                isTouchOnTopView = false;

                // Raw screen coordinates are used because isPointInView compares them with
                // getLocationOnScreen.
                if (interceptTouchView != null && isPointInView(interceptTouchView, (int) ev.getRawX(), (int) ev.getRawY())) {
                    isTouchOnTopView = true;
                }
                return super.onInterceptTouchEvent(ev);
            }

            case MotionEvent.ACTION_MOVE: {
                if (isTouchOnTopView) return super.onInterceptTouchEvent(ev);

                // 如果已经在拖动，直接拦截后续事件
                if (isDragging) {
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    return true; // 完全拦截事件
                }

                int currX = (int) ev.getX();
                int currY = (int) ev.getY();
                int deltaX = Math.abs(currX - touchDownX);
                int deltaY = Math.abs(currY - touchDownY);

                // 检查是否在嵌套子View范围内
                if (isTouchInNestedViews((int) ev.getRawX(), (int) ev.getRawY())) {
                    // 水平滑动优先交给子视图处理
                    if (deltaX > deltaY && deltaX > touchSlop && deltaY > touchSlop) {
                        return super.onInterceptTouchEvent(ev);
                    }
                }

                // 判断是否需要拦截事件
                int y = (int) ev.getY();
                // A drag is taken only when it starts over a nested view or over neither the top
                // list nor the bottom pager; drags on the lists are left to nested scrolling. With
                // touchSlop 8, a move from y 100 to 112 over a header passes.
                if (Math.abs(y - lastInterceptY) > touchSlop
                        && (isTouchInNestedViews((int) ev.getRawX(), (int) ev.getRawY())
                        || isTouchOutsideContent((int) ev.getRawX(), (int) ev.getRawY()))) {
                    lastInterceptY = y; // 更新最后触摸点的 Y 坐标
                    isDragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            }
            // UP, CANCEL and every other action end the gesture, so the next one starts without
            // the dragging or pinned-view state.
            default: {
                isDragging = false;
                isTouchOnTopView = false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    // 布局管理器，自定义布局逻辑
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays children out top to bottom without using scroll, because the container's scrollY
        // moves them all together; only pinned and header children are handled differently.
        int paddingStart = getPaddingStart(); // 获取左侧Padding
        int contentTop = getPaddingTop(); // 获取布局的顶部位置，并加上顶部 Padding
        int currentY = contentTop;
        final int childCount = getChildCount();
        // 遍历所有子视图
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final NestedLayoutParams lp = (NestedLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                if (lp.getMode() == 8) {
                    int childLeft = paddingStart + lp.getMarginStart();
                    // Adding getScrollY() puts the mode 8 child at the visible top for the scroll
                    // position at layout time, and it takes no space in the stack.
                    int childTop = contentTop + lp.topMargin + getScrollY();
                    // 固定在可见区域顶部的View
                    child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                } else {
                    int childStartY = currentY + lp.topMargin; // 当前子View 顶部的位置
                    int childLeft = paddingStart + lp.getMarginStart();
                    currentY = childStartY + childHeight; // 当前子View 底部的位置
                    child.layout(childLeft, childStartY, childLeft + childWidth, currentY);
                    // A mode 9 header takes only its minimum height in the stack, so the next
                    // child starts under its lower part; the linked view is pushed down by the
                    // rest. For a 400 px header with a 100 px minimum, the next child starts at
                    // 100 and is shifted by 300 to end up at 400.
                    if (lp.getMode() == 9) {
                        if (linkedView != null) {
                            float previousTranslationY = 0;
                            // A plain header's current translation is carried over, so a relayout
                            // keeps the linked view under a partly collapsed header; a
                            // ScrollDelegate header positions itself.
                            if (!(headerView instanceof ScrollDelegate) && headerView != null)
                                previousTranslationY = headerView.getTranslationY();
                            linkedView.setTranslationY(childHeight - child.getMinimumHeight() + previousTranslationY);
                        }
                        currentY = childStartY + child.getMinimumHeight();
                    }
                    currentY += lp.bottomMargin;
                }
            }
        }
        // topViewY is where topView's top lands when its bottom meets the pager's bottom: pager
        // bottom 2000, topView height 200 and top margin 0 give 1800.
        if (topView != null) {
            int topViewHeight = topView.getMeasuredHeight();
            int previousMaxTranslationY;
            if (pagerView == null) previousMaxTranslationY = maxScrollY - topViewHeight;
            else previousMaxTranslationY = pagerView.getBottom() - topViewHeight;
            topViewY = previousMaxTranslationY - ((NestedLayoutParams) topView.getLayoutParams()).topMargin;
        }
    }

    // 自定义视图测量逻辑
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获得此ViewGroup上级容器为其推荐的宽和高，以及计算模式
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The height budget for each list depends on header-like children measured before it, so
        // child order changes the result.
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 计算自定义的ViewGroup中所有子控件的大小
        int childrenHeight = 0;
        int headerViewChildrenHeight = 0; // 类型1与9的子View高度
        int offsetViewChildrenHeight = 0; // 类型5、6与9的子View高度
        int paddingStart = getPaddingStart();
        int paddingTop = getPaddingTop();
        int paddingEnd = getPaddingEnd();
        int paddingBottom = getPaddingBottom();

        final int childCount = getChildCount();
        // 遍历所有子视图，测量每个子视图的宽高
        for (int index = 0; index < childCount; index++) {
            final View child = getChildAt(index);
            if (child.getVisibility() != GONE) {
                final NestedLayoutParams lp = (NestedLayoutParams) child.getLayoutParams();
                int childWidthMeasureSpec = getChildMeasureSpec(
                        widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width);
                int childHeightMeasureSpec = getChildMeasureSpec(
                        heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height);
                // Modes 1 and 9 add to the header total used by modes 2, 3 and 10; modes 5, 6 and
                // 9 add to the offset total used by mode 7; mode 8 adds nothing.
                switch (lp.getMode()) {
                    case 1: {
                        measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                        childrenHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                        headerViewChildrenHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                        break;
                    }
                    // The header is measured at full size but counted at its minimum height,
                    // matching how onLayout advances past it.
                    case 9: {  // Header 只按最小高度占位
                        measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                        int measuredHeight = child.getMinimumHeight() + lp.topMargin + lp.bottomMargin;
                        childrenHeight += measuredHeight;
                        headerViewChildrenHeight += measuredHeight;
                        offsetViewChildrenHeight += measuredHeight;
                        break;
                    }
                    case 6:
                    case 5: {
                        measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                        childrenHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                        offsetViewChildrenHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                        break;
                    }
                    case 2:
                    case 3:
                    case 10: {
                        // The list gets at most the height left below earlier headers: a 2000 px
                        // container with no padding and a 300 px mode 1 header gives a
                        // match_parent list min(1700, 2000) = 1700 px.
                        child.measure(childWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Math.min(sizeHeight - paddingTop - paddingBottom- (lp.topMargin + lp.bottomMargin)-headerViewChildrenHeight, MeasureSpec.getSize(childHeightMeasureSpec)), MeasureSpec.getMode(childHeightMeasureSpec)));
                        childrenHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                        break;
                    }
                    case 7: {
                        // Same cap for the bottom pager, minus the offset-type children instead: a
                        // 100 px minimum header and a 150 px mode 6 child above leave 1750 px of a
                        // 2000 px container.
                        child.measure(childWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Math.min(sizeHeight - paddingTop - paddingBottom - (lp.topMargin + lp.bottomMargin) - offsetViewChildrenHeight, MeasureSpec.getSize(childHeightMeasureSpec)), MeasureSpec.getMode(childHeightMeasureSpec)));
                        childrenHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                        break;
                    }
                    // The pinned view is measured like any child but not added to childrenHeight,
                    // so it adds nothing to maxScrollY.
                    case 8:{
                        measureChild(child,
                                ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                                        lp.leftMargin + lp.rightMargin,
                                        lp.width),
                                ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                                        lp.topMargin + lp.bottomMargin,
                                        lp.height));
                        break;
                    }
                    default: {
                        measureChild(child, childWidthMeasureSpec, childHeightMeasureSpec);
                        childrenHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                    }
                }
            }
        }

        //  设置自定义的控件View的宽和高
        setMeasuredDimension(sizeWidth, sizeHeight <= 0 ? childrenHeight : Math.min(childrenHeight, sizeHeight));
        // Content 3700 px tall in a 2000 px container with no padding gives maxScrollY 1700;
        // content that fits gives zero.
        maxScrollY = childrenHeight + paddingTop + paddingBottom - getMeasuredHeight();
    }

    /**
     * 处理嵌套滚动
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Only refreshes the flags, and returning false leaves the fling to the child.
        updateScrollHelper();
        return false;
    }

    /**
     * 判断是否拦截快速滑动
     *
     * @param target    触发快速滑动的子View
     * @param velocityX 水平速度（未使用）
     * @param velocityY 垂直速度
     */
    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // 滑动的是RecyclerView
        if (target.equals(getCurrentView())) {
            // For the top list, a negative velocity fills the container first, then the top list;
            // a positive velocity goes to the top list while it can move down, otherwise to the
            // container.
            if (velocityY < 0) {
                if (!isAtTop()) {
                    scrollTarget = this;
                    scrollMode = 1;
                } else if (canScrollUp()) {
                    scrollTarget = target;
                    scrollMode = 2;
                } else scrollMode = 0;
            } else if (velocityY > 0) {
                if (canScrollDown()) {
                    scrollTarget = target;
                    scrollMode = 3;
                } else {
                    scrollTarget = this;
                    scrollMode = 4;
                }
            }
        } else if (target.equals(bottomPager.getCurrentView())) { // pager当前位置的RecyclerView
            // For the bottom list, upward flings scroll the list itself before the container;
            // downward flings scroll the container until it reaches the bottom and only then the
            // list.
            if (velocityY < 0) {
                if (bottomPager.canScrollUp()) {
                    scrollTarget = (View) bottomPager;
                    scrollMode = 5;
                } else {
                    scrollTarget = this;
                    scrollMode = 1;
                }
            } else if (velocityY > 0) {
                if (!isAtBottom()) {
                    scrollTarget = this;
                    scrollMode = 4;
                } else if (bottomPager.canScrollDown()) {
                    scrollTarget = (View) bottomPager;
                    scrollMode = 6;
                } else scrollMode = 0;
            }
        } else scrollMode = 0;

        // Returning true consumes the fling, so the child does not fling itself and this
        // container's Scroller moves every part through computeScroll; a zero velocity leaves the
        // earlier scrollMode in place.
        if (velocityY == 0 || scrollMode == 0) return false;
        fling((int) velocityY);
        return true;
    }

    /**
     * 在子View滚动前分配滚动距离
     *
     * @param target   触发滚动的子View
     * @param dx       水平滚动距离
     * @param dy       垂直滚动距离
     * @param consumed 被消耗的距离
     * @param type     NestedScrolling ViewCompat.TYPE_TOUCH：手指滑动 ViewCompat.TYPE_NON_TOUCH：松开手指惯性滑动
     */
    @Override
    public void onNestedPreScroll(@NonNull View target,
                                  int dx,
                                  int dy,
                                  @Nullable int[] consumed,
                                  int type) {
        // 滑动的是RecyclerView
        if (target.equals(getCurrentView())) {
            // A positive dy from the top list goes first to a header that is not collapsed (only
            // when canScrollUp() is false), then to the list itself, then to the container, then
            // to the bottom list.
            if (dy > 0) { // 向下滚动
                if (!canScrollUp() && !isHeaderHidden()) {
                    moveHeader(dy);
                    notifyScrolled(headerView, 0, dy); // 回调
                } else {
                    // Returning before consumed is set lets the top list scroll this dy itself;
                    // only the flags are updated.
                    if (canScrollDown()) { // 如果当前视图可以向下滚动，则更新滚动辅助工具并返回
                        scrollStateHelper.saveState().setLowFlags(isAtTop(), isAtBottom())
                                .setMidFlags(!canScrollUp(), false);
                        notifyScrollListeners();
                        notifyScrolled(target, 0, dy); // 回调
                        return;
                    }
                    if (!isAtBottom()) { // 容器未滚动到底部，先滚动容器
                        scrollBy(0, dy); // 向下滚动
                        scrollStateHelper.saveState().setLowFlags(isAtTop(), false)
                                .setMidFlags(!canScrollUp(), true);
                        notifyScrollListeners();
                        notifyScrolled(this, 0, dy); // 回调
                    } else {
                        // With everything else at its end, the dy has nowhere to go; the flags
                        // record that the bottom list is at its end too.
                        if (!bottomPager.canScrollDown()) { // 如果底部不能进一步向下滚动，则更新滚动辅助工具并返回
                            scrollStateHelper.saveState().setHighFlags(!bottomPager.canScrollUp(), true);
                            notifyScrollListeners();
                            return;
                        } // 滚动底部 ViewPager
                        bottomPager.scrollCurrentBy(dy);
                        scrollStateHelper.saveState().setLowFlags(isAtTop(), true)
                                .setHighFlags(!bottomPager.canScrollUp(), false);
                        notifyScrollListeners();
                        notifyScrolled((View) bottomPager, 0, dy); // 回调
                    }
                }
            } else if (dy < 0) { // 向上滚动
                // A negative dy from the top list scrolls the container first, then the list
                // itself, then expands the header, and only then moves the bottom list.
                if (!isAtTop()) { // 容器未滚动到顶部，先滚动容器
                    scrollBy(0, dy);
                    scrollStateHelper.saveState().setLowFlags(false, isAtBottom());
                    notifyScrollListeners();
                    notifyScrolled(this, 0, dy); // 回调
                } else {
                    if (canScrollUp()) { // 如果当前视图可以向上滚动，则更新滚动辅助工具并返回
                        scrollStateHelper.saveState().setLowFlags(true, isAtBottom())
                                .setMidFlags(false, !canScrollDown());
                        notifyScrollListeners();
                        notifyScrolled(target, 0, dy); // 回调
                        return;
                    } // 如果 Header 未完全展开
                    // With no header, isHeaderShown() is true, so this step is skipped and the dy
                    // goes straight to the bottom list check.
                    if (!isHeaderShown()) {
                        moveHeader(dy);
                        notifyScrolled(headerView, 0, dy); // 回调
                    } else {
                        if (!bottomPager.canScrollUp()) { // 如果底部不能进一步向上滚动，则更新滚动辅助工具并返回
                            scrollStateHelper.saveState().setHighFlags(true, !bottomPager.canScrollDown());
                            notifyScrollListeners();
                            return;
                        }
                        bottomPager.scrollCurrentBy(dy); // 底部 ViewPager 向上滚动
                        scrollStateHelper.saveState().setMidFlags(true, !canScrollDown()).setHighFlags(false,
                                !bottomPager.canScrollDown());
                        notifyScrollListeners();
                        notifyScrolled((View) bottomPager, 0, dy); // 回调
                    }
                }
            }
        } else if (target.equals(bottomPager.getCurrentView())) {
            // A positive dy from the bottom list fills the container down to maxScrollY before the
            // list itself scrolls, and only then moves the top list.
            if (dy > 0) { // 向下滚动
                if (!isAtBottom()) { // 如果容器未到底部，则滚动容器
                    scrollBy(0, dy);
                    scrollStateHelper.saveState().setLowFlags(isAtTop(), false);
                    notifyScrollListeners(); // 回调
                    notifyScrolled(this, 0, dy); // 回调
                } else {
                    if (bottomPager.canScrollDown()) { // 如果底部 ViewPager 还可以向下滚动，则更新滚动辅助工具并返回
                        scrollStateHelper.saveState().setLowFlags(isAtTop(), true)
                                .setHighFlags(!bottomPager.canScrollUp(), false);
                        notifyScrollListeners();
                        notifyScrolled((View) bottomPager, 0, dy); // 回调
                        return;
                    }
                    // 如果中间 RecyclerView 不能向下滚动了
                    if (!canScrollDown()) {
                        scrollStateHelper.saveState().setMidFlags(!canScrollUp(), true);
                        notifyScrollListeners(); // 回调
                        return;
                    }
                    scrollCurrentBy(dy);
                    scrollStateHelper.saveState().setMidFlags(!canScrollUp(), false)
                            .setHighFlags(!bottomPager.canScrollUp(), true);
                    notifyScrollListeners();
                    notifyScrolled(getCurrentView(), 0, dy); // 回调
                }
            } else if (dy < 0) { // 向上滚动
                // A negative dy from the bottom list goes to the list itself first, then the
                // container, then the top list.
                if (bottomPager.canScrollUp()) { // 如果底部 ViewPager 还能继续向上滚动，则更新滚动辅助工具并返回
                    scrollStateHelper.saveState().setHighFlags(false, !bottomPager.canScrollDown());
                    notifyScrollListeners();
                    notifyScrolled((View) bottomPager, 0, dy); // 回调
                    return;
                }
                if (!isAtTop()) { // 如果容器不在顶部位置，则滚动容器
                    scrollBy(0, dy);
                    scrollStateHelper.saveState().setLowFlags(false, isAtBottom()).setHighFlags(true,
                            !bottomPager.canScrollDown());
                    notifyScrollListeners();
                    notifyScrolled(this, 0, dy); // 回调
                } else {
                    if (!canScrollUp()) { // 如果当前视图不能向上滚动，则更新滚动辅助工具并返回
                        scrollStateHelper.saveState().setMidFlags(true, !canScrollDown());
                        notifyScrollListeners();
                        return;
                    }
                    // 到达最顶RecyclerView 向上滚动距离
                    scrollCurrentBy(dy);
                    scrollStateHelper.saveState().setLowFlags(true, isAtBottom())
                            .setMidFlags(false, !canScrollDown());
                    notifyScrollListeners();
                    notifyScrolled(getCurrentView(), 0, dy); // 回调
                }
            }
        }

        // Every path from the two lists that reaches here claims the whole dy, even when nothing
        // moved. The early returns above leave consumed untouched, so in those cases the child
        // list scrolls by itself.
        if (consumed != null && (target.equals(getCurrentView())
                || target.equals(bottomPager.getCurrentView()))) { // 如果需要返回消耗的距离，则返回
            consumed[0] = 0;
            consumed[1] = dy;
        }
    }

    /**
     * 子View滚动后更新滚动状态
     * type ViewCompat.TYPE_TOUCH 手指滑动    ViewCompat.TYPE_NON_TOUCH 松开手指惯性滑动
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed
            , int dxUnconsumed, int dyUnconsumed,
                               int type) {
        // Runs after each child scroll step so the flags follow the list's new position.
        updateScrollHelper(); // 更新滚动帮助器
    }

    /**
     * 接受子控件的嵌套滚动的回调
     *
     * @param child  包含 target 的直接子View
     * @param target 触发嵌套滚动的子控件
     * @param axes   嵌套滚动的方向,水平或垂直
     * @param type   NestedScrolling ViewCompat.TYPE_TOUCH：手指滑动 ViewCompat.TYPE_NON_TOUCH：松开手指惯性滑动
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child,
                                       @NonNull View target,
                                       int axes,
                                       int type) {
        // The helper records the accepted axes, which getNestedScrollAxes reports.
        getNestedScrollingParentHelper().onNestedScrollAccepted(child, target, axes, type);
    }

    /**
     * 是否接收子控件的嵌套滚动
     *
     * @param child  包含 target 的直接子View
     * @param target 触发嵌套滚动的子控件
     * @param axes   嵌套滚动的方向,水平或垂直
     * @param type   NestedScrolling ViewCompat.TYPE_TOUCH：手指滑动 ViewCompat.TYPE_NON_TOUCH：松开手指惯性滑动
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // 是否处理嵌套滚动
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * 停止滚动时的回调
     *
     * @param target 触发嵌套滚动的子控件
     * @param type   NestedScrolling ViewCompat.TYPE_TOUCH：手指滑动 ViewCompat.TYPE_NON_TOUCH：松开手指惯性滑动
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        getNestedScrollingParentHelper().onStopNestedScroll(target, type);
    }

    /**
     * 处理触摸事件
     * ---滚动容器内容区域 ----------> scrollBy(0, offsetY)
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Moves the container by raw finger deltas for gestures the container intercepted or that
        // reached it directly; returning true for these actions keeps the rest of the gesture
        // coming here.
        final int action = ev.getActionMasked(); // 获取事件动作类型
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0); // 获取第一个触摸点的 ID
                lastPointerY = (int) ev.getY(); // 记录触摸点的 Y 坐标
                hasMoved = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointInd = ev.findPointerIndex(activePointerId); // 获取当前触摸点的索引
                // After UP or CANCEL, lastPointerY is zero, so the first move only records a
                // position and does not jump by its full Y.
                if (lastPointerY == 0) {
                    lastPointerY = (int) ev.getY(pointInd);
                    break;
                }
                int dy = (int) ev.getY(pointInd) - lastPointerY; // 计算移动距离
                lastPointerY = (int) ev.getY(pointInd); // 记录触摸点的 Y 坐标
                // Negated because content follows the finger: dragging down 20 px gives dy 20 and
                // scrollBy(0, -20), which lowers scrollY.
                scrollBy(0, -dy);
                hasMoved = true;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: { // 触摸取消或触摸抬起
                lastPointerY = 0;
                activePointerId = 0;
                hasMoved = false;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int actionIndex = ev.getActionIndex();
                activePointerId = ev.getPointerId(actionIndex); // 获取新按下触摸点的 ID
                lastPointerY = (int) ev.getY(actionIndex); // 记录触摸点的 Y 坐标
                // Clearing drops samples from the previous finger so the lift-off velocity is not
                // a mix of two pointers.
                clearVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = ev.getActionIndex();
                int pointerId = ev.getPointerId(actionIndex);
                if (activePointerId == pointerId) {
                    // Picks a remaining finger: when index 0 lifts, index 1 takes over; when index
                    // 2 lifts, index 1 takes over.
                    int newIndex = (actionIndex == 0) ? 1 : actionIndex - 1;
                    activePointerId = ev.getPointerId(newIndex);
                    lastPointerY = (int) ev.getY(newIndex);
                    clearVelocityTracker();
                }
                break;
            }
            default:
                // Actions with no case return false, so the event is reported as not handled.
                return false;
        }
        return true;
    }

    @Override
    public void scrollBy(int x, int y) {
        // Routing through scrollTo applies the clamp and updates every follower view on each
        // relative scroll, including those from computeScroll and onTouchEvent.
        scrollTo(getScrollX() + x, getScrollY() + y);
    }

    /**
     * 滚动ScrollView的同时 顶部View会跟着滚动
     */
    @Override
    public void scrollTo(int x, int y) {
        // Every scroll path is clamped here to [0, maxScrollY]; isAtTop and isAtBottom rely on
        // this range.
        if (y < 0) y = 0;
        if (y > maxScrollY) y = maxScrollY;
        super.scrollTo(x, y);
        if (topView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) topView.getLayoutParams();
            // topView follows the visible top until topViewY minus its offset: with topViewY 1800,
            // offset 0 and no margin or padding, y 500 sets Y 500 and y 1900 sets 1800.
            topView.setY(Math.min(topViewY - topViewOffset, lp.topMargin + y + getPaddingTop()));
        }

        // 通知 topOffsetView 偏移变化
        if (topOffsetView != null) {
            View childView = (View) topOffsetView;
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            if (innerTopOffset != 0) { //内部有Offset
                // With maxScrollY 1000 and an inner offset of 120, y 900 gives 1020 > 1000, so
                // 1020 plus margin and padding is reported as true; at y 800 the child's own top
                // is reported as false.
                if (y + innerTopOffset > maxScrollY)
                    topOffsetView.onOffsetChanged(y + innerTopOffset + lp.topMargin + getPaddingTop(), true);
                else {
                    // y 小于最大滚动位置的情况下持续刷新其值
                    topOffsetView.onOffsetChanged(childView.getTop(), false);
                }
            } else { // 内部无offset
                topOffsetView.onOffsetChanged(childView.getTop(), isAtBottom());
            }
        }

        // 处理headerView 顶部 ScrollDelegate 上下滚动
        if (headerView instanceof ScrollDelegate) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            // A ScrollDelegate header is kept at the visible top for every scroll position,
            // instead of using the translation that moveHeader applies to other headers.
            headerView.setY(y + lp.topMargin + getPaddingTop());
        }
    }

    /**
     * 设置顶部视图的内部偏移量
     *
     * @param offset 偏移量
     */
    public void setInnerAsTopOffset(int offset) {
        // Zero turns the inner offset handling in scrollTo off; the value takes effect on the next
        // scroll.
        innerTopOffset = offset;
    }

    // 开始惯性滚动
    private void fling(int velocityY) {
        // The fling starts at 0 with no bounds, so only velocity and friction end it;
        // computeScroll uses frame-to-frame differences and scrollMode decides what moves.
        scroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        invalidate();
    }

    // 释放速度跟踪器
    private void recycleVelocityTracker() {
        // Clearing the field after recycle makes the next ensure or reset obtain a new tracker
        // instead of reusing a recycled one.
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.recycle();
            velocityTracker = null;
        }
    }

    // 停止容器、当前列表与底部 ViewPager 的滚动
    private void stopScrolling() {
        // Halts the container Scroller, the top list's RecyclerView scroll and the bottom pager's
        // current scroll; the pager check allows use before findChildViews has found one.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (getCurrentView() != null) {
            getCurrentView().stopScroll();
        }
        NestedScrollingPager pager = bottomPager;
        if (pager != null) {
            pager.stopCurrentScroll();
        }
    }

    // 底部当前列表是否还能按 direction 方向滚动
    private boolean canBottomScrollUp(int direction) {
        // True when the bottom list is measured, at least partly visible, and either clipped at
        // its top or able to scroll in the given direction; false when it is missing or fully out
        // of view.
        View bottomCurrentView = bottomPager.getCurrentView();
        if (bottomCurrentView != null && bottomCurrentView.getMeasuredHeight() > 0
                && bottomCurrentView.getLocalVisibleRect(visibleRect)) {
            if (visibleRect.top > 0) {
                return true;
            }
            return bottomCurrentView.canScrollVertically(direction);
        }
        return false;
    }

    /**
     * Created lazily, so the first nested scroll callback builds it.
     */
    private NestedScrollingParentHelper getNestedScrollingParentHelper() {
        if (scrollingParentHelper == null) {
            scrollingParentHelper = new NestedScrollingParentHelper(this);
        }
        return scrollingParentHelper;
    }

    // 顶部当前列表是否还能按 direction 方向滚动
    private boolean canTopScrollDown(int direction) {
        // Unlike canBottomScrollUp, a measured top list that is fully out of view counts as
        // scrollable here.
        View topCurrentView = getCurrentView();
        if (topCurrentView != null && topCurrentView.getMeasuredHeight() > 0) {
            if (topCurrentView.getLocalVisibleRect(visibleRect)) {
                if (visibleRect.bottom < topCurrentView.getMeasuredHeight()) {
                    return true;
                }
                return topCurrentView.canScrollVertically(direction);
            }
            return true;
        }
        return false;
    }

    /**
     * Keeps the tracker but drops its samples, used when the active pointer changes mid-gesture.
     */
    private void clearVelocityTracker() {
        VelocityTracker tracker = velocityTracker;
        if (tracker != null) {
            tracker.clear();
        }
    }

    // 把当前状态通知给监听器，然后重置状态
    private void notifyScrollListeners() {
        // Each listener gets the container, current list or bottom list only when its flag group
        // changed; for example, a change in the bottom list's flags alone yields (null, null,
        // bottomList, helper).
        List<ScrollListener> list = listeners;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ScrollListener listener = listeners.get(i);
                if (listener != null) {
                    boolean lowChanged = scrollStateHelper.isLowChanged();
                    RecyclerView bottom = null;
                    NestedScrollingContainer container = lowChanged ? this : null;
                    RecyclerView current = scrollStateHelper.isMidChanged() ? getCurrentView() : null;
                    if (scrollStateHelper.isHighChanged()) {
                        bottom = bottomPager.getCurrentView();
                    }
                    listener.onScrollUpdate(container, current, bottom, scrollStateHelper);
                    listener.onStateUpdated(scrollStateHelper.isUpScrollable(),
                            scrollStateHelper.isDownScrollable(), scrollStateHelper.isImmutable());
                }
            }
        }
        // saveState() runs again after every listener has been told, just as callers run it before
        // setting new flags.
        scrollStateHelper.saveState();
    }

    /**
     * Listeners receive the top list as the view in scroll state callbacks, whichever part is
     * moving.
     */
    private void notifyScrollStateChanged(int state) {
        List<ScrollListener> list = listeners;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ScrollListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onScrollStateChanged(getCurrentView(), state);
                }
            }
        }
    }

    /**
     * Each listener gets the view that moved and its delta; a zero delta marks the end of that
     * view's part of a scroll.
     */
    private void notifyScrolled(View view, int dx, int dy) {
        List<ScrollListener> list = listeners;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ScrollListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onScrolled(view, dx, dy);
                }
            }
        }
    }

    /**
     * Unlike ensureVelocityTracker, an existing tracker is cleared, so a new gesture starts
     * without old samples.
     */
    private void resetVelocityTracker() {
        VelocityTracker tracker = velocityTracker;
        if (tracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            tracker.clear();
        }
    }

    /**
     * Creates the tracker on demand for MOVE events that arrive without a preceding DOWN through
     * this container.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    // 按 dy 收起/展开 Header，并让联动View跟随；返回是否发生了移动
    private boolean moveHeader(int dy) {
        // A ScrollDelegate header moves itself and the linked view and reports whether it moved;
        // other headers are translated here.
        View header = headerView;
        if (header instanceof ScrollDelegate) {
            return ((ScrollDelegate) header).consumeScroll(dy, linkedView);
        }
        boolean moved = false;
        if (header != null) {
            float translationY = header.getTranslationY();
            // Translation stays between -height and 0: with height 300 and translation -250, dy
            // 100 gives -350, clamped to -300; dy -300 gives 50, clamped to 0.
            int newTranslationY = (int) (-dy + translationY);
            if (newTranslationY > 0) {
                newTranslationY = 0;
            } else if (newTranslationY < -headerView.getHeight()) {
                newTranslationY = -headerView.getHeight();
            }
            headerView.setTranslationY(newTranslationY);
            if (linkedView != null) {
                float currentTranslationY = headerView.getTranslationY();
                linkedView.setTranslationY(headerView.getHeight() - headerView.getMinimumHeight() + currentTranslationY);
            }
            // Comparing the integer part tells callers whether anything moved, so a header already
            // at its limit returns false.
            if ((int) translationY != newTranslationY) {
                moved = true;
            }
        }
        return moved;
    }

    /**
     * Uses >= and not ==, so a maxScrollY that has shrunk below the current scroll still counts as
     * the bottom.
     */
    private boolean isAtBottom() {
        return getScrollY() >= maxScrollY;
    }

    /**
     * Repeated states are dropped: a series of MOVE events that all report 1 notifies listeners
     * only once.
     */
    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        notifyScrollStateChanged(state);
    }

    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    // Header 是否已完全收起
    private boolean isHeaderHidden() {
        // A missing header counts as both hidden and shown, so each header step in scrolling is
        // skipped.
        View header = headerView;
        if (header instanceof ScrollDelegate) {
            return ((ScrollDelegate) header).isCollapsed();
        }
        return header == null || header.getTranslationY() <= -headerView.getHeight();
    }

    // Header 是否已完全展开
    private boolean isHeaderShown() {
        View header = headerView;
        if (header instanceof ScrollDelegate) {
            return ((ScrollDelegate) header).isExpanded();
        }
        return header == null || header.getTranslationY() >= 0.0F;
    }

    // 触摸点既不在顶部当前列表上，也不在底部 ViewPager 上
    private boolean isTouchOutsideContent(int rawX, int rawY) {
        // getCurrentView() may be null, and isPointInView then returns false, so only the bottom
        // pager decides.
        return !isPointInView(getCurrentView(), rawX, rawY) && !isPointInView((View) bottomPager, rawX, rawY);
    }

    /**
     * Returns on the first nested view that holds the point; an empty list always gives false.
     */
    private boolean isTouchInNestedViews(int rawX, int rawY) {
        for (View view : nestedViews) {
            if (isPointInView(view, rawX, rawY)) {
                return true;
            }
        }
        return false;
    }

    // 屏幕坐标是否落在可见的 view 范围内
    private boolean isPointInView(@Nullable View view, int rawX, int rawY) {
        // Only GONE views are excluded; INVISIBLE views still count as hit targets because only
        // visibility GONE is checked.
        boolean inside = false;
        if (view != null && view.getVisibility() != GONE) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = view.getMeasuredWidth() + left;
            int bottom = view.getMeasuredHeight() + top;
            // Edges are inclusive, so a point on the right or bottom edge counts as inside.
            if (rawX >= left && rawX <= right && rawY >= top && rawY <= bottom) {
                inside = true;
            }
        }
        return inside;
    }

    /**
     * Interceptors are asked in child order, and the first one that returns true stops the loop
     * and consumes the event.
     */
    private boolean dispatchToInterceptors(View view, MotionEvent event) {
        for (TouchInterceptor interceptor : interceptors) {
            if (interceptor.interceptTouch(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ScrollingContainer滚动监听器接口
     */
    public interface ScrollListener {
        /**
         * 获取最新可滚动部分状态
         */
        @Deprecated // 请使用 onScrollUpdate 方法
        default void onStateUpdated(boolean canScrollUp, boolean canScrollDown, boolean immutable) {

        }

        /**
         * 滚动状态更新
         *
         * @param tab    容器本身（容器状态变化时不为空）
         * @param cur    容器内当前的RecyclerView（其状态变化时不为空）
         * @param bottom 底部的RecyclerView（其状态变化时不为空）
         * @param helper 状态Helper{状态改变、上下滑动}
         */
        default void onScrollUpdate(@Nullable NestedScrollingContainer tab,
                                    @Nullable RecyclerView cur,
                                    @Nullable RecyclerView bottom,
                                    StateBitmask helper) {
        }

        /**
         * 滚动状态改变
         *
         * @param cur       当前的RecyclerView
         * @param scrollState 滚动状态
         */
        default void onScrollStateChanged(View cur, int scrollState) {
        }

        /**
         * 具体滚动数值
         *
         * @param cur 滚动的View
         * @param dx  滚动X轴数值
         * @param dy  滚动y轴数值
         */
        default void onScrolled(View cur, int dx, int dy) {
        }
    }

}
