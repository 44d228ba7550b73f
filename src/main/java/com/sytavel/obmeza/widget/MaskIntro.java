/*
 * Draws a label for the overlay: a dashed vertical line from the top down to a marker made of two
 * concentric circles, an optional title beside the marker, and a wrapped content paragraph. Text
 * and direction are read once in init into an immutable Data object that also holds the design-dp
 * dimensions. onDraw mirrors the layout when the system direction and the view's rtl attribute
 * differ. Both directions then go through the shared draw routine, which takes the line's x and
 * the text anchor x. resetPaint restores both paints after each styled drawing step.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

/**
 * 遮罩上的说明
 */
public class MaskIntro extends View {


    private final Data introData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint();
    private final Rect titleRect = new Rect();
    /**
     * Dashes of 10 px on and 5 px off, starting at phase 10.
     */
    private final PathEffect pathEffect = new DashPathEffect(new float[]{10, 5}, 10);

    public MaskIntro(Context context) {
        super(context);
        introData = init(context, null);
    }

    public MaskIntro(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        introData = init(context, attrs);
    }

    public MaskIntro(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        introData = init(context, attrs);
    }

    /**
     * horizontalLine is the x of the line and the marker; textStartX is where text starts in
     * left-to-right drawing and where it ends in right-to-left drawing.
     */
    private void draw(Canvas canvas, float horizontalLine, float textStartX) {
        final boolean rtl = drawRtl();

        final boolean titleEmpty = TextUtils.isEmpty(introData.title);

        //绘制竖线
        paint.setPathEffect(pathEffect);
        // The line runs from the top of the view down to the circle centre.
        canvas.drawLine(horizontalLine, 0, horizontalLine, introData.circleHeartY, paint);
        resetPaint();

        //绘制内圆圈
        canvas.drawCircle(horizontalLine, introData.circleHeartY, introData.innerCircleRadius, paint);
        //绘制外圆圈
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white_30percent));
        // The outer circle is drawn after the inner one, on top of it.
        canvas.drawCircle(horizontalLine, introData.circleHeartY, introData.outerCircleRadius, paint);

        resetPaint();

        if (!titleEmpty) {
            // titleRect gives the width used to right-align the title in RTL and the height used
            // to push the content below the title.
            paint.getTextBounds(introData.title, 0, introData.title.length(), titleRect);
            paint.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_bold), Typeface.BOLD));
            if (rtl) {
                // In RTL the title ends at textStartX instead of starting there.
                canvas.drawText(introData.title, textStartX - titleRect.width(), getBaseLine(paint, introData.circleHeartY), paint);
            } else {
                canvas.drawText(introData.title, textStartX, getBaseLine(paint, introData.circleHeartY), paint);
            }
            resetPaint();
        }

        canvas.save();
        StaticLayout titleLayout = new StaticLayout(
                introData.content,
                textPaint,
                introData.contentWidth,
                rtl ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL,
                1.2f,
                0.0f,
                false);
        // In RTL the layout box's right edge sits on textStartX, and ALIGN_OPPOSITE makes the
        // lines hug that edge.
        float contentStartX = rtl ? textStartX - introData.contentWidth : textStartX;
        if (titleEmpty) {
            // With no title, the first line is centred on the marker; otherwise the paragraph
            // starts one title height below the centre.
            canvas.translate(contentStartX, introData.circleHeartY - getTextHeight(paint) / 2);
        } else {
            canvas.translate(contentStartX, introData.circleHeartY + titleRect.height());
        }
        titleLayout.draw(canvas);
        // Undoes the translate so later drawing is not offset.
        canvas.restore();
    }

    private void drawLtr(Canvas canvas) {
        draw(canvas, introData.horizontalMargin, introData.textStartX);
    }


    /**
     * True when exactly one of system RTL and the rtl attribute is set. For example, system RTL
     * with rtl=true draws left-to-right.
     */
    private boolean drawRtl() {
        return Util.isRtl() && !introData.rtl
                || !Util.isRtl() && introData.rtl;
    }

    private static class Data {
        private final float horizontalMargin = ViewUtils.designDpToPx(60);
        private final float circleHeartY = ViewUtils.designDpToPx(70);
        private final float innerCircleRadius = ViewUtils.designDpToPx(4);
        private final float outerCircleRadius = ViewUtils.designDpToPx(5);
        /**
         * Text begins 84 design dp from the edge: 60 margin, plus 4 inner radius, plus 20 gap.
         */
        private final float textStartX = horizontalMargin + innerCircleRadius + ViewUtils.designDpToPx(20);
        private final int contentWidth = ViewUtils.designDpToPx(200);
        private final boolean rtl;
        @NonNull
        private final String title;
        @NonNull
        private final String content;

        /**
         * A null or empty title or content becomes an empty string, so draw never sees null.
         * Non-empty content goes through Util.formatCurrencyDefault.
         */
        private Data(Context context, boolean rtl, String title, String content) {
            this.rtl = rtl;
            if (TextUtils.isEmpty(title)) {
                this.title = "";
            } else {
                this.title = title;
            }
            if (TextUtils.isEmpty(content)) {
                this.content = "";
            } else {
                this.content = Util.formatCurrencyDefault(content);
            }
        }
    }

    private Data init(Context context, @Nullable AttributeSet attrs) {
        setBackgroundColor(Color.TRANSPARENT);
        // Index 0 is content, 1 is rtl and 2 is title; these must match the order of R.styleable.MaskIntro.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaskIntro);
        boolean rtl = ta.getBoolean(1, false);
        String title = ta.getString(2);
        String content = ta.getString(0);
        // The TypedArray must not be read after recycle, so all three values are copied out first.
        ta.recycle();

        // Sets up both paints before the first draw, since draw relies on their base state.
        resetPaint();

        /* disable hardware acceleration */
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        return new Data(context, rtl, title, content);
    }

    /**
     * Returns both paints to the base state: white, anti-aliased, regular font at 15 design dp.
     * paint also gets a 1 design-dp stroke for the line.
     */
    private void resetPaint() {
        paint.reset();
        paint.setTextSize(ViewUtils.designDpToPx(15));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_regular), Typeface.NORMAL));
        paint.setStrokeWidth(ViewUtils.designDpToPx(1));

        textPaint.reset();
        textPaint.setTextSize(ViewUtils.designDpToPx(15));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_regular), Typeface.NORMAL));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawRtl()) {
            drawRtl(canvas);
        } else {
            drawLtr(canvas);
        }
    }

    private void drawRtl(Canvas canvas) {
        // Mirrors both positions from the right edge. For example, in a view 1080 wide with a
        // horizontalMargin of 180, the line sits at 900.
        draw(canvas, this.getMeasuredWidth() - introData.horizontalMargin, this.getMeasuredWidth() - introData.textStartX);
    }

    private float getBaseLine(Paint paint, float viewHeight) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the text vertically on viewHeight. For example, ascent -14 and descent 4 give
        // viewHeight + 9 - 4, so the glyphs span from 9 above to 9 below.
        return viewHeight + ((fontMetrics.descent - fontMetrics.ascent) / 2) - fontMetrics.descent;
    }

    private float getTextHeight(Paint paint) {
        // top and bottom include the font's extra padding, so this is at least the
        // ascent-to-descent height.
        return paint.getFontMetrics().bottom - paint.getFontMetrics().top;
    }
}
