/*
 * Indicator strip whose addPoint appends one RedLinePoint, sized to its content. Every point
 * except the last gets a negative right margin of 3.6 dp, so each one overlaps the next. The
 * setChilds and setSeletion overrides only delegate to IndicateView.
 */
package com.selvenor.view.banner.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvenor.view.banner.IndicateView;
import com.selvenor.view.banner.RedLinePoint;

import display.DisplayUtils;

/**
 * <p>
 * 指示器实现
 * <p>
 */
@SuppressLint("NewApi")
public class RedLineIndicateView extends IndicateView {
    public RedLineIndicateView(Context context) {
        super(context);
    }

    public RedLineIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedLineIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addPoint(final int position) {
        // The last-point check reads count from IndicateView, so count must already hold the total
        // number of points when addPoint runs, or the overlap is applied to the wrong point.
        RedLinePoint point = new RedLinePoint(getContext());
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 除最后一个外，相邻指示点向右重叠
        if (position != count-1) params.setMargins(0, 0, -DisplayUtils.floatDpToPx(getContext(), 3.6f), 0);
        addView(point, params);
    }

    @Override
    public void setChilds(int count) {
        // Plain delegation with no added behaviour.
        super.setChilds(count);
    }

    @Override
    public void setSeletion(int current) {
        super.setSeletion(current);
    }
}
