/*
 * Callbacks for a request's outcome, typed with Glide's Target and DataSource. onLoadFailed
 * defaults to doing nothing, so implementers need only onResourceReady.
 */
package com.selvenor.image;

public interface ImageLoadListener<T> {
    default void onLoadFailed(Exception model,
                              Object displayData,
                              com.bumptech.glide.request.target.Target<T> target,
                              boolean isFirstResource){
    }

    void onResourceReady(T resource, Object displayData, com.bumptech.glide.request.target.Target<T> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource);
}
