/*
 * Routes taps to the children of an oversized child group even where they lie outside this
 * layout's own rectangle, and follows offsets reported through onOffsetChanged. onMeasure picks
 * the group. On ACTION_DOWN, interceptTouch hit-tests that group's children in screen coordinates,
 * then feeds the chosen child the rest of the gesture. handleTouch replays a tap on that child: a
 * delayed press after DOWN, cancellation past touch slop, and a delayed click after UP. Both
 * delays are posted on this view's Handler, so no press or click is posted while the view is
 * detached.
 */
package com.selvenor.view.nestedScrolling;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.view.tabs.TabContainer;
import com.sytavel.obmeza.R;

/**
 * 用以处理子布局超出本布局范围被裁剪后与点击事件冲突的问题
 */
public final class ClipTouchFrameLayout extends FrameLayout implements TouchInterceptor, OffsetListener {
    /**
     * Kept as fields so the same Runnable instances reach removeCallbacks; a fresh method
     * reference on each call would not match the one already posted.
     */
    private final Runnable pressRunnable = this::pressView;
    private final Runnable clickRunnable = this::performPressedClick;
    /**
     * Widens every child's hit rectangle in isPointInView as well as setting the move threshold.
     */
    private final int touchSlop;
    /**
     * Cleared once the finger passes touch slop; scheduleClick checks it before posting a click.
     */
    private boolean tapPending = true;
    /**
     * Starts false, so a first onOffsetChanged with collapse false only moves the view and leaves
     * padding and tab backgrounds as inflated.
     */
    private boolean collapsed = false;
    @Nullable
    private ViewGroup largeChild;
    @Nullable
    private View pressedView;
    /**
     * Down point in event coordinates from getX/getY, used only for the slop test on MOVE; the hit
     * test uses raw screen coordinates instead.
     */
    private int downX;
    private int downY;

    public ClipTouchFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClipTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ClipTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void startPress(MotionEvent event) {
        downX = (int) event.getX();
        downY = (int) event.getY();
        Handler handler = getHandler();
        if (handler != null) {
            // A click still pending from the previous tap is dropped, so a new DOWN within the tap
            // timeout after an UP yields no click for that UP.
            handler.removeCallbacks(clickRunnable);
            // The pressed state shows only after the tap timeout, so a drag that passes touch slop
            // sooner never shows the child pressed.
            handler.postDelayed(pressRunnable, ViewConfiguration.getTapTimeout());
        }
    }

    private void scheduleClick(MotionEvent event) {
        if (tapPending) {
            Handler handler = getHandler();
            if (handler != null) {
                // Posted with the same delay as the press but later, so on the same Handler the
                // press always runs first and performPressedClick finds the child pressed even
                // after a very short tap.
                handler.postDelayed(clickRunnable, ViewConfiguration.getTapTimeout());
            }
        }
    }

    /**
     * Compares raw screen coordinates with the view's measured size grown by touchSlop on every
     * side, bounds inclusive: a view at screen (100, 200) measuring 50 by 40 with slop 8 accepts x
     * 92..158 and y 192..248.
     */
    private boolean isPointInView(@Nullable View view, int x, int y) {
        if (view == null || view.getVisibility() == View.GONE) {
            return false;
        }
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        int left = position[0] - touchSlop;
        int top = position[1] - touchSlop;
        int right = position[0] + view.getMeasuredWidth() + touchSlop;
        int bottom = position[1] + view.getMeasuredHeight() + touchSlop;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private void pressView() {
        if (pressedView != null) {
            pressedView.setPressed(true);
        }
    }

    private void performPressedClick() {
        // Clicks only if the press runnable already ran and nothing has unpressed the child since;
        // the gesture is reset either way.
        if (pressedView != null && pressedView.isPressed()) {
            pressedView.performClick();
        }
        cancelPress();
    }

    private void handleTouch(View childView, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Ends any earlier gesture and unpresses its child before adopting the new one.
            cancelPress();
            pressedView = childView;
            tapPending = true;
            startPress(event);
        } else if (action == MotionEvent.ACTION_UP) {
            scheduleClick(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Either axis reaching touchSlop ends the tap; cancelPress nulls pressedView, so
            // interceptTouch stops routing this gesture and its UP never schedules a click.
            if (Math.abs(downX - (int) event.getX()) >= touchSlop || Math.abs(downY - (int) event.getY()) >= touchSlop) {
                tapPending = false;
                cancelPress();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            cancelPress();
        }
    }

    /**
     * Removes only the pending press; a click already posted by UP stays queued but finds
     * pressedView null and does nothing.
     */
    private void cancelPress() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(pressRunnable);
        }
        if (pressedView != null) {
            pressedView.setPressed(false);
            pressedView = null;
        }
    }

    @Override
    public void onOffsetChanged(float offset, boolean collapse) {
        // The Y position follows every offset; only the padding and tab backgrounds below wait for
        // the collapse flag to flip.
        super.setY(offset);
        if (collapsed == collapse) {
            return;
        }
        collapsed = collapse;
        // Collapsed drops start and end padding to 0, expanded restores
        // clip_touch_horizontal_padding, and top and bottom padding are forced to 0 in both cases.
        int horizontalPadding = collapse ?
                0 :
                getResources().getDimensionPixelSize(R.dimen.clip_touch_horizontal_padding);
        setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0);
        // Only direct TabContainer children change; the single-entry array replaces the drawable's
        // whole state with state_selected while collapsed and state_empty otherwise.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i) instanceof TabContainer) {
                Drawable background = getChildAt(i).getBackground();
                if (background != null) {
                    int state = collapse ? android.R.attr.state_selected : android.R.attr.state_empty;
                    background.setState(new int[]{state});
                }
            }
        }
    }

    @Override
    public boolean interceptTouch(MotionEvent event) {
        if (!isEnabled() || largeChild == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Children are tried in index order and the first hit wins even if a later sibling
            // overlaps it; INVISIBLE children are skipped here as well as GONE ones.
            for (int pos = 0, count = largeChild.getChildCount(); pos < count; pos++) {
                View childView = largeChild.getChildAt(pos);
                if (childView.getVisibility() == View.VISIBLE &&
                        isPointInView(childView, (int) event.getRawX(), (int) event.getRawY())) {
                    handleTouch(childView, event);
                    return true;
                }
            }
        } else if (pressedView != null) {
            handleTouch(pressedView, event);
            return true;
        } else {
            // No child owns this gesture, so any pending press is removed and the event passes on.
            cancelPress();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Only the first oversized ViewGroup child is kept, and a later pass with no oversized
        // child leaves the earlier choice in place.
        for (int pos = 0, count = getChildCount(); pos < count; pos++) {
            View childView = getChildAt(pos);
            if (childView instanceof ViewGroup &&
                    (childView.getMeasuredWidth() > width || childView.getMeasuredHeight() > height)) {
                largeChild = (ViewGroup) childView;
                break;
            }
        }
    }
}
