package com.sytavel.obmeza.utils.collectdata.viewdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The debug tracking-event viewer: each tab lists its type's cached events 20 a page, a row opens
 * the event's details, "query" clears only the selected type, "clear" clears everything.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class TrackEventListJobTest {

    private static TrackEventBean event(int status, String url, String time) {
        TrackEventBean bean = new TrackEventBean();
        ReflectionHelpers.setField(bean, "status", status);
        ReflectionHelpers.setField(bean, "url", url);
        ReflectionHelpers.setField(bean, "timeText", time);
        return bean;
    }

    @After
    public void emptyCache() {
        TrackEventCache.getInstance().clearAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<TrackEventBean> shown(TrackEventListFragment fragment) {
        return ReflectionHelpers.getField(fragment, "eventList");
    }

    @Test
    public void listsPageByTypeOpensDetailsAndClears() throws Exception {
        TrackEventCache cache = TrackEventCache.getInstance();
        cache.clearAll();
        for (int i = 0; i < 25; i++) {
            cache.getPageOneEvents().add(event(1, "obmeza://home?tab=" + i + "&site_abb=us", "10:00:" + i));
        }
        TrackEventBean first = cache.getPageOneEvents().get(0);
        ReflectionHelpers.setField(first, "eventJson", new JSONObject("{\"event_id\":7}"));
        cache.getPageTwoEvents().add(event(2, "obmeza://cart?site_abb=us", "10:01:00"));

        TrackEventListActivity activity = Robolectric.buildActivity(TrackEventListActivity.class).setup().get();
        idle();
        List<TrackEventListFragment> fragments = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackEventListFragment) fragments.add((TrackEventListFragment) f);
        }
        TrackEventListFragment clicks = fragments.get(0);
        assertEquals(1, (int) ReflectionHelpers.<Integer>getField(clicks, "pageType"));
        // the first page holds 20 of the 25 click events, in cache order
        assertEquals(20, shown(clicks).size());
        assertEquals(first, shown(clicks).get(0));
        TrackEventListFragment pages = fragments.get(1);
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(pages, "pageType"));
        assertEquals(1, shown(pages).size());

        // a row shows its type and time; tapping it opens the details of that event
        RecyclerView list = ReflectionHelpers.<PullRecycler>getField(clicks, "recycler").recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("CLICK", ((TextView) row.findViewById(R.id.tv_event_type)).getText().toString());
        assertEquals("10:00:0", ((TextView) row.findViewById(R.id.tv_event_name)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackEventDetailActivity.class.getName(), opened.getComponent().getClassName());

        TrackEventDetailActivity detail = Robolectric.buildActivity(TrackEventDetailActivity.class, opened).setup().get();
        assertEquals("10:00:0", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("obmeza://home?tab=0", ((TextView) detail.findViewById(R.id.tv_base_url)).getText().toString());
        assertEquals("event_id: ", ((TextView) detail.findViewById(R.id.tv_id_label)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_exposure).getVisibility());
        assertTrue(((TextView) detail.findViewById(R.id.json_event_view)).getText().toString().contains("\"event_id\": 7"));

        // "query" clears the selected tab's type only, in the cache and on screen
        activity.findViewById(R.id.right_button).performClick();
        idle();
        assertEquals(0, cache.getPageOneEvents().size());
        assertEquals(1, cache.getPageTwoEvents().size());
        assertEquals(0, shown(clicks).size());
        assertEquals(1, shown(pages).size());

        // "clear" empties every type
        activity.findViewById(R.id.left_button).performClick();
        idle();
        assertEquals(0, cache.getPageTwoEvents().size());
        assertEquals(0, shown(pages).size());
    }
}
