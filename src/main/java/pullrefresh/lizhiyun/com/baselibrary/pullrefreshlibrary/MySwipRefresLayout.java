/*
 * Swipe-to-refresh container that gives up a gesture once it moves sideways past the touch slop,
 * so children scrolling horizontally keep it. Any exception thrown by the base interception is
 * turned into not intercepting.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipRefresLayout extends SwipeRefreshLayout {
    private int touchSlop;
    //判断滑动的距离
    private float touchStartX;  //按下去时候的X坐标

    public MySwipRefresLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded only on ACTION_DOWN, so every later move in the
                // gesture is measured from it.
                touchStartX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果位移的距离超出touchSLop,就不拦截事件
                final float xDiff = Math.abs(ev.getX() - touchStartX);
                // Only horizontal travel is checked: with a slop of 8 px, a move from x 100 to 112
                // (difference 12) is left to the child, while vertical pulls still reach
                // SwipeRefreshLayout.
                if (xDiff > touchSlop) {
                    return false;
                }
                break;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }
}
