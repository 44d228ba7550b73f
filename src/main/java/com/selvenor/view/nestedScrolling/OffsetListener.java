/*
 * Receives a vertical offset and the current collapse flag; ClipTouchFrameLayout moves to that
 * offset.
 */
package com.selvenor.view.nestedScrolling;

public interface OffsetListener {
    void onOffsetChanged(float offset, boolean collapse);
}
