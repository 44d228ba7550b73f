/*
 * Draws a translucent rounded pill containing "current / total" text, with the current index shown
 * 1-based. onMeasure and onDraw both rebuild the shared paint through resetPaint. This matters
 * because onDraw changes the paint's colour for the background, and measuring text needs the 12sp
 * size. The view's size does not depend on the count or index: width comes from the text "10 / 10"
 * plus padding, and height is a fixed 20 design dp.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.obmeza.lib_patui.utils.ViewUtils;

public class ProductDetailBannerIndicator2 extends View {
    private int mIndexSelected;
    private int mCount;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public ProductDetailBannerIndicator2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // 计算文本居中需要的y轴上的基线
    private float getBaseLine(float centerY) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        // The text box is centred on centerY. For example, with ascent -11 and descent 3 the font
        // height is 14, so the baseline is centerY + 7 - 3 = centerY + 4.
        return centerY + fontHeight / 2 - fontMetrics.descent;
    }

    private void resetPaint() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is scaled by the display metrics, so the text follows the user's font scale.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getContext().getResources().getDisplayMetrics());
        mPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }

        // The paint may have been changed since it was last set up. Resetting restores
        // white, centred, 12sp text before anything is drawn.
        resetPaint();

        // 绘制
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // 矩形背景
        mPaint.setColor(Color.parseColor("#33000000"));
        // The background uses a 10 design dp corner radius, which is half the fixed 20 dp height,
        // so the ends form full semicircles.
        canvas.drawRoundRect(0, 0, measuredWidth, measuredHeight, ViewUtils.designDpToPx(10), ViewUtils.designDpToPx(10), mPaint);
        // The colour is set back to white after the background fill so the text draws white.
        mPaint.setColor(Color.WHITE);

        // The stored index is 0-based. Index 0 of 5 is shown as "1 / 5".
        String text = String.format("%s / %s", mIndexSelected + 1, mCount);
        canvas.drawText(text, measuredWidth / 2f, getBaseLine(measuredHeight / 2f), mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 首先计算最大文本，以最大文本作为确定尺寸
        // 首先计算需要的最大宽度
        String text = String.format("%s / %s", 10, 10);
        resetPaint();

        // Measuring a fixed two-digit sample keeps the width constant as the index changes. 10
        // design dp of horizontal padding is added to the text width.
        int textWidth = Math.round(mPaint.measureText(text) + ViewUtils.designDpToPx(10));

        int textHeight = ViewUtils.designDpToPx(20);

        int wMode = MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY);
        int wSize = MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY);

        setMeasuredDimension(wMode, wSize);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setIndexSelected(int index) {
        mIndexSelected = index;
        invalidate();
    }
}
