/*
 * Rewrites video URLs on either origin host to the matching CDN host over https, keeping the path
 * and query. Other URLs come back trimmed, and null or empty input becomes empty.
 */
package com.sytavel.obmeza.utils.video;

import android.text.TextUtils;

public class VideoUtils {
    private static final String HOST_TEST = "example-dev-origin";
    private static final String HOST_PRODUCT = "example-prod-origin";
    private static final String HOST_TEST_CDN = "video.dev-cdn.example";
    private static final String HOST_PRODUCT_CDN = "video.prod-cdn.example";


    public static String changeVideoUrl(String url) {
        url = TextUtils.isEmpty(url) ? "" : url.trim();
        if (url.contains(HOST_TEST) || url.contains(HOST_PRODUCT)) {
            String s = url.substring(0, url.indexOf("://") + 3);
            String head = url.substring(s.length());
            String path = head.substring(head.indexOf("/"));

            if (url.contains(HOST_TEST)) {
                url = "https://" + HOST_TEST_CDN + path;
            } else {
                url = "https://" + HOST_PRODUCT_CDN + path;
            }
        }
        return url;
    }


}
