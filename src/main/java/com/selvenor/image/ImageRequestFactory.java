/*
 * Deprecated static shortcuts that obtain a pooled ImageRequest, attach a view or context, rewrite
 * the URL through ImageUrlUtils and tag the request with the original URL. display and
 * displaySized start the load at once and return nothing. The others return the request so callers
 * can add options and call show themselves.
 */
package com.selvenor.image;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

@Deprecated
public interface ImageRequestFactory {
    static ImageRequest requestSized(@NonNull View view, String url, int sizeW) {
        return ImageRequest.obtain()
                .setView(view)
                .setUrl(ImageUrlUtils.getResizedImageUrl(url, sizeW))
                .setTag(url);
    }

    static void display(@NonNull View view, String url) {
        ImageRequest.obtain()
                .setView(view)
                .setUrl(ImageUrlUtils.getImageUrl(url))
                .setTag(url).show();
    }


    /**
     * 加载图片
     *
     * @param view    目标view
     * @param url     图片地址
     * @param sizeW   需要的截图尺寸
     * @param forWebp 是否支持webp
     */
    static ImageRequest requestWithOptions(@NonNull View view, String url, int sizeW, boolean forWebp) {
        // sizeW and forWebp pass straight to getImageUrlWithOptions, where size 0 leaves the width
        // out and forWebp turns GIFs into webp.
        return ImageRequest.obtain()
                .setView(view)
                .setUrl(ImageUrlUtils.getImageUrlWithOptions(url, sizeW, forWebp))
                .setTag(url);
    }

    static ImageRequest requestWithContext(@NonNull Context context, String url) {
        // Uses setContext rather than setView, so the request carries no target view.
        return ImageRequest.obtain()
                .setContext(context)
                .setUrl(ImageUrlUtils.getImageUrl(url))
                .setTag(url);
    }

    static void displaySized(@NonNull View view, String url, int sizeW) {
        ImageRequest.obtain()
                .setView(view)
                .setUrl(ImageUrlUtils.getResizedImageUrl(url, sizeW))
                .setTag(url).show();
    }

    static ImageRequest request(@NonNull View view, String url) {
        return ImageRequest.obtain()
                .setView(view)
                .setUrl(ImageUrlUtils.getImageUrl(url))
                .setTag(url);
    }
}
