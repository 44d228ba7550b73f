package cdn;

import android.text.TextUtils;

import com.selvenor.image.ImageUrlUtils;

/**
 * Takes the image CDN host the server configures over into the image url helpers. An empty host
 * leaves the current one.
 */
public final class CdnHostHolder {

    private CdnHostHolder() {
    }

    public static void updateCdnHost(String cdnHost) {
        if (!TextUtils.isEmpty(cdnHost)) {
            ImageUrlUtils.setCdnHost(cdnHost);
        }
    }
}
