package com.sytavel.obmeza.ui.home.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.luna_home.LunaHomeActivity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ShopServer;

import static com.sytavel.obmeza.ShopTestSupport.shows;

/** Campaign pages lay out their campaign's modules and products: the custom event page and the Glow home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CampaignJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theCustomEventPageShowsItsProducts() {
        // The link obmeza://?action=custom_activity&activity_id=1, as routing builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomEventAct.class);
        HashMap<String, String> link = new HashMap<>();
        link.put("activity_id", "1");
        CustomLunaActivity.handleAction(intent, RuntimeEnvironment.getApplication(), link, "obmeza://home", null, null);
        CustomEventAct activity = Robolectric.buildActivity(CustomEventAct.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("event products", () -> shows(root, "Floral Twirl Dress"));

        // The seeded "Summer sale" opens on its dresses, best sellers first, at catalogue prices.
        assertTrue(shows(root, "Summer sale"));
        assertTrue(shows(root, "Striped Knit Dress"));
        assertTrue(shows(root, "$15.99"));
        assertTrue(shows(root, "$19.99"));
    }

    @Test
    public void theGlowHomeListsItsCategorysProducts() {
        // The seeded Glow page: a banner, then the product list of its category (Tops) below it.
        LunaHomeActivity activity = Robolectric.buildActivity(LunaHomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("glow products", () -> shows(root, "$9.99") && shows(root, "$13.99"));
    }
}
