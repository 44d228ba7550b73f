/*
 * Grid layout manager whose vertical scrolling can be switched off. Scrolling starts disabled and
 * works only after setScrollEnabled(true), and only when the grid itself could scroll.
 */
package com.sytavel.obmeza.ui.shoppingcart.layoutmanager;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 购物车使用的layoutManager，主要是为了控制滑动
 */

public class ScrollControlLayoutManager extends GridLayoutManager {


    protected ScrollControlLayoutManager() {
        super(null, 1);
    }

    private boolean scrollEnabled;

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

}
