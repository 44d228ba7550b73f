/*
 * Frame layout that is shifted vertically and passes touches to the children of one inner
 * scrolling child, hit-testing them in screen coordinates. setOffsetAndSelected moves it and, when
 * the selected flag changes, switches its horizontal padding and the background state of
 * AdaptiveTabHost children. onMeasure picks scrollChild, and interceptTouch uses it: a down event
 * on a visible child of scrollChild starts tracking that child as pressedView. Later events of the
 * gesture go to it through dispatchToView, which sets the pressed look after the tap timeout and
 * posts a click on release unless the finger moved a touch slop or more.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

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

import com.sytavel.obmeza.R;
import pullrefresh.lizhiyun.com.baselibrary.view.tabs.AdaptiveTabHost;

/**
 * Top offset view with clipped up touch area.
 * <p/>
 * 顶部的偏移view,并且剪切了顶部被遮挡地方的触摸。
 */
public final class ClipTouchFrameLayout extends FrameLayout implements OffsetAwareView, TopOffsetView {
    /**
     * Used twice: as the movement distance that cancels a tap, and as the margin added around a
     * child's hit area.
     */
    private final int touchSlop;
    private final Runnable pressRunnable = this::setViewPressed;
    private final Runnable clickRunnable = this::performPendingClick;
    private boolean selected = false;
    @Nullable
    private ViewGroup scrollChild;
    /**
     * Cleared once movement reaches touchSlop; endPress posts a click only while this is still
     * true.
     */
    private boolean tapValid = true;
    @Nullable
    private View pressedView;
    private int downX;
    private int downY;

    public ClipTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ClipTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Down coordinates come from getX and getY, so later moves are measured in the same local
     * space. Any click still pending from an earlier tap is cancelled. The pressed look is delayed
     * by the tap timeout. When the view is detached there is no handler, so nothing is posted.
     */
    private void startPress(MotionEvent e) {
        downX = (int) e.getX();
        downY = (int) e.getY();
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(clickRunnable);
            handler.postDelayed(pressRunnable, ViewConfiguration.getTapTimeout());
        }
    }

    /**
     * The click runs a further tap timeout after release, so a press runnable posted at down has
     * already run and the view is pressed when performPendingClick checks it.
     */
    private void endPress(MotionEvent e) {
        if (tapValid) {
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(clickRunnable, ViewConfiguration.getTapTimeout());
            }
        }
    }

    /**
     * Compares raw screen coordinates with the view's screen location. For example, with a view at
     * screen (100, 200) measuring 50 by 40 and a slop of 8, left is 92, top 192, right 150 and
     * bottom 240.
     */
    private boolean isPointInView(@Nullable View view, int x, int y) {
        if (view == null || view.getVisibility() == View.GONE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int left = location[0] - touchSlop;
        int top = location[1] - touchSlop;
        int right = left + view.getMeasuredWidth() + touchSlop;
        int bottom = top + view.getMeasuredHeight() + touchSlop;
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private void setViewPressed() {
        if (pressedView != null) {
            pressedView.setPressed(true);
        }
    }

    /**
     * Clicks only if the view is still pressed, meaning the press runnable ran and no move or
     * cancel cleared it. The tracked view is then always released.
     */
    private void performPendingClick() {
        if (pressedView != null && pressedView.isPressed()) {
            pressedView.performClick();
        }
        clearPressedView();
    }

    private void dispatchToView(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPressedView();
                pressedView = view;
                tapValid = true;
                startPress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down point. Once it reaches the slop,
                // pressedView is null, so interceptTouch stops claiming the rest of the gesture.
                if (Math.abs(downX - (int) event.getX()) >= touchSlop
                        || Math.abs(downY - (int) event.getY()) >= touchSlop) {
                    tapValid = false;
                    clearPressedView();
                }
                break;
            case MotionEvent.ACTION_UP:
                endPress(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPressedView();
                break;
            default:
        }
    }

    /**
     * Cancels only the pending press highlight; a click already posted by endPress is left in
     * place.
     */
    private void clearPressedView() {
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
    public void setOffsetAndSelected(float offset, boolean selected) {
        super.setY(offset);
        // The offset is still applied; only the padding and background work is skipped. Because
        // selected starts false, a first call with false changes nothing else.
        if (this.selected == selected) {//之前设置过selected状态了
            return;
        }
        this.selected = selected;

        // Selected removes the start and end padding; unselected insets both sides by the
        // dimension resource.
        int padding = selected ? 0 : getResources().getDimensionPixelSize(R.dimen.clip_touch_unselected_padding);
        setPaddingRelative(padding, 0, padding, 0);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof AdaptiveTabHost) {
                Drawable backgroundDrawable = getChildAt(i).getBackground();
                if (null != backgroundDrawable) {
                    // The background drawable's state is replaced with a single entry, either
                    // selected or empty.
                    int[] selectedState = new int[]
                            {selected ? android.R.attr.state_selected : android.R.attr.state_empty};
                    backgroundDrawable.setState(selectedState);
                }

            }
        }

    }

    @Override
    public boolean interceptTouch(MotionEvent ev) {
        //可移动的view不存在, 直接返回
        if (!isEnabled() || scrollChild == null) {
            return false;
        }

        // Only a down event can start tracking. The first visible child of scrollChild containing
        // the point wins.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int count = scrollChild.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = scrollChild.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                //可移动的view上的view才有机会被touch到
                if (isPointInView(child, (int) ev.getRawX(), (int) ev.getRawY())) {
                    dispatchToView(child, ev);
                    return true;
                }
            }
        } else {
            // Non-down events are claimed only while a view is being tracked, that is, when the
            // down hit a child and no slop move cleared it.
            if (pressedView != null) {
                dispatchToView(pressedView, ev);
                return true;
            } else {
                clearPressedView();
            }
        }

        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first ViewGroup child measured wider or taller than this layout becomes scrollChild.
        // If no child qualifies, an earlier choice is kept.
        int selfWidth = this.getMeasuredWidth();
        int selfHeight = this.getMeasuredHeight();

        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child instanceof ViewGroup && (child.getMeasuredWidth() > selfWidth || child.getMeasuredHeight() > selfHeight)) {
                //只有那些可移动的view，才会有消费touch事件的能力
                scrollChild = (ViewGroup) child;
                break;
            }
        }
    }
}
