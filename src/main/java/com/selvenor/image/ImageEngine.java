/*
 * Contract for an image backend: ImageManager initializes it, then forwards requests and memory
 * clears to it.
 */
package com.selvenor.image;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ImageEngine {

    void init(Context context, ImageConfig config);

    void load(@NonNull ImageRequest request);

    void clearMemory(Context context);
}
