package com.sytavel.obmeza.flutter;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.init.GlobalObserverHelper;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

/**
 * The Me tab's Flutter page talks to the app over the method channel the app's start joins: no Dart
 * runs here, so the page's calls are made as the engine delivers them, to the handler on the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class FlutterChannelJobTest {
    private ShopServer server;
    private final List<Object> replies = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A call of the Dart side, handed to the handler the app set on its channel, as the engine does. */
    private void call(String method, Object arguments) {
        Object generator = ReflectionHelpers.getStaticField(GlobalObserverHelper.class, "flutterGenerator");
        MethodChannel channel = ReflectionHelpers.getField(generator, "channel");
        MethodChannel.MethodCallHandler handler = ReflectionHelpers.getField(channel, "handler");
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object reply) {
                replies.add(reply);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        });
    }

    @Test
    public void theMeTabsPageShowsWhenDoneAndCallsTheApp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ShopTestSupport.waitFor("the Me tab", () -> meTab(home) != null);
        View page = meTab(home).getView().findViewById(R.id.base_container);
        assertEquals(View.INVISIBLE, page.getVisibility());

        Map<String, Object> done = new HashMap<>();
        done.put("page_name", "account");
        call("request_done", done);
        ShopTestSupport.waitFor("the Me tab's page", () -> page.getVisibility() == View.VISIBLE);

        HashMap<String, Object> request = new HashMap<>();
        request.put("api_url", "/account/order_info");
        request.put("param", new HashMap<>());
        call("request_data", request);
        ShopTestSupport.waitFor("the server's reply", () -> !replies.isEmpty());
        Map<?, ?> orderInfo = (Map<?, ?>) replies.get(0);
        // A new guest has no order and nothing to review.
        assertEquals(0, orderInfo.get("is_hasOrder"));
        assertEquals(0, orderInfo.get("need_review_sku"));

        while (Shadows.shadowOf(home).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }
        Map<String, Object> route = new HashMap<>();
        route.put("action", "obmeza://?action=product_detail&product_id=2012");
        call("url_route", route);
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), opened.getComponent().getClassName());
        View product = Robolectric.buildActivity(ProductDetailActivity2.class, opened).setup().get().getWindow().getDecorView();
        ShopTestSupport.waitFor("the product's page", () -> shows(product, "Denim Pull-On Jeans"));
    }

    @Test
    public void theSimplePageOpensWithTheCallersTitle() {
        FlutterRouting.openSimplePage(ObmezaApplication.getInstance(), "Size guide");
        Intent opened = Shadows.shadowOf(ObmezaApplication.getInstance()).getNextStartedActivity();
        assertEquals("Size guide", opened.getStringExtra("title"));
    }

    private static HomeAccountFragment meTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeAccountFragment && f.getView() != null) {
                return (HomeAccountFragment) f;
            }
        }
        return null;
    }
}
