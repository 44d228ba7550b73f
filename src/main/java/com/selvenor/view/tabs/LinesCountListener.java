/*
 * Receives the row count ClipFlowLayout computes in its measure pass.
 */
package com.selvenor.view.tabs;

public interface LinesCountListener {
    void onLinesCounted(int linesCount);
}
