/*
 * Indicator strip whose addPoint appends one RedPoint, sized to its own content. Each point gets a
 * 4 dp margin on its left and right. The position argument is not used.
 */
package com.selvenor.view.banner.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvenor.utils.UiUtils;
import com.selvenor.view.banner.IndicateView;
import com.selvenor.view.banner.RedPoint;

/**
 * <p>
 * 指示器实现
 * <p>
 */
@SuppressLint("NewApi")
public class RedIndicateView extends IndicateView {
    public RedIndicateView(Context context) {
        super(context);
    }

    public RedIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addPoint(final int position) {
        RedPoint point = new RedPoint(getContext());
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right margin of one point and the left margin of the next add up, so neighbouring
        // dots sit 8 dp apart.
        int margin = UiUtils.dpToPx(getContext(), 4);
        params.setMargins(margin, 0, margin, 0);
        addView(point, params);
    }
}
