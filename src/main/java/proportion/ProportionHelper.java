package proportion;

import android.text.TextUtils;
import android.view.View;

/**
 * Keeps a view's height a fixed proportion of its width: height = width * proportion. The
 * proportion is written "1.5", "p1.5" or as a width:height pair such as "16:9".
 */
public class ProportionHelper {
    /** Height divided by width; 0 leaves the height to the content. */
    public float proportion;

    /**
     * Takes the proportion from its text form. Text that is empty or not a number keeps the
     * current proportion.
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
                    proportion = height / width;
                }
            } else {
                proportion = Float.parseFloat(value);
            }
        } catch (NumberFormatException ignored) {
            // keeps the previous proportion
        }
    }

    /**
     * The height spec for a given width spec: exactly width * proportion, or unspecified while no
     * proportion is set.
     */
    public int getHeightMeasureSpec(int widthMeasureSpec) {
        if (proportion <= 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        return View.MeasureSpec.makeMeasureSpec(Math.round(width * proportion), View.MeasureSpec.EXACTLY);
    }
}
