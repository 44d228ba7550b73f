/*
 * Relative layout that measures its height from its width through a ProportionCalculator. The
 * ratio is parsed from the proportion styleable attribute when the layout is built from XML, and
 * setProportion can replace it later.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.proportions;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sytavel.obmeza.R;

public class ProportionRelativeLayout extends RelativeLayout {

    ProportionCalculator proportion = new ProportionCalculator();

    public ProportionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if(context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProportionRelativeLayout);
            String prop = ta.getString(R.styleable.ProportionRelativeLayout_proportion);
            ta.recycle();
            proportion.parseProportion(prop);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged, while the height spec comes only from the
        // calculator, so the parent's height spec is discarded.
        super.onMeasure(widthMeasureSpec, proportion.heightMeasureSpec(widthMeasureSpec));
    }

    public void setProportion(float prop){
        // Changes of 0.01 or less are ignored and cause no relayout: with a ratio of 1.5, setting
        // 1.505 is dropped while 1.52 is applied.
        if(Math.abs(prop - proportion.ratio) > 0.01){
            proportion.ratio = prop;
            requestLayout();
        }
    }

    public ProportionRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }
}
