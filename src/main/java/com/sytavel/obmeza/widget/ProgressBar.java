/*
 * Draws a pill-shaped track and, inside it, a gradient fill whose length follows a ratio. The
 * colours come from a MembershipLevelProgress.Bar, or from app colours when no bar data is set.
 * The fill is inset by 2 design dp on every side and is mirrored in right-to-left layouts. Neither
 * setter invalidates, so new values appear on the next draw.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * 进度条
 */
public class ProgressBar extends View {
    /**
     * Paddings are in design dp and are converted with designDpToPx at draw time.
     */
    private static final float V_PADDING = 2;
    private static final float H_PADDING = 2;

    @Nullable
    private MembershipLevelProgress.Bar data;

    private final RectF rectF = new RectF();
    private final RectF rectF2 = new RectF();
    private final Paint paint = new Paint();

    /**
     * Defaults to 1, so a bar drawn before setRatio shows fully filled.
     */
    private float ratio = 1f;

    public ProgressBar(Context context) {
        super(context);
        init();
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
    }


    /**
     * 进度, 百分比
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setData(@Nullable MembershipLevelProgress.Bar data) {
        this.data = data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // A corner radius of half the height gives round ends.
        float radius = getMeasuredHeight() / 2.0f;
        //绘制底层背景, 外层
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        if (data != null) {
            try {
                // If bgColor does not parse, the exception is caught and the paint keeps the
                // colour reset() left.
                paint.setColor(Color.parseColor(data.bgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.total_background));
        }
        canvas.drawRoundRect(rectF, radius, radius, paint);


        //绘制数值
        drawRectF2(canvas);
    }


    /**
     * 绘制, 带进度层
     */
    private void drawRectF2(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // 注意暂不考虑负数百分比
        int hPadding = ViewUtils.designDpToPx(H_PADDING);
        float realStart = hPadding;

        // Ratios above 1 are capped. For example, width 200, padding 6 and ratio 0.5 give (200 -
        // 12) * 0.5 + 6 = 100.
        float realEnd = (getMeasuredWidth() - 2 * hPadding) * (ratio > 1f ? 1f : ratio) + hPadding;
        realEnd = Math.round(realEnd);

        // A ratio of 0 gives realEnd equal to realStart, and a negative ratio gives a smaller
        // value. In both cases no fill is drawn.
        if (realEnd <= realStart) {
            return;
        }

        int vPadding = ViewUtils.designDpToPx(V_PADDING);
        // The fill's corner radius is half its inner height, so its ends are round inside the
        // padding.
        float rxy = (getMeasuredHeight() - 2 * vPadding) / 2.0f;
        int bottom = getMeasuredHeight() - vPadding;
        if (Util.isRtl()) {
            // The fill is mirrored from the right edge. For example, start 6, end 100 and width
            // 200 give a rect from 100 to 194.
            rectF2.set(getMeasuredWidth() - realEnd, vPadding, getMeasuredWidth() - realStart, bottom);
        } else {
            rectF2.set(realStart, vPadding, realEnd, bottom);
        }

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setColor(Color.WHITE);
        // If a colour string fails to parse, no shader is set and the fill draws in plain white.
        try {
            LinearGradient lineGradient;
            if (data != null) {
                // In RTL the gradient spans the mirrored rect, so the start colour sits at the
                // right-hand start of the bar.
                if (Util.isRtl()) {
                    lineGradient = new LinearGradient(
                            rectF2.left, 0,
                            rectF2.right, 0,
                            Color.parseColor(data.endColor),
                            Color.parseColor(data.startColor), Shader.TileMode.MIRROR);
                } else {
                    // In left-to-right layouts the gradient spans exactly the fill's horizontal
                    // extent, from the start colour to the end colour.
                    lineGradient = new LinearGradient(
                            realStart, 0,
                            realEnd, 0,
                            Color.parseColor(data.startColor),
                            Color.parseColor(data.endColor), Shader.TileMode.MIRROR);
                }
            } else {
                lineGradient = new LinearGradient(
                        realStart, 0,
                        realEnd, 0,
                        ContextCompat.getColor(getContext(), R.color.bar_start_color),
                        ContextCompat.getColor(getContext(), R.color.text_price_red), Shader.TileMode.MIRROR);
            }
            paint.setShader(lineGradient);
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvas.drawRoundRect(rectF2, rxy, rxy, paint);
    }
}
