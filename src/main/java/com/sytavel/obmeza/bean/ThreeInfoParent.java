/*
 * Wraps a ThreeInfo in the field threeds_info, passing height and width through.
 */
package com.sytavel.obmeza.bean;

public class ThreeInfoParent {
    final ThreeInfo threeds_info;

    public ThreeInfoParent(int height, int width) {
        threeds_info = new ThreeInfo(height, width);
    }
}
