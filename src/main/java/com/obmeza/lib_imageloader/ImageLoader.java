package com.obmeza.lib_imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import imagerequest.ImageRequest;

/**
 * Image loading contract. ImageLoaderManager forwards each call to one implementation such as
 * GlideImageLoader.
 */
public interface ImageLoader {
    /**
     * init library: context
     */
    void init(Context context);


    /**
     * Loads the request with no target view. GlideImageLoader ignores a null request.
     */
    void preload(Context context, ImageRequest request);

    /**
     * load image
     *
     * @param context  context
     * @param iv       imageView
     * @param imageUrl url
     */
    void load(Context context, ImageView iv, String imageUrl);

    /**
     * load image with placeholder
     *
     * @param context  context
     * @param iv       imageView
     * @param imageUrl url
     * @param type     placeholder type
     */
    void loadWithPlaceholder(Context context, ImageView iv, String imageUrl, int type);


    /**
     * res is a drawable resource id, used directly as the load model.
     */
    void loadResource(Context context, ImageView iv, int res);

    /**
     * load image described by a request
     *
     * @param context context
     * @param request request
     */
    void loadImage(Context context, ImageRequest request);

    /**
     * load bitmap
     *
     * @param context context
     * @param iv      imageView
     * @param bitmap  res
     */
    void loadBitmap(Context context, ImageView iv, Bitmap bitmap);


    /**
     * clear cache
     *
     * @param context Context
     */
    void clearMemory(Context context);
}
