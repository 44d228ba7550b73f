/*
 * Draws a round color swatch: the image's drawable becomes a bitmap shader that fills a circle,
 * and rings around it show whether the swatch is selected. setSelect changes the state and
 * redraws. The constructor reads the ring color from the first styled attribute, falling back to
 * defaultColor, and fixes both ring widths at 1.5 design dp.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

public class ColorBlockImg extends AppCompatImageView {
    private final int defaultColor = Color.parseColor("#F1435A");
    private boolean selected = false;
    private final float borderWidth;
    private final float ringGap;
    private Paint strokePaint;
    private Paint fillPaint;
    private final int borderColor;

    public ColorBlockImg(Context context) {
        this(context, null);
    }

    /**
     * Non-bitmap drawables are rasterized at the view's current size, so this must only run once
     * width and height are positive, which onDraw checks before calling updateShader.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final int width = getWidth();
        final int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Rebuilt on every draw so a newly loaded drawable is picked up. No shader matrix is set, so
     * bitmap pixels map one to one from the view's top-left corner and CLAMP repeats edge pixels
     * beyond the bitmap.
     */
    private void updateShader() {
        Drawable drawable = getDrawable();

        if (drawable == null) return;

        Bitmap bitmap = toBitmap(drawable);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(bitmapShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        if (drawable == null) return;

        int width = getWidth();
        int height = getHeight();

        if (width <= 0 || height <= 0) return;

        // Leaves room for both rings inside the view. If both widths were 3 px in a 44 px view,
        // the radius is 22 - 3 - 3 = 16.
        final float radius = Math.min(width, height) / 2f - borderWidth - ringGap;
        final float centerX = width / 2f;
        final float centerY = height / 2f;
        updateShader();

        // Strokes are centered on their radius, so each ring's radius is offset by half its width.
        // In the example, the selected state draws a white band from 16 to 19 and then a colored
        // band from 19 to 22.
        if (selected) {
            //圆
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            //白色边框
            strokePaint.setColor(Color.WHITE);
            strokePaint.setStrokeWidth(ringGap);
            canvas.drawCircle(centerX, centerY, radius + ringGap/2f, strokePaint);
            //默认的颜色边框
            strokePaint.setColor(borderColor);
            strokePaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(centerX, centerY, radius + ringGap + borderWidth/2f, strokePaint);
        }else {
            //圆
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
            //画框
            strokePaint.setColor(Color.WHITE);
            // The unselected state draws one white band of the combined width over the same 16 to
            // 22 area, so no colored border shows.
            strokePaint.setStrokeWidth(ringGap + borderWidth);
            canvas.drawCircle(centerX, centerY, radius + (ringGap + borderWidth)/2f, strokePaint);
        }
    }

    public void setSelect (boolean isSelect) {
        // Skipping an unchanged state avoids redundant invalidations when cells are rebound.
        if (selected == isSelect) return;

        selected = isSelect;
        invalidate();
    }

    public ColorBlockImg(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public ColorBlockImg(Context context, @Nullable AttributeSet attr, int defStyle) {
        super(context, attr);
        // Index 0 is the first attribute declared in the ColorBlockImg styleable.
        final TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ColorBlockImg);
        final int color = typedArray.getColor(0, defaultColor);

        borderWidth = ViewUtils.designDpToPx(1.5f);
        ringGap = ViewUtils.designDpToPx(1.5f);
        strokePaint = new Paint();
        borderColor = color;

        strokePaint.setColor(borderColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(borderWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();

        typedArray.recycle();
    }
}
