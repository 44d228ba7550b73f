/*
 * Page indicator as a horizontal row of Point dots. setChilds rebuilds one dot per item, and
 * setSeletion marks the dot for a page index reduced modulo the count. CustomBanner calls
 * setChilds when data arrives and setSeletion on each page change.
 */
package com.selvenor.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import callback.PointIndicator;

@SuppressLint("NewApi")
public class IndicateView extends LinearLayout {
    protected int count;
    protected int selectedIndex = 0;

    public IndicateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public IndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndicateView(Context context) {
        super(context);
        initView();
    }

    public void addPoint(int index){
        Point point = new Point(getContext());
        // Size 10 is the dot's radius in pixels, so each dot measures 20 px square, with 10 px of
        // margin on either side.
        point.setSize(10);
        LinearLayout.LayoutParams pointParams =
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        pointParams.setMargins(10, 0, 10, 0);
        addView(point, pointParams);
    }

    protected void initView(){
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setChilds(int count){
        this.count = count;
        removeAllViews();
        // Zero or one item leaves no dots. The count is still stored, so later setSeletion calls
        // change nothing.
        if (count <= 1) return;
        for (int i = 0; i < this.count; i++) {
            addPoint(i);
        }
        // Reapplies the previous selection. If it is now out of range, for example an index of 4
        // with a new count of 3, no dot is marked until the next setSeletion.
        setSeletion(selectedIndex);
    }

    public void setSeletion(int index){
        if (count ==0 ) return;

        // Accepts pager page numbers. For example, index 7 with 3 dots selects dot 1. Only
        // children that implement PointIndicator are updated.
        selectedIndex = index % count;
        for (int i = 0; i < this.getChildCount(); i++) {
            if (getChildAt(i) instanceof PointIndicator) {
                ((PointIndicator) getChildAt(i)).setPointSelected(i == selectedIndex);
            }
        }
    }
}
