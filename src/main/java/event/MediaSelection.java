/*
 * Pairs a list of picked media with a position.
 */
package event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MediaSelection {
    private ArrayList<LocalMedia> media;
    private int position;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getMedia.
     */
    public MediaSelection(ArrayList<LocalMedia> medias, int position) {
        this.media = medias;
        this.position = position;
    }

    public ArrayList<LocalMedia> getMedia() {
        return media;
    }

    public int getPosition() {
        return position;
    }
}
