/*
 * Indicator strip whose addPoint appends one WhiteLinePoint, passing on the two colors given to
 * the three-argument constructor. The other constructors leave both colors at 0, which
 * WhiteLinePoint draws as white.
 */
package com.selvenor.view.banner.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvenor.view.banner.IndicateView;
import com.selvenor.view.banner.WhiteLinePoint;

/**
 * <p>
 * 指示器实现
 * <p>
 */
@SuppressLint("NewApi")
public class WhiteLineIndicateView extends IndicateView {
    /**
     * These are color values, not resource ids, because WhiteLinePoint sets them directly on its
     * Paint; 0 means white.
     */
    private int selectColor = 0;

    private int normalColor = 0;

    public WhiteLineIndicateView(Context context) {
        super(context);
    }

    public WhiteLineIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhiteLineIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WhiteLineIndicateView(Context context, int selectColor, int normalColor) {
        super(context);
        this.selectColor = selectColor;
        this.normalColor = normalColor;
    }

    @Override
    public void addPoint(final int position) {
        WhiteLinePoint point = new WhiteLinePoint(getContext(),selectColor,normalColor);
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, so neighbours sit 6 px apart and the physical gap
        // varies with screen density.
        params.setMargins(3, 0,3, 0);
        addView(point, params);
    }
}
