package tracking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The key names of tracking events: the joiners of exposure keys are one string the collector can
 * split on, and the exposure map sits under the key the dispatcher checks.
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
        assertEquals(sep, Pattern.quote(sep).replace("\\Q", "").replace("\\E", ""));
        // "12" + sep + "3" splits back into the page position and the sub position.
        String[] parts = ("12" + sep + "3").split(TrackingKeys.POSITION_SEPARATOR);
        assertEquals("12", parts[0]);
        assertEquals("3", parts[1]);
        assertTrue(sep.matches("[A-Za-z_]+"));
    }

    @Test
    public void aliasesShareTheirKeys() {
        assertEquals(TrackingKeys.visitedProduct, TrackingKeys.CONTENT_MAP);
        assertEquals(TrackingKeys.eventName, TrackingKeys.EVENT_NAME);
        assertEquals(TrackingKeys.EVENT_NAME, TrackingKeys.KEY_EVENT_NAME);
        assertEquals(TrackingKeys.EVENT_NAME, TrackingKeys.ELEMENT_NAME);
        assertEquals(TrackingKeys.pagePositionId, TrackingKeys.PAGE_POSITION_ID);
        assertEquals(TrackingKeys.adlinkId, TrackingKeys.AD_LINK_ID);
        assertEquals(TrackingKeys.adAdlinkId, TrackingKeys.AD_LINK_ID_ALIAS);
        assertEquals(TrackingKeys.timestamp, TrackingKeys.TIME_STAMP);
        assertEquals(TrackingKeys.eventCreatedAt, TrackingKeys.EVENT_TIME);
    }
}
