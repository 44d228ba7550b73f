package com.selvenor.image;

public interface ImageLoadListener<T> {
    /**
     * Optional to implement. Only onResourceReady is required, and failures are ignored by
     * default.
     */
    default void onLoadFailed(Exception model,
                              Object displayData,
                              com.bumptech.glide.request.target.j_2<T> target,
                              boolean isFirstResource){
    }

    void onResourceReady(T resource, Object displayData, com.bumptech.glide.request.target.j_2<T> target, com.bumptech.glide.load.a dataSource, boolean isFirstResource);
}
