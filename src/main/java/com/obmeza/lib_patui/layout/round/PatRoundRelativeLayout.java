package com.obmeza.lib_patui.layout.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

/**
 * RelativeLayout whose content is clipped to a rounded rectangle of the given corner radius.
 */
public class PatRoundRelativeLayout extends RelativeLayout {

    private float radius;

    public PatRoundRelativeLayout(Context context) {
        this(context, null);
    }

    public PatRoundRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatRoundRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatRoundLayout);
        float attrRadius = a.getDimension(R.styleable.PatRoundLayout_radius, 0);
        a.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), PatRoundRelativeLayout.this.radius);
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
