package com.sytavel.obmeza.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.ShopServer;

/** First start: the guide signs in a guest, loads the config and opens Home when skipped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class GuideJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void skippingTheGuideOpensHomeAsAGuest() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // No deferred deep link arrives: the guide stops waiting after five seconds.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        activity.findViewById(R.id.tv_skip).performClick();
        ShopTestSupport.waitFor("home", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ObmezaApplication.getUid() > 0);
        assertTrue(ObmezaApplication.isGuest());
    }

    @Test
    public void eachGuidePageShowsItsOwnText() {
        // Created only: starting it asks for a Branch session, which no test sets up.
        GuideAct guide = Robolectric.buildActivity(GuideAct.class).create().visible().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // From the middle page, all three pages are laid out.
        pager.setCurrentItem(1, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            texts.add(((TextView) pager.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
        }
        assertEquals(3, texts.size());
    }
}
