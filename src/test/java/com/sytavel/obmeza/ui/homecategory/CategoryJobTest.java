package com.sytavel.obmeza.ui.homecategory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.ShopServer;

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
