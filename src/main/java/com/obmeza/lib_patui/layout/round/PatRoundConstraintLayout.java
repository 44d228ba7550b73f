package com.obmeza.lib_patui.layout.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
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

    /**
     * A radius of 0 turns the clipping off.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
