package event;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The pictures picked for one review item, with the text and rating typed so far, so the review
 * list can redraw that item.
 */
public class ImageResultEvent {
    public final List<LocalMedia> mediaList;
    /** The review item's position in the list. */
    public final int position;
    public final String evaluation;
    public final float rating;

    public ImageResultEvent(List<LocalMedia> mediaList, int position, String evaluation, float rating) {
        this.mediaList = mediaList;
        this.position = position;
        this.evaluation = evaluation;
        this.rating = rating;
    }
}
