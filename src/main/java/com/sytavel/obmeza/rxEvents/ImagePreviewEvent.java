package com.sytavel.obmeza.rxEvents;

import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;

/**
 * Asks for a preview of the review images, starting at position.
 */
public class ImagePreviewEvent {
    public final ArrayList<LocalMedia> images;
    public final int position;

    public ImagePreviewEvent(ArrayList<LocalMedia> images, int position) {
        this.images = images;
        this.position = position;
    }
}
