package com.obmeza.lib_patui.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sytavel.obmeza.R;

/**
 * Image view whose height is its width times the proportion (height over width). A proportion of
 * 0 or less measures as a plain image view.
 */
public class PatProportionImageView extends AppCompatImageView {

    private float proportion;

    public PatProportionImageView(Context context) {
        this(context, null);
    }

    public PatProportionImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatProportionImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatProportionImageView);
        proportion = a.getFloat(R.styleable.PatProportionImageView_imageProportion, 0);
        a.recycle();
    }

    /**
     * Rounds the four corners by radius px; 0 or less leaves them square.
     */
    public void setRadius(final int radius) {
        if (radius <= 0) {
            setClipToOutline(false);
            return;
        }
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        if (this.proportion != proportion) {
            this.proportion = proportion;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (proportion <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * proportion);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
