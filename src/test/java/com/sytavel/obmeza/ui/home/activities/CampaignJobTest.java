package com.sytavel.obmeza.ui.home.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.freeproduct.FreeProductActivity;
import com.sytavel.obmeza.ui.luna_home.LunaHomeActivity;
import com.sytavel.obmeza.ui.new_arrival_detail.ProductNewArrivalDetailAct;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;

import java.time.Duration;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;

/** Campaign pages lay out their campaign's modules and products: the custom event page, new arrivals and the Glow home. */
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
    public void newArrivalsShowTheirProductsAndATapOpensOne() {
        // The link obmeza://?action=new_arrival_activity&activity_id=91, as routing builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductNewArrivalDetailAct.class);
        HashMap<String, String> link = new HashMap<>();
        link.put("activity_id", "91");
        ProductNewArrivalDetailAct.handleAction(intent, RuntimeEnvironment.getApplication(), link, "obmeza://home", null, null);
        ProductNewArrivalDetailAct activity = Robolectric.buildActivity(ProductNewArrivalDetailAct.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The first days tab lists the newest products first, in a list with room on the screen:
        // once the row is bound, a frame later its name and price are laid out on the screen.
        ShopTestSupport.waitFor("new arrivals", () -> newest(root) != null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShopTestSupport.waitFor("the newest product on the screen", () -> newest(root) != null
                && onScreen(newest(root), "Space Rocket Tee") && onScreen(newest(root), "$9.49"));
        assertTrue(activity.findViewById(R.id.view_pager).getGlobalVisibleRect(new Rect()));
        assertTrue(shows(root, "Last 30 days"));
        // The bar's buttons are labelled.
        assertTrue(onScreen(root, "Size") && onScreen(root, "Sort") && onScreen(root, "Filter"));

        // The size tab opens the size filter with the catalogue's sizes, and its Apply button (a frame later).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.size).performClick();
        View filter = activity.findViewById(R.id.filter_view);
        ShopTestSupport.waitFor("the size filter", () -> shows(filter, "2-3Y") && shows(filter, "8-9Y"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShopTestSupport.waitFor("the filter's Apply button", () -> onScreen(filter, "Apply"));

        // A moment later (taps closer than 400 ms count as one) the user taps the product.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        newest(root).findViewById(R.id.riv_img).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(2002L, next.getLongExtra("product_id", 0));
    }

    @Test
    public void aNewArrivalsTabChosenAfterAFilterResetStaysOnTheNextReset() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductNewArrivalDetailAct.class);
        HashMap<String, String> link = new HashMap<>();
        link.put("activity_id", "91");
        ProductNewArrivalDetailAct.handleAction(intent, RuntimeEnvironment.getApplication(), link, "obmeza://home", null, null);
        ProductNewArrivalDetailAct activity = Robolectric.buildActivity(ProductNewArrivalDetailAct.class, intent).setup().get();
        ShopTestSupport.waitFor("new arrivals", () -> newest(activity.getWindow().getDecorView()) != null);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.view_pager);

        // "Last 60 days", then the filter's Reset; then "Last 120 days", and Reset again: the page
        // stays on "Last 120 days".
        tabs.getTabAt(1).select();
        resetFilters(activity);
        tabs.getTabAt(2).select();
        resetFilters(activity);
        assertEquals(2, pager.getCurrentItem());
    }

    /** Opens the filter drawer and taps its Reset (taps closer than 400 ms count as one); waits for the reload. */
    private static void resetFilters(ProductNewArrivalDetailAct activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.filter_view).findViewById(R.id.filter).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_reset).performClick();
        ShopTestSupport.waitFor("the reload", () -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    @Test
    public void freeItemsShowTheirRules() {
        // The link obmeza://?action=free_item, as routing builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeProductActivity.class);
        FreeProductActivity.handleAction(intent, RuntimeEnvironment.getApplication(), new HashMap<>(), "obmeza://home", null, null);
        FreeProductActivity activity = Robolectric.buildActivity(FreeProductActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("free items", () -> shows(root, "Butterfly Print Tee"));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(root, v -> v instanceof TextView && v.isShown() && "Rules".contentEquals(((TextView) v).getText())).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "share one of these items and it is yours free"));
    }

    /** Whether a text view under v with the text has a part on the screen. */
    private static boolean onScreen(View v, String text) {
        return find(v, x -> x instanceof TextView && x.isShown() && ((TextView) x).getText().toString().contains(text)
                && x.getGlobalVisibleRect(new Rect())) != null;
    }

    /** The shown row of the newest product (Space Rocket Tee), or null. */
    private static View newest(View root) {
        return find(root, v -> v.getId() == R.id.product_out && shows(v, "Space Rocket Tee"));
    }

    @Test
    public void theGlowHomeListsItsCategorysProducts() {
        // The seeded Glow page: a banner, then the product list of its category (Tops) below it.
        LunaHomeActivity activity = Robolectric.buildActivity(LunaHomeActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("glow products", () -> shows(root, "$9.99") && shows(root, "$13.99"));
    }
}
