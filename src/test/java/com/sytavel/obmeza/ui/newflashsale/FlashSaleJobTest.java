package com.sytavel.obmeza.ui.newflashsale;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.ui.newflashsale.adapter.FsListContentView;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import com.sytavel.obmeza.core.ObmezaApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.ShopServer;

/** The flash sale page: the sales from the server as tabs, the running sale's products at sale prices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class FlashSaleJobTest {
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
    public void theRunningSaleShowsItsProductsAndPrices() {
        // Opened from the home page's link to the sale, as routing does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashSaleNewActivity.class);
        HashMap<String, String> link = new HashMap<>();
        link.put("event_id", "71");
        FlashSaleNewActivity.handleAction(intent, RuntimeEnvironment.getApplication(), link, "obmeza://home", null, null);
        FlashSaleNewActivity activity = Robolectric.buildActivity(FlashSaleNewActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("sale products", () -> shows(root, "Floral Twirl Dress"));

        // The seeded sale sells the $19.99 dress at $11.99 (40% off), 14 of its 20 sold.
        assertTrue(shows(root, "$11.99"));
        assertTrue(shows(root, "$19.99"));
        assertTrue(shows(root, "-40%"));
        assertTrue(shows(root, "70%"));
        ViewPager pager = activity.findViewById(R.id.fs_pager);
        FsListContentView page = (FsListContentView) pager.getChildAt(pager.getCurrentItem());
        assertEquals(3, page.getList().getInnerAdapter().getItemCount());
    }

    @Test
    public void theRunningSaleCountsDownAndTheNextShowsItsDay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashSaleNewActivity.class);
        FlashSaleNewActivity activity = Robolectric.buildActivity(FlashSaleNewActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.fs_tab);
        // The running sale ends in 22 hours: its tab counts down the time left, hours uncapped.
        ShopTestSupport.waitFor("countdown", () -> tabs.getTabCount() == 2
                && tabText(tabs, 0).matches("21:5[0-9]:[0-5][0-9]"));
        // The next one starts 30 hours after the server: after tonight, so its tab shows the day.
        String day = new SimpleDateFormat("MMM d", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 30 * 3600_000L));
        assertEquals(day, tabText(tabs, 1));
    }

    @Test
    public void aLinkToTheNextSaleWhileThePageIsOpenShowsThatSale() {
        ActivityController<FlashSaleNewActivity> page = Robolectric.buildActivity(FlashSaleNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashSaleNewActivity.class)).setup();
        ViewPager pager = page.get().findViewById(R.id.fs_pager);
        TabLayout tabs = page.get().findViewById(R.id.fs_tab);
        ShopTestSupport.waitFor("the running sale", () -> tabs.getTabCount() == 2 && pager.getCurrentItem() == 0);

        // The same screen is brought back by a link to the night sale.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), FlashSaleNewActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("event_id", "72");
        FlashSaleNewActivity.handleAction(link, RuntimeEnvironment.getApplication(), params, "obmeza://home", null, null);
        page.newIntent(link);
        ShopTestSupport.waitFor("the night sale", () -> pager.getCurrentItem() == 1);
    }

    @Test
    public void aSaleTabOpenedAgainLoadsItsOwnNextPage() {
        ViewPager pager = openTheRunningSaleWithTwoPages();
        // The next sale's tab loads, then the running sale's tab is back and scrolled down to its end.
        pager.setCurrentItem(1);
        ShopTestSupport.waitFor("the next sale", () -> list(pager, 1).getInnerAdapter().getItemCount() == 2);
        pager.setCurrentItem(0);
        scrollToTheNextPage(list(pager, 0));
    }

    @Test
    public void theAllTabBackFromAnotherCategoryLoadsItsOwnNextPage() {
        ViewPager pager = openTheRunningSaleWithTwoPages();
        // A category of the sale loads, then All (already loaded) is picked again and scrolled down to its end.
        TabLayout categories = pager.getChildAt(0).findViewById(R.id.tabs);
        categories.getTabAt(1).select();
        ShopTestSupport.waitFor("the category", () -> list(pager, 0).getInnerAdapter().getItemCount() == 9);
        categories.getTabAt(0).select();
        scrollToTheNextPage(list(pager, 0));
    }

    @Test
    public void theSalePageFromTheHomeModuleShowsTheSaleOnceItLoads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlashSaleActivity.class)
                .putExtra("event_id", 71L);
        FlashSaleActivity activity = Robolectric.buildActivity(FlashSaleActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("sale products", () -> shows(root, "Floral Twirl Dress"));
    }

    @Test
    public void aSaleThatCannotLoadOffersToTryAgain() {
        server.stop(0);
        FlashSaleNewActivity activity = Robolectric.buildActivity(FlashSaleNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashSaleNewActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("try again", () -> shows(root, activity.getString(R.string.state_retry_button)));
    }

    /** The flash sale page with the running sale filled to 25 items, once its first page of 20 shows. */
    private ViewPager openTheRunningSaleWithTwoPages() {
        server.fillFlashSale(71, 25);
        FlashSaleNewActivity activity = Robolectric.buildActivity(FlashSaleNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlashSaleNewActivity.class)).setup().get();
        ViewPager pager = activity.findViewById(R.id.fs_pager);
        ShopTestSupport.waitFor("the running sale's first page", () -> pager.getChildCount() == 2
                && list(pager, 0).getInnerAdapter().getItemCount() == 20);
        return pager;
    }

    /** Scrolls the list down to its end until the running sale's second page has joined it. */
    private static void scrollToTheNextPage(FooterWrapperRecycleView list) {
        ShopTestSupport.waitFor("the running sale's next page", () -> {
            list.scrollBy(0, 400);
            return list.getInnerAdapter().getItemCount() == 25;
        });
    }

    private static FooterWrapperRecycleView list(ViewPager pager, int i) {
        return ((FsListContentView) pager.getChildAt(i)).getList();
    }

    private static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_content)).getText().toString();
    }
}
