/*
 * Interface for a bar that reacts to page scrolling by vertical delta and can reset its
 * accumulated offset.
 */
package com.sytavel.obmeza.widget.toolsbar;

public interface IScrollingBehavior {
    void onPageScroll(int yOffsetDelta);

    void clearScrollOffset();
}
