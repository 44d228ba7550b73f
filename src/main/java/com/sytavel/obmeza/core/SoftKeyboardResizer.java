/*
 * Shrinks an activity's root content view to the window's visible height while the soft keyboard
 * is up, and restores it afterwards. The constructor hooks a global-layout listener on the first
 * child of android.R.id.content; the first layout with a nonzero height fixes fullHeight, and each
 * later layout compares the visible display frame against it. With a null activity or a content
 * view that is not a FrameLayout nothing is hooked and removeLayoutListener does nothing;
 * otherwise callers detach with removeLayoutListener.
 */
package com.sytavel.obmeza.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 根据窗口可见高度调整内容视图高度，以适应软键盘
 */

public class SoftKeyboardResizer {

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private View contentView;
    private int fullHeight;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Layouts that leave the visible height unchanged return early, so the pass caused by
     * requestLayout below does no further resizing.
     */
    private int lastVisibleHeight;

    public SoftKeyboardResizer(Activity activity) {
        if (activity == null) return;
        if (activity.findViewById(android.R.id.content) instanceof FrameLayout) {
            this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
            this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (fullHeight == 0) {
                        fullHeight = contentView.getHeight();
                        // Still unmeasured, so wait for a later layout pass instead of resizing
                        // against a height of zero.
                        if (fullHeight == 0) return;
                    }
                    adjustLayoutForKeyboard();
                }
            };
            this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void adjustLayoutForKeyboard() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        // Example: fullHeight 2000 and visible 1200 give a gap of 800, above 2000/4 = 500, so
        // height becomes 1200; visible 1900 gives 100, so height goes back to 2000.
        int heightDiff = fullHeight - visibleHeight;
        if (heightDiff > fullHeight / 4) {
            // Keyboard is visible
            contentParams.height = fullHeight - heightDiff;
        } else {
            // Keyboard is hidden
            contentParams.height = fullHeight;
        }
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }

    public void removeLayoutListener() {
        if (layoutListener != null) {
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
