package com.sytavel.obmeza.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.GuideActivity;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * Where an opened link or a push lands: on the guide until it was shown (web links handed on as
 * "branch"), then over the home screen on the page the link names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class DeepLinkRouterTest {

    private static final String PRODUCT_LINK = "obmeza://?action=product_detail&product_id=5";
    private static final int NEW_CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    @Test
    public void linksWaitForTheGuideThenOpenOverHome() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication started = Shadows.shadowOf(app);

        PrefStore.setShowGuided(false);
        DeepLinkRouter.navigateTo(PRODUCT_LINK, DeepLinkUtils.parseUrl(PRODUCT_LINK), false);
        Intent guide = started.getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(PRODUCT_LINK, guide.getDataString());
        assertEquals(NEW_CLEARED_TASK, guide.getFlags() & NEW_CLEARED_TASK);

        DeepLinkRouter.navigateTo("https://shop.example/p/5", null, true);
        guide = started.getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://shop.example/p/5", guide.getStringExtra("branch"));

        PrefStore.setShowGuided(true);
        DeepLinkRouter.navigateTo(PRODUCT_LINK, DeepLinkUtils.parseUrl(PRODUCT_LINK), false);
        // The newest start comes first: the linked page, over the home screen brought to front.
        Intent product = started.getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), product.getComponent().getClassName());
        Intent home = started.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Forced: the home screen comes up in a new, cleared task.
        DeepLinkRouter.navigateTo(PRODUCT_LINK, DeepLinkUtils.parseUrl(PRODUCT_LINK), true);
        started.getNextStartedActivity();
        home = started.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(NEW_CLEARED_TASK, home.getFlags() & NEW_CLEARED_TASK);
    }

    @Test
    public void pushMessagesAreReadAndHandedOn() {
        List<Object[]> handed = new ArrayList<>();
        DeepLinkRouter.handlePushMessage((link, data, forced) -> {
            handed.add(new Object[]{link, data, forced});
            return null;
        }, "p1", "");
        assertTrue(handed.isEmpty());
        assertEquals("p1", AppLocalConfig.getInstance().getPushId());

        DeepLinkRouter.handlePushMessage((link, data, forced) -> {
            handed.add(new Object[]{link, data, forced});
            return null;
        }, "p2", "obmeza://?action=home&ex_id=e9");
        DeepLinkRouter.handlePushMessage((link, data, forced) -> {
            handed.add(new Object[]{link, data, forced});
            return null;
        }, "p3", "https://shop.example/sale?ex_id=e10&page=2");

        assertEquals(2, handed.size());
        DeepLinkUtils.DeepLinkData app = (DeepLinkUtils.DeepLinkData) handed.get(0)[1];
        assertEquals("home", app.action);
        assertEquals(Boolean.FALSE, handed.get(0)[2]);
        DeepLinkUtils.DeepLinkData web = (DeepLinkUtils.DeepLinkData) handed.get(1)[1];
        assertNull(web.action);
        assertEquals("2", web.params.get("page"));
        assertEquals("e10", AppLocalConfig.getInstance().getExId());
        assertEquals("p3", AppLocalConfig.getInstance().getPushId());
    }
}
