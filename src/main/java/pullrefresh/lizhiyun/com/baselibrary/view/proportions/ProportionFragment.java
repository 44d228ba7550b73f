/*
 * Frame layout whose height spec is computed from its width spec by a ProportionCalculator. The
 * ratio comes from the proportion XML attribute or from setProportion, and onMeasure hands the
 * calculator's height spec to the normal frame measuring.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.proportions;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sytavel.obmeza.R;

public class ProportionFragment extends FrameLayout {

    ProportionCalculator proportion = new ProportionCalculator();

    public ProportionFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    /**
     * Skipped when context or attrs is null, as for views built in code. The TypedArray is
     * recycled once the string is read, and the parsed value takes effect on the next measure.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        if(context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProportionFragment);
            String prop = ta.getString(R.styleable.ProportionFragment_proportion);
            ta.recycle();
            proportion.parseProportion(prop);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, so the height follows the width spec alone.
        super.onMeasure(widthMeasureSpec, proportion.heightMeasureSpec(widthMeasureSpec));
    }

    public void setProportion(float prop){
        proportion.ratio = prop;
        requestLayout();
    }

    public ProportionFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }
}
