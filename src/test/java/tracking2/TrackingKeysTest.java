package tracking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The joiners of exposure keys are one string the collector can split on.
 */
public class TrackingKeysTest {

    @Test
    public void joinersAreOneRegexSafeString() {
        String sep = TrackingKeys.POSITION_SEPARATOR;
        for (String joiner : new String[]{TrackingKeys.SEPARATOR, TrackingKeys.KEY_SEPARATOR,
                TrackingKeys.TAG, TrackingKeys.TRACKER_TAG, TrackingKeys.NEW_COLORTAG,
                TrackingKeys.NEW_TRACK_TAG, TrackingKeys.separator, TrackingKeys.tagSeparator,
                TrackingKeys.newTrackTag}) {
            assertEquals(sep, joiner);
        }
        // "12" + sep + "3" splits back into the page position and the sub position.
        String[] parts = ("12" + sep + "3").split(TrackingKeys.POSITION_SEPARATOR);
        assertEquals("12", parts[0]);
        assertEquals("3", parts[1]);
        assertTrue(sep.matches("[A-Za-z_]+"));
    }
}
