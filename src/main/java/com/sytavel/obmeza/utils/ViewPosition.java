/*
 * Captures where a view sits at one moment: its visible part in its own coordinates, and its
 * top-left corner in window coordinates as {x, y}.
 */
package com.sytavel.obmeza.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Size;

public class ViewPosition {
    public final Rect visibleRect;
    @Size(2)
    public final int[] windowLocation;

    public ViewPosition(Rect visibleRect, @Size(2) int[] windowLocation) {
        this.visibleRect = visibleRect;
        this.windowLocation = windowLocation;
    }

    public static ViewPosition fromView(View view) {
        Rect visibleRect = new Rect();
        // The boolean result, which reports whether any part is visible, is dropped; callers must
        // inspect the rect itself.
        view.getLocalVisibleRect(visibleRect);
        int[] windowLocation = new int[2];
        view.getLocationInWindow(windowLocation);
        return new ViewPosition(visibleRect, windowLocation);
    }
}
