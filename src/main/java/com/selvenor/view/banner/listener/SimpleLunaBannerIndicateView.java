/*
 * Indicator strip like SimpleIndicateView, but with configurable dot colors and radius.
 * setColorIds and setIndicatePointHr store values that addPoint reads each time it builds a
 * SimplePoint. Unset values fall back to the luna_indicator colors and a 3.5 design dp radius.
 * Setters affect only points added afterwards, because each point keeps the colors and radius it
 * was built with.
 */
package com.selvenor.view.banner.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;

import com.selvenor.view.banner.IndicateView;
import com.selvenor.view.banner.SimplePoint;
import com.obmeza.lib_patui.utils.ViewUtils;

import com.sytavel.obmeza.R;

/**
 * <p>
 * 指示器实现
 * <p>
 */
public class SimpleLunaBannerIndicateView extends IndicateView {
    /**
     * -1 means no color was set, and the getters then fall back to the R.color defaults.
     */
    private int selectColorId = -1;
    private int normalColorId = -1;

    private int getNormalColorId() {
        return normalColorId==-1? R.color.luna_indicator_normal :normalColorId;
    }

    private int getSelectColorId() {
        return selectColorId==-1? R.color.luna_indicator_selected :selectColorId;
    }

    /**
     * 0 is the unset value, so a radius of exactly 0 cannot be requested; addPoint substitutes
     * 3.5.
     */
    private float pointRadius;

    public SimpleLunaBannerIndicateView(Context context) {
        super(context);
    }

    public SimpleLunaBannerIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLunaBannerIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addPoint(final int position) {
        // With no radius set, 3.5 design dp gives a 7 dp dot, spaced 9 dp from its neighbour by
        // the two 4.5 dp margins.
        SimplePoint point = new SimplePoint(getContext(),getSelectColorId(),getNormalColorId(),pointRadius==0? 3.5f :pointRadius);
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = ViewUtils.designDpToPx(4.5f);
        params.setMargins(margin, 0, margin, 0);
        addView(point, params);
    }

    /**
     * Argument order is select then normal, while the body assigns them the other way round.
     * Passing -1 for either restores its default.
     */
    public void setColorIds(@ColorRes int selectColorId,@ColorRes int normalColorId){
        this.normalColorId = normalColorId;
        this.selectColorId = selectColorId;
    }

    /**
     * 不设置默认 3.5f
     */
    public void setIndicatePointHr(float indicatePointHr) {
        // Any nonzero value, negative included, is passed straight to SimplePoint; only 0 triggers
        // the 3.5 default.
        this.pointRadius = indicatePointHr;
    }
}
