package pullrefresh.lizhiyun.com.baselibrary.view.proportions;

import android.text.TextUtils;
import android.view.View;

/**
 * Keeps one side of a view a fixed ratio of the other: height = width * ratio. The ratio is
 * written "1.5", "p1.5" or as a width:height pair such as "16:9".
 */
public class ProportionCalculator {

    /**
     * Height divided by width; 0 or less leaves the size to the content.
     */
    public float ratio;

    /**
     * Empty text or text that is not a number keeps the current ratio.
     */
    public void parseProportion(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String value = text.toString().trim();
        if (value.startsWith("p") || value.startsWith("P")) {
            value = value.substring(1);
        }
        try {
            int colon = value.indexOf(':');
            if (colon > 0) {
                float width = Float.parseFloat(value.substring(0, colon).trim());
                float height = Float.parseFloat(value.substring(colon + 1).trim());
                if (width > 0) {
                    ratio = height / width;
                }
            } else {
                ratio = Float.parseFloat(value);
            }
        } catch (NumberFormatException ignored) {
            // keeps the previous ratio
        }
    }

    public void setProportion(CharSequence text) {
        parseProportion(text);
    }

    /**
     * The spec of the other side for a given side's spec: exactly size * ratio, or the spec itself
     * while no ratio is set.
     */
    public int getProportionalSpec(int measureSpec) {
        if (ratio <= 0) {
            return measureSpec;
        }
        int size = View.MeasureSpec.getSize(measureSpec);
        return View.MeasureSpec.makeMeasureSpec(Math.round(size * ratio), View.MeasureSpec.EXACTLY);
    }

    /**
     * The height spec for a width spec; unspecified while no ratio is set.
     */
    public int heightMeasureSpec(int widthMeasureSpec) {
        if (ratio <= 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return getProportionalSpec(widthMeasureSpec);
    }

    public int getHeightMeasureSpec(int widthMeasureSpec) {
        return heightMeasureSpec(widthMeasureSpec);
    }
}
