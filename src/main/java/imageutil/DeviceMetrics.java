package imageutil;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Screen numbers image code needs without a Context: dp to px and the screen width.
 */
public final class DeviceMetrics {

    private DeviceMetrics() {
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Whether the url names a WebP image; a query string or fragment after the path is ignored.
     */
    public static boolean isWebp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.toLowerCase(Locale.ROOT).endsWith(".webp");
    }
}
