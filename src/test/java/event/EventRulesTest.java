package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * What the bus events tell their readers under their several names.
 */
public class EventRulesTest {

    @Test
    public void cartFlags() {
        CartChangedEvent reload = new CartChangedEvent(4);
        assertTrue(reload.needFavesReload());
        assertFalse(reload.skipFavesReload());
        CartChangedEvent both = new CartChangedEvent(20);
        assertTrue(both.needFavesReload());
        assertTrue(both.skipFavesReload());
        assertFalse(new CartChangedEvent().needFavesReload());
        assertTrue(new CartRefreshEvent2(20).hasFlagSixteen());
    }

    @Test
    public void refreshSkipsItsSender() {
        Object sender = new Object();
        RefreshEvent event = new RefreshEvent("site", sender);
        assertTrue(event.consumedBy(sender));
        assertTrue(event.isConsumed(sender));
        assertFalse(event.consumedBy(new Object()));
        assertFalse(new RefreshEvent("site", null).consumedBy(null));
    }

    @Test
    public void sameValueUnderEachName() {
        FollowChangeEvent follow = new FollowChangeEvent(7L, true);
        assertEquals(7L, follow.id);
        assertEquals(7L, follow.userId);
        assertEquals(1, follow.isFollow);
        assertEquals(1, follow.isFollowing);

        PraiseChangedEvent praise = new PraiseChangedEvent(3L, 12, 1);
        assertEquals(1, praise.praiseState);

        ReportStatusChangedEvent report = new ReportStatusChangedEvent(9L);
        assertEquals(9L, report.getPostId());
        assertEquals(9L, report.getCommentId());
        assertEquals(9L, report.getParentCommentId());
        assertEquals(9L, report.getData());
    }
}
