package com.sytavel.obmeza.utils.collectdata.utils;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.GuideActivity;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

/**
 * First start to leaving: the pages seen are written by the tracking worker and, when the user
 * backs out of Home, uploaded to the server's track endpoint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class TrackUploadJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        // A new install: no site chosen yet, and the phone's storage is there.
        DeviceInfo.getInstance().siteAbbreviation = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Whether an event of the type for the page has reached the server. */
    private boolean uploaded(String type, String page) {
        for (JsonObject e : server.trackedEvents()) {
            if (type.equals(e.get("event_type").getAsString()) && e.get("url").getAsString().startsWith(page)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageViewsAreWrittenAndUploaded() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        guide.findViewById(R.id.tv_skip).performClick();
        ShopTestSupport.waitFor("home", () -> Shadows.shadowOf(guide).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                Shadows.shadowOf(guide).getNextStartedActivity()).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The user opens a product from Home (the link a product banner carries) and comes back.
        while (Shadows.shadowOf(home.get()).getNextStartedActivity() != null) {
            // what Home started on its own
        }
        DeepLinkUtils.handleAction(home.get(), "obmeza://?action=product_detail&product_id=2012");
        ActivityController<ProductDetailActivity2> product = Robolectric.buildActivity(ProductDetailActivity2.class,
                Shadows.shadowOf(home.get()).getNextStartedActivity()).setup();
        View page = product.get().getWindow().getDecorView();
        ShopTestSupport.waitFor("the product", () -> shows(page, "Denim Pull-On Jeans"));
        product.pause().stop().destroy();
        home.resume();
        // Backing out of Home (the first press asks again) sends what the worker wrote.
        home.get().onBackPressed();

        ShopTestSupport.waitFor("the product page's view at the track endpoint", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return uploaded("page", "obmeza://guide") && uploaded("page", "obmeza://product_detail/2012");
        });
        Thread worker = ReflectionHelpers.getField(LocalEventStore.getInstance(RuntimeEnvironment.getApplication()), "workerThread");
        assertTrue(worker.isAlive());
    }
}
