package exposureCache;

import android.view.View;

import proportion.ProportionHelper;

/**
 * Keeps a view's width a fixed proportion of its height: width = height * proportion, recorded
 * as text ("p1.0" for a square).
 */
public class SizeHelper extends ProportionHelper {

    public void record(String proportionText) {
        parseProportion(proportionText);
    }

    /**
     * The width spec for a given height spec: exactly height * proportion, or the given spec while
     * no proportion is set.
     */
    public int exactSpec(int heightMeasureSpec) {
        if (proportion <= 0) {
            return heightMeasureSpec;
        }
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        return View.MeasureSpec.makeMeasureSpec(Math.round(height * proportion), View.MeasureSpec.EXACTLY);
    }
}
