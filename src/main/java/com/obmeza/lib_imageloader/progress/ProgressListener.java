/*
 * Callback contract for download progress; only onFailure and onProgress must be implemented.
 */
package com.obmeza.lib_imageloader.progress;

public interface ProgressListener<T> {
    default void onStart() {}
    default void onEnd() {}

    void onFailure();

    void onProgress(boolean complete, int progress, T resource);
}
