package track;

import tracking2.TrackingKeys;

/**
 * Tracking constants under the short name the home loaders use.
 */
public final class TT {
    /** Joins a position's new name to its old one in a position key. */
    public static final String newTrackTag = TrackingKeys.newTrackTag;

    private TT() {
    }
}
