package com.selvenor.view.nestedScrolling;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Reports the top and bottom edges and performs a scroll to a given position.
 */
public interface ScrollDelegate {
    boolean isAtTop();

    boolean isAtBottom();

    boolean scrollToPosition(int position, @Nullable View view);
}
