package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

import android.view.MotionEvent;

/**
 * A child that may take touch events before NestedScrollingContainer handles them.
 */
public interface OffsetAwareView {
    /**
     * Returns true when the event has been consumed.
     */
    boolean interceptTouch(MotionEvent event);
}
