package com.sytavel.obmeza.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.IntRange;

public class ViewClickCounter {
    @IntRange(from = 0L, to = 1L)
    final public int enabledFlag; // 0 or 1
    private int remaining;
    @IdRes
    final public int viewId;
    final public RectF bounds;
    public boolean matched;

    /**
     * counter which checked on click events
     *
     * @param enabled flag, 0 or 1
     * @param viewId  target view id to check
     * @param times   remaining clicks to take action.
     */
    public ViewClickCounter(int enabled, @IdRes int viewId, int times) {
        this.bounds = new RectF();
        this.enabledFlag = enabled;
        this.viewId = viewId;
        this.remaining = times;
    }

    /**
     * Every click on the target view decrements remaining. It returns true only for the click that
     * arrives when remaining is already 0: with times = 2, that is the third click. Later clicks
     * push remaining below 0 and never match again, while matched stays true. enabledFlag is not
     * consulted here.
     */
    public boolean consumeClick(View v) {
        // v must be non-null.
        final boolean isTargetView = v.getId() == viewId;
        int countLeft = remaining;
        if (isTargetView) {
            remaining--;
        }
        boolean gonnaMatch = isTargetView && (countLeft == 0);
        if (gonnaMatch) {
            matched = true;
        }
        return gonnaMatch;
    }

    public void setBounds(Rect r) {
        bounds.set(r);
    }
}
