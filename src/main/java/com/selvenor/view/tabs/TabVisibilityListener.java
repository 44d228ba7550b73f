/*
 * Receives indexes of tabs left of AdaptiveTabLayout's right visible bound.
 */
package com.selvenor.view.tabs;

public interface TabVisibilityListener {
    void onTabVisible(int index);
}
