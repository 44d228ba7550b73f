package com.sytavel.obmeza.ui;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.home_new.adapter.HomeModuleAdapter;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.ui.home_new.fragment.HomeNewFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class HomeJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void homeFeedShowsTheServersModulesAndProducts() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeNewFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                home = (HomeNewFragment) f;
            }
        }
        RecyclerView list = home.getView().findViewById(R.id.recycler);
        HomeModuleAdapter modules = (HomeModuleAdapter) ((LoadMoreRecycleAdapter) list.getAdapter()).getInnerAdapter();
        // The local server answers the activity's home request before the first layout makes the
        // tab fragments, so the feed is pulled to refresh, as a user would.
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipe_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        ShopTestSupport.waitFor("the first product page", () -> modules.getItemCount() > 4);
        List<HomeModuleBean> data = modules.getDataList();
        assertEquals("carousel", data.get(0).getType());
        assertEquals("product_list", data.get(1).getType());
        // The page after the four newest products that the "New in" module shows itself.
        HomeModuleBean firstMore = data.get(3);
        for (int i = data.size() - 1; i > 2; i--) {
            if (data.get(i).getProductPojo() != null) {
                firstMore = data.get(i);
            }
        }
        assertEquals("Bunny Ear Romper", firstMore.getProductPojo().name);
    }
}
