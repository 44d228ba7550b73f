/*
 * Indicator strip whose addPoint appends one SimplePoint, drawn with the simple_indicator color
 * resources, sized to its content and padded by 4.5 design dp on each side.
 */
package com.selvenor.view.banner.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvenor.view.banner.IndicateView;
import com.selvenor.view.banner.SimplePoint;
import com.obmeza.lib_patui.utils.ViewUtils;

import com.sytavel.obmeza.R;

/**
 * <p>
 * 指示器实现
 * <p>
 */
public class SimpleIndicateView extends IndicateView {
    public SimpleIndicateView(Context context) {
        super(context);
    }

    public SimpleIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addPoint(final int position) {
        // A 4.5 design dp radius gives a 9 dp dot. Both colors come from R.color.
        SimplePoint point = new SimplePoint(getContext(),R.color.simple_indicator_selected,R.color.simple_indicator_normal,4.5f);
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins use the same design dp as the radius, so two neighbouring 9 dp dots sit 9
        // design dp apart.
        int margin = ViewUtils.designDpToPx(4.5f);
        params.setMargins(margin, 0, margin, 0);
        addView(point, params);
    }
}
