/*
 * Rewrites image URLs that contain shopstatic or cdn.shop.example so they point at cdnHost,
 * keeping only the path and query and appending format and width parameters from buildQueryParams.
 * The three public getters differ only in the size and webp values they pass. Any other string is
 * returned trimmed, a non-String argument becomes the empty string, and every result is logged at
 * verbose level under IMAGE_URL.
 */
package com.selvenor.image;

import android.text.TextUtils;
import android.util.Log;

public final class ImageUrlUtils {
    private static String cdnHost = "image.static.example";

    /**
     * 生成图片参数
     *
     * @param sizeW   需要的尺寸 0 表示为原图
     * @param forWebp 是否需要webp
     * @return 返回cdn参数串
     */
    private static String buildQueryParams(String url, int sizeW, boolean forWebp) {
        // Adds f=gif only when the path without its query ends in .gif, checked
        // case-insensitively, and forWebp is false; otherwise it adds f=webp. A nonzero sizeW adds
        // s= followed by the width and x0, and the parameters start with & when a query is already
        // present. Examples: /a/b.gif?x=1 with size 0 gives &f=gif, and /a/b.jpg with size 300
        // gives ?f=webp&s=300x0.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder queryBuilder = new StringBuilder();
        int queryStart = url.indexOf('?');
        String base = queryStart >= 0 ? url.substring(0, queryStart) : url;
        queryBuilder.append(queryStart >= 0 ? "&f=" : "?f=");
        if (base.toLowerCase().endsWith(".gif") && !forWebp) {
            queryBuilder.append("gif");
        } else {
            queryBuilder.append("webp");
        }
        if (sizeW != 0) {
            queryBuilder.append("&s=");
            queryBuilder.append(sizeW);
            queryBuilder.append("x0");
        }
        return queryBuilder.toString();
    }

    public static <T> String getImageUrl(T t) {
        String url = t instanceof String ? ((String) t).trim() : "";
        if (url.contains("shopstatic") || url.contains("cdn.shop.example")) {
            // The original scheme and host are dropped: head runs up to and including ://, and
            // path starts at the first slash after the host.
            String head = url.substring(0, url.indexOf("://") + 3);
            String hostAndPath = url.substring(head.length());
            String path = hostAndPath.substring(hostAndPath.indexOf("/"));
            url = "https://" + cdnHost + path + buildQueryParams(path, 0, false);
        }
        Log.v("IMAGE_URL", url);
        return url;
    }

    /**
     * 避免原始图片过大,需要缩放的url
     *
     * @param t url地址
     */
    public static <T> String getResizedImageUrl(T t, int sizeW) {
        String url = t instanceof String ? ((String) t).trim() : "";
        if (url.contains("shopstatic") || url.contains("cdn.shop.example")) {
            String head = url.substring(0, url.indexOf("://") + 3);
            String hostAndPath = url.substring(head.length());
            String path = hostAndPath.substring(hostAndPath.indexOf("/"));
            url = "https://" + cdnHost + path + buildQueryParams(path, sizeW, false);
        }
        Log.v("IMAGE_URL", url);
        return url;
    }

    /**
     * 宽度为sizeW,  webp 是否开启webp
     */
    public static <T> String getImageUrlWithOptions(T t, int sizeW, boolean forWebp) {
        String url = t instanceof String ? ((String) t).trim() : "";
        if (url.contains("shopstatic") || url.contains("cdn.shop.example")) {
            String head = url.substring(0, url.indexOf("://") + 3);
            String hostAndPath = url.substring(head.length());
            String path = hostAndPath.substring(hostAndPath.indexOf("/"));
            url = "https://" + cdnHost + path + buildQueryParams(path, sizeW, forWebp);
        }
        Log.v("IMAGE_URL", url);
        return url;
    }

    /**
     * 初始化cdn域名
     */
    public static void setCdnHost(String cdnHost) {
        // A null or empty host is ignored, and the previous one stays.
        if (!TextUtils.isEmpty(cdnHost)) {
            ImageUrlUtils.cdnHost = cdnHost;
        }
    }
}
