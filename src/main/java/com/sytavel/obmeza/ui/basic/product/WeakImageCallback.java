/*
 * Forwards image-load progress to a listener held only weakly, so this wrapper does not keep the
 * listener reachable. Once the listener is garbage-collected, progress updates are silently
 * dropped.
 */
package com.sytavel.obmeza.ui.basic.product;

import com.selvenor.image.ProgressListener;

import java.lang.ref.WeakReference;

public class WeakImageCallback implements ProgressListener {

    private final WeakReference<ProgressListener> listenerRef;

    public WeakImageCallback(ProgressListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onProgress(boolean isComplete, final int percentage, long bytesRead, long expected) {

        ProgressListener imgCallback = listenerRef.get();
        if (imgCallback == null) {
            return;
        }

        imgCallback.onProgress(isComplete, percentage, bytesRead, expected);
    }
}
