package com.sytavel.obmeza.rxEvents;

import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;

/**
 * Asks for the camera for a review: its images, list position, text and score.
 */
public class ReviewCameraEvent {
    public final ArrayList<LocalMedia> images;
    public final int position;
    public final String text;
    public final float score;

    public ReviewCameraEvent(ArrayList<LocalMedia> images, int position, String text, float score) {
        this.images = images;
        this.position = position;
        this.text = text;
        this.score = score;
    }
}
