/*
 * LoadingImageView that clips itself through its view outline. Shape type 0 clips to a circle
 * whose diameter is the smaller side, anchored at the top-left. Type 1 clips to a rounded
 * rectangle with cornerRadius. Both values come from XML, with a radius default of 10 dp. They are
 * saved and restored in a Bundle that wraps the superclass state. applyShape installs a new
 * outline provider in the constructor and whenever setType changes the type.
 */
package com.selvenor.imageHelp.customImageViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sytavel.obmeza.R;

@Deprecated
public class RoundImageView extends LoadingImageView {

    private Paint paint;
    private int shapeType;
    private int cornerRadius;

    private Matrix matrix = new Matrix();

    private ViewOutlineProvider outlineProvider;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

        // The 10 dp default is converted to pixels for the current display density.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));
        shapeType = a.getInt(R.styleable.RoundImageView_type, 0);

        applyShape();
        a.recycle();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The keys must match those written in onSaveInstanceState; the superclass gets back
            // its own nested state.
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            shapeType = bundle.getInt("state_type");
            cornerRadius = bundle.getInt("state_border_radius");
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", shapeType);
        bundle.putInt("state_border_radius", cornerRadius);
        return bundle;
    }

    public void setType(int type) {
        if (shapeType != type) {
            shapeType = type;
            // Any value other than 0 or 1 falls back to the circle. For example, setType(5) stores
            // 0 and reapplies the shape.
            if (type != 1 && type != 0) {
                shapeType = 0;
            }
            applyShape();
            requestLayout();
        }
    }

    private void applyShape() {
        if (shapeType == 0) {
            outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Example: a 200x100 view gives an oval at (0,0,100,100), a circle flush with
                    // the left edge rather than centred.
                    final int size = Math.min(getWidth(), getHeight());
                    outline.setOval(0, 0, size, size);
                }
            };
            setOutlineProvider(outlineProvider);
            this.setClipToOutline(true);
        } else if (cornerRadius != 0) {
            outlineProvider = new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), cornerRadius);
                }
            };
            setOutlineProvider(outlineProvider);
            this.setClipToOutline(true);
        } else {
            // Type 1 with a zero radius turns clipping off entirely.
            this.setClipToOutline(false);
        }
    }

}
