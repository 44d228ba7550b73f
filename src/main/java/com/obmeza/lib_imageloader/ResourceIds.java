package com.obmeza.lib_imageloader;

import com.sytavel.obmeza.R;

/**
 * Holds a drawable resource id used by the image loader.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Same id as R.drawable.ic_placeholder, so it can be read without importing this module's R.
     */
    public static final int defaultDrawableId = R.drawable.ic_placeholder;
}
