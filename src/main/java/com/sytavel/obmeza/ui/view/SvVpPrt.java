package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * The scrolling parent of a header above a ViewPager of lists. It scrolls itself first and lets
 * the page lists scroll through nested scrolling. The state listener hears 0 while this view is at
 * its top and 1 once it has scrolled down. isInnerScrolling tells a surrounding swipe-refresh
 * that the list last scrolled is not at its top, so a pull must scroll that list, not refresh.
 */
public class SvVpPrt extends NestedScrollView {

    public interface OnScrollStateListener {
        void onScrollStateChanged(int scrollState);
    }

    public static final int STATE_TOP = 0;
    public static final int STATE_SCROLLED = 1;

    @Nullable
    public OnScrollStateListener stateListener;

    private int scrollState = STATE_TOP;
    @Nullable
    private View innerTarget;

    public SvVpPrt(@NonNull Context context) {
        super(context);
    }

    public SvVpPrt(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SvVpPrt(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int state = t <= 0 ? STATE_TOP : STATE_SCROLLED;
        if (state != scrollState) {
            scrollState = state;
            if (stateListener != null) {
                stateListener.onScrollStateChanged(state);
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes, type);
        innerTarget = target;
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * True when the inner list that scrolled last can still scroll up.
     */
    public boolean isInnerScrolling() {
        return innerTarget != null && innerTarget.isAttachedToWindow() && innerTarget.canScrollVertically(-1);
    }
}
