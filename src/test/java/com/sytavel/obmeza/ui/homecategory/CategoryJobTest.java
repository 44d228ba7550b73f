package com.sytavel.obmeza.ui.homecategory;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.category_detail.NewProductCategoryDetailActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.ShopServer;

import state.StateLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CategoryJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void categoryTabLeadsThroughTheSecondLevelToTheCategoryProducts() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ShopTestSupport.waitFor("the category fragment", () -> categoryFragment(home) != null);
        RecyclerView roots = categoryFragment(home).getView().findViewById(R.id.recycler_view);
        BaseRecycleAdapter<Node> rootAdapter = (BaseRecycleAdapter<Node>) ((LoadMoreRecycleAdapter) roots.getAdapter()).getInnerAdapter();
        ShopTestSupport.waitFor("the category tree", () -> rootAdapter.getItemCount() > 0);
        assertEquals(StateLayout.STATUS_CONTENT, ((StateLayout) categoryFragment(home).getView()).getStatus());
        assertEquals("Girls", rootAdapter.getValue(0).getName());
        roots.getChildAt(0).performClick();

        Intent second = Shadows.shadowOf(home).getNextStartedActivity();
        NewCategorySecondDetailActivity secondLevel = Robolectric.buildActivity(NewCategorySecondDetailActivity.class, second).setup().get();
        RecyclerView groups = secondLevel.findViewById(R.id.list);
        RecyclerView girls = groups.getChildAt(0).findViewById(R.id.exposure_list);
        girls.getChildAt(0).performClick();

        Intent products = Shadows.shadowOf(secondLevel).getNextStartedActivity();
        assertEquals(NewProductCategoryDetailActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(11L, products.getLongExtra("sub_categoryId", 0));
        NewProductCategoryDetailActivity list = Robolectric.buildActivity(NewProductCategoryDetailActivity.class, products).setup().get();
        PullRecycler dressList = list.findViewById(R.id.pull_recycler);
        ShopTestSupport.waitFor("the dresses", () -> dressList.getAdapter().getDataCount() > 0);
        // The seed's three dresses.
        assertEquals(3, dressList.getAdapter().getDataCount());

        // The title names the category; the bar under it: its tabs are labelled, and the sort panel waits to be asked for.
        ShopTestSupport.waitFor("the title", () -> shows(list.findViewById(R.id.tv_title), "Dresses"));
        View page = list.getWindow().getDecorView();
        View panel = list.findViewById(R.id.category_view);
        assertTrue(shows(page, "Sort") && shows(page, "Size") && shows(page, "Color") && shows(page, "Filter"));
        assertFalse(panel.isShown());

        // Sort: the cheapest dress comes first.
        tap(list.findViewById(R.id.sort));
        ShopTestSupport.waitFor("the sort choices", () -> shows(panel, "Price: low to high"));
        tap((View) textView(panel, "Price: low to high").getParent());
        ShopTestSupport.waitFor("the cheapest dress first", () -> dressList.getAdapter().getDataCount() == 3
                && shows(dressList.recyclerView.getChildAt(0), "Striped Knit Dress"));

        // Size 2-3Y leaves two dresses; colour Yellow (chosen after applying the size) leaves one.
        tap(list.findViewById(R.id.size));
        ShopTestSupport.waitFor("the size chips", () -> shows(panel, "2-3Y"));
        tap(textView(panel, "2-3Y"));
        ShopTestSupport.waitFor("the 2-3Y dresses", () -> dressList.getAdapter().getDataCount() == 2 && !shows(page, "Ruffle Sleeve Party Dress"));
        tap(panel.findViewById(R.id.tv_apply));
        assertFalse(panel.isShown());
        tap(list.findViewById(R.id.color));
        ShopTestSupport.waitFor("the colour chips", () -> shows(panel, "Yellow"));
        tap(textView(panel, "Yellow"));
        ShopTestSupport.waitFor("the yellow 2-3Y dress", () -> dressList.getAdapter().getDataCount() == 1 && !shows(page, "Floral Twirl Dress"));
        assertTrue(shows(page, "Striped Knit Dress"));
        tap(panel.findViewById(R.id.tv_apply));

        // Filter opens the drawer with the filter groups, each in its row.
        tap(list.findViewById(R.id.filter));
        DrawerLayout drawer = list.findViewById(R.id.drawer);
        View filters = list.findViewById(R.id.filter_view);
        // The drawer slides in as frames are drawn (computeScroll), which Robolectric does not draw.
        ShopTestSupport.waitFor("the filter drawer", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END) && shows(filters, "Color") && shows(filters, "Size");
        });
    }

    /** A tap a moment after the last (taps closer than 400 ms count as one). */
    private static void tap(View v) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView textView(View under, String text) {
        return (TextView) find(under, x -> x instanceof TextView && x.isShown() && text.contentEquals(((TextView) x).getText()));
    }

    private static Fragment categoryFragment(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeCategoryAllFragment && f.isAdded()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof HomeCategoryNewFragment && child.getView() != null) {
                        return child;
                    }
                }
            }
        }
        return null;
    }
}
