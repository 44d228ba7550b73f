package com.obmeza.lib_patui.layout.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

/**
 * ConstraintLayout whose content is clipped to a rounded rectangle of the given corner radius.
 */
public class PatRoundConstraintLayout extends ConstraintLayout {

    private float radius;
    private int borderColor;
    private int borderWidth;
    private int shadowElevation;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatRoundConstraintLayout(Context context) {
        this(context, null);
    }

    public PatRoundConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatRoundConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatRoundLayout);
        float attrRadius = a.getDimension(R.styleable.PatRoundLayout_radius, 0);
        a.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PatRoundConstraintLayout.this.radius);
            }
        });
        setRadius(attrRadius);
    }

    public float getRadius() {
        return radius;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Width in px of the line drawn along the rounded edge; 0 draws none.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public int getShadowElevation() {
        return shadowElevation;
    }

    /**
     * Elevation in px; the outline provider gives the shadow its rounded shape.
     */
    public void setShadowElevation(int shadowElevation) {
        this.shadowElevation = shadowElevation;
        setElevation(shadowElevation);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            float half = borderWidth / 2f;
            canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half, radius, radius, borderPaint);
        }
    }

    /**
     * A radius of 0 turns the clipping off.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
