/*
 * Clips a ConstraintLayout and its children to a rounded rectangle whose radius comes from the
 * cornerRadius XML attribute. Both constructors lead into init, which reads the attribute once. A
 * non-zero radius installs an outline provider and turns on outline clipping, while a zero radius
 * turns clipping off.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;

/**
 * 圆角ConstraintLayout
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private int cornerRadius;
    private ViewOutlineProvider outlineProvider;

    public RoundConstraintLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(final Context context, final AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        // The fallback converts 0 dip to pixels, which gives 0, so leaving the attribute out
        // disables rounding.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundConstraintLayout_cornerRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        0, getResources().getDisplayMetrics()));

        if (cornerRadius != 0) {
            if (outlineProvider == null) {
                outlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(final View view, final Outline outline) {
                        // Width and height are read each time the outline is requested, so the
                        // rounded rectangle follows later size changes without a new provider.
                        outline.setRoundRect(0, 0, getWidth(), getHeight(), cornerRadius);
                    }
                };
                setOutlineProvider(outlineProvider);
            }
            setClipToOutline(true);
        } else {
            setClipToOutline(false);
        }
        a.recycle();
    }

    public RoundConstraintLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
