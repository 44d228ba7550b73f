/*
 * Makes the view's height follow its width by a ratio. init parses the proportion attribute into a
 * ProportionCalculator, and onMeasure asks that calculator for a height spec derived from the
 * width spec, used in place of the parent's. setProportion changes the ratio at run time and
 * triggers a new layout.
 */
package pullrefresh.lizhiyun.com.baselibrary.imageHelp.customImageViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytavel.obmeza.R;

import pullrefresh.lizhiyun.com.baselibrary.view.proportions.ProportionCalculator;

public class ProportionImageView extends AppCompatImageView {

    public ProportionImageView(Context context) {
        super(context);
        init(context, null);
    }

    public ProportionImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public ProportionImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    /**
     * Set after the superclass constructor returns and before each constructor calls init, so init
     * always finds it ready.
     */
    private ProportionCalculator proportionHelper = new ProportionCalculator();

    public void init(Context context, AttributeSet attrs) {
        // Views built in code have no attribute set, so the calculator keeps its own defaults.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProportionImageView);
        String proportionXY = typedArray.getString(R.styleable.ProportionImageView_proportion);
        typedArray.recycle();
        proportionHelper.parseProportion(proportionXY);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = proportionHelper.getHeightMeasureSpec(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProportion(float proportion) {
        // Differences of 0.01 or less are ignored, so changing 1.5 to 1.505 causes no relayout.
        if (Math.abs(proportion - proportionHelper.ratio) > 0.01) {
            proportionHelper.ratio = proportion;
            requestLayout();
        }
    }

}
