/*
 * Linear layout whose height spec is computed from its width spec by a ProportionCalculator. The
 * ratio is parsed from the content description at construction or set directly through
 * setProportion.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.proportions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProportionLinearlayout extends LinearLayout {

    ProportionCalculator proportion = new ProportionCalculator();

    public ProportionLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateProportion();
    }

    /**
     * Call this again after changing the content description, since the description is only read
     * here.
     */
    public void updateProportion() {
        // the proportion is taken from the content description
        proportion.parseProportion(getContentDescription());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, proportion.heightMeasureSpec(widthMeasureSpec));
    }

    public void setProportion(float prop){
        proportion.ratio = prop;
        requestLayout();
    }

    public ProportionLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateProportion();
    }
}
