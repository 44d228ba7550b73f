package app.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.services.AppInitThread;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.DataCollectManager;

import navLists.HomePage;

import page.PageUri;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import tracking2.TrackingKeys;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * What reaches the event collector: exposures once per page and only with exposed items, the
 * positions clicks and page switches hand on to later events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class TrackDispatcherTest {

    @HomePage
    public static class RulesHomeActivity extends Activity {
    }

    public static class RulesDetailActivity extends Activity {
    }

    private static final PageUri LIST_PAGE = new PageUri() {
        @Override
        public String getPageUrl() {
            return "obmeza://rules/list";
        }

        @Override
        public String getPageName() {
            return "rules_list";
        }
    };

    /** Events the collector builds, in order; only this test's, without the device-id logs. */
    private final LinkedBlockingQueue<JSONObject> built = new LinkedBlockingQueue<>();

    @Before
    public void catchBuiltEvents() throws InterruptedException {
        // The app's start thread (this test's and earlier tests') reports a click as it sets up the
        // push service, which clears the home position: it is let finish first.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof AppInitThread) {
                thread.join(10_000);
            }
        }
        DataCollectManager.TrackCallback callback = payload -> {
            JSONObject event = payload.optJSONObject(TrackingKeys.EVENT);
            if (event != null && event.optString(TrackingKeys.URL).startsWith("obmeza://rules/")
                    && !"app_log".equals(event.optString(TrackingKeys.EVENT_TYPE))) {
                built.add(event);
            }
        };
        ReflectionHelpers.setField(DataCollectManager.getInstance(), "callback", callback);
        TrackDispatcher.resetHomePosition();
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setField(DataCollectManager.getInstance(), "callback", null);
        TopActUtil.setTopActivity(null);
    }

    private JSONObject next() throws InterruptedException {
        JSONObject event = built.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event reached the collector", event);
        return event;
    }

    @Test
    public void exposuresAreReportedOncePerPageWithTheirPositions() throws Exception {
        EventTracker tracker = new EventTracker(LIST_PAGE);
        assertThrows(IllegalArgumentException.class, () -> tracker.trackEvent("", "12"));
        new EventTracker(null).trackEventWithTid("banner", "12", "t9");

        tracker.trackEventWithTid("banner", "12", "t9");
        tracker.trackEventWithTid("banner", "12", "t9"); // shown before on this page: not sent
        tracker.clearParams();
        tracker.trackEventWithTid("promo", "13", "t1");

        JSONObject first = next();
        assertEquals("exposure", first.getString(TrackingKeys.EVENT_TYPE));
        assertFalse(first.has(TrackingKeys.CONTENT));
        JSONArray positions = new JSONArray(first.getString(TrackingKeys.POSITION_LIST));
        assertEquals(1, positions.length());
        JSONObject position = positions.getJSONObject(0);
        assertEquals("12", position.getString(TrackingKeys.PAGE_POSITION_ID));
        assertEquals("t9", position.getString(TrackingKeys.SUB_POSITION_ID));
        assertEquals("banner", position.getString(TrackingKeys.EVENT_NAME));
        assertEquals("button", position.getString(TrackingKeys.TYPE));

        JSONObject second = new JSONArray(next().getString(TrackingKeys.POSITION_LIST)).getJSONObject(0);
        assertEquals("13", second.getString(TrackingKeys.PAGE_POSITION_ID));
        assertEquals("promo", second.getString(TrackingKeys.EVENT_NAME));
        assertNull(built.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anEventWithoutAPositionIsSent() throws Exception {
        new EventTracker(LIST_PAGE).trackEvent("share_text");
        JSONObject content = new JSONObject(next().getString(TrackingKeys.CONTENT));
        assertTrue(content.getJSONObject(TrackingKeys.CONTENT_MAP).has("share_text"));
    }

    @Test
    public void clicksAndPageSwitchesHandTheirPositionsOn() throws Exception {
        TopActUtil.setTopActivity(Robolectric.buildActivity(RulesHomeActivity.class).get());
        TrackDispatcher.trackClick(new TrackClickBean(LIST_PAGE, "tab", "home_tab_2"));
        assertEquals("home_tab_2", next().getString(TrackingKeys.HOME_POSITION_ID));

        TopActUtil.setTopActivity(Robolectric.buildActivity(RulesDetailActivity.class).get());
        TrackDispatcher.trackClick(new TrackClickBean(LIST_PAGE, "buy", "pd_7"));
        JSONObject click = next();
        assertEquals("home_tab_2", click.getString(TrackingKeys.HOME_POSITION_ID));
        assertEquals("pd_7", click.getString(TrackingKeys.PAGE_POSITION_ID));

        // Going back does not record the position; a real forward switch does, for the page it names.
        TrackPageBean back = new TrackPageBean("obmeza://rules/back", "obmeza://rules/list", "back");
        back.setRealSwitchFromActivity(true);
        back.setIsBack(true);
        back.setCurrentActivityName("BackAct");
        TrackDispatcher.trackPage(back);
        assertEquals("", next().getString(TrackingKeys.LAST_PAGE_POSITION_ID));

        TrackPageBean forward = new TrackPageBean("obmeza://rules/detail", "obmeza://rules/list", "detail");
        forward.setRealSwitchFromActivity(true);
        forward.setCurrentActivityName("DetailAct");
        TrackDispatcher.trackPage(forward);
        JSONObject page = next();
        assertEquals("page", page.getString(TrackingKeys.EVENT_TYPE));
        assertEquals("pd_7", page.getString(TrackingKeys.LAST_PAGE_POSITION_ID));
        assertEquals("home_tab_2", page.getString(TrackingKeys.HOME_POSITION_ID));
    }
}
