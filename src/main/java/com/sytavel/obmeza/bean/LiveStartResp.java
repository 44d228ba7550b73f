/*
 * Wraps a single integer can_live value behind a getter and setter.
 */
package com.sytavel.obmeza.bean;

public class LiveStartResp {

    private int can_live;

    public int getCan_live() {
        return can_live;
    }

    public void setCan_live(int can_live) {
        this.can_live = can_live;
    }
}
