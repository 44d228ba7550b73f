/*
 * A pill-shaped progress bar for flash-sale items. It draws a white rounded background, a thin
 * rounded outline, a fill clipped to that outline that grows with progress, and centered "N%
 * claimed" text. onMeasure records the size, builds the outline rectangle and places the text.
 * setProgress clamps its input, stores a whole percent and reapplies colors. onDraw paints the
 * layers in order. At exactly 100 the text turns white, and the outline and fill switch to a fixed
 * complete color.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;

import com.sytavel.obmeza.utils.DensityUtils;

public class FlashSaleProgress extends View {
    int textSize;
    /**
     * The text size as a fraction of the view height.
     */
    float textScale = 0.7f;
    int viewWidth;
    int viewHeight;
    RectF progressRect;
    Path backgroundPath;
    Path strokePath;
    Path clipPath;
    Paint backgroundPaint;
    Paint strokePaint;
    Paint fillPaint;
    Paint textPaint;
    /**
     * A whole percent from 0 to 100.
     */
    int progress;
    int textX;
    int textY;

    int textColor = Color.parseColor("#f1435a");
    int strokeColor = Color.parseColor("#f1435a");
    int fillColor = Color.parseColor("#ffe3e7");
    int completeColor = Color.parseColor("#B2B3B7");
    /**
     * Half the outline stroke width. The outline rectangle is inset by this amount on every side.
     */
    float strokeInset;


    public FlashSaleProgress(Context context) {
        super(context);
        init();
    }

    private void init() {

        // Drawing on a software layer keeps the path clipping in onDraw independent of hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // The stroke is twice this value, 0.5dp, centered on a rectangle inset by 0.25dp. Its
        // outer edge therefore meets the view's bounds.
        strokeInset = DensityUtils.dpToPx(getContext(), 0.25f);

        backgroundPath = new Path();
        strokePath = new Path();
        clipPath = new Path();
        textPaint = new Paint();
        strokePaint = new Paint();
        fillPaint = new Paint();

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStrokeWidth(viewHeight - strokeInset * 2f);

        strokePaint.setStrokeWidth(strokeInset * 2f);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);


        Typeface bold = Typeface.create(ResourcesCompat.getFont(getContext(), R.font.app_font_regular), Typeface.BOLD);
        textPaint.setTypeface(bold);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);



        // Before measuring, progressRect is null, so this only stores the scale. The text is
        // placed once onMeasure runs.
        setTextHeihtRadio(0.7f);
        applyProgressColors();
    }

    private void layoutText() {
        if (progressRect != null) {
            // Example: a height of 20px with a scale of 0.7 gives 14px text.
            textSize = (int) (viewHeight * textScale);
            textPaint.setTextSize(textSize);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Vertically centers the text. Half of the space the font leaves free in the rectangle
            // is added to the rectangle's top. Subtracting fontMetrics.top, which is negative,
            // then turns that top edge into the baseline.
            textY = (int) ((progressRect.top + (progressRect.bottom - progressRect.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2f) - fontMetricsInt.top);

            // Horizontally centers the text from its measured width. The width changes with the
            // number of digits.
            textX = (int) ((viewWidth - textPaint.measureText(progress + "% " + getContext().getString(R.string.claimed))) / 2);
        }
    }

    void applyProgressColors() {
        // Only an exact 100 uses the complete palette. Anything from 0 to 99 uses the normal
        // colors.
        if (progress == 100) {
            textPaint.setColor(Color.WHITE);
            strokePaint.setColor(completeColor);
            fillPaint.setColor(completeColor);
        } else {
            textPaint.setColor(textColor);
            strokePaint.setColor(strokeColor);
            fillPaint.setColor(fillColor);
        }
        // Recomputed here because a new progress value changes the text width. For example, "9%"
        // is narrower than "100%".
        textX = (int) ((viewWidth - textPaint.measureText(progress + "% " + getContext().getString(R.string.claimed))) / 2);
        invalidate();
    }

    public int getIntProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        backgroundPath.reset();
        // A corner radius of half the height makes both ends fully round.
        backgroundPath.addRoundRect(progressRect, viewHeight / 2, viewHeight / 2, Path.Direction.CCW);
        canvas.drawPath(backgroundPath, backgroundPaint);

        strokePath.reset();
        strokePath.addRoundRect(progressRect, viewHeight / 2, viewHeight / 2, Path.Direction.CCW);
        canvas.drawPath(strokePath, strokePaint);


        // After this clip, the fill rectangle's corners follow the rounded outline.
        canvas.clipPath(strokePath);

        clipPath.reset();
        // The right edge grows with progress, computed in integer math. Example: a width of 200 at
        // 40 gives 200*40/100 = 80, minus the doubled inset.
        RectF rectF = new RectF(strokeInset * 2f, strokeInset * 2f, (viewWidth * progress / 100) - strokeInset * 2f, viewHeight - strokeInset * 2f);
        canvas.drawRect(rectF, fillPaint);

        canvas.drawText(progress + "% " + getContext().getString(R.string.claimed), textX, textY, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as the view size whatever the measure mode.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (viewHeight > 0) {
            progressRect = new RectF(strokeInset, strokeInset, viewWidth - strokeInset, viewHeight - strokeInset);
            layoutText();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public void setProgress(int intProgress){
        // Maps a whole percent to a fraction. Example: 45 becomes 0.45 and is stored as 45 again.
        setProgress(intProgress/100f);
    }

    public void setTextHeihtRadio(float ratio) {
        textScale = ratio;
        layoutText();
    }

    /**
     * Expects a fraction from 0 to 1. Values above 1 become 1, so 100%, and values below 0 become
     * 0.
     */
    public void setProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }

        // Truncates rather than rounds. Example: 0.456 becomes 45.
        this.progress = (int) (progress * 100f);

        applyProgressColors();
    }


    public FlashSaleProgress(Context context, @Nullable AttributeSet attrs){
        super(context,attrs);
        init();
    }

    public FlashSaleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FlashSaleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
}
