package com.sytavel.obmeza.ui.shoppingcart;

import android.os.Looper;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

import api2.ApiServices;

import java.time.Duration;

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
public class CartJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static String serverTotal() {
        return ApiServices.cartService().getCartInfo2(0, null, 0, null, null, null).blockingFirst().cart_info.total_amount;
    }

    @Test
    public void cartShowsTheServersTotalAndAQuantityChangeUpdatesIt() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        ApiServices.cartService().addToCart(0, 1001, 100101, 1, 0, "default", 0, 0, null).blockingFirst();
        String total = serverTotal();
        NewShoppingCartActivity activity = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        TextView shown = activity.findViewById(R.id.new_total_price);
        ShopTestSupport.waitFor("cart total " + total, () -> shown.getText().toString().contains(total));

        // A moment later (taps closer than 400 ms count as one), the line's plus button asks the
        // server for one more; the page reloads the cart.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.add_goods).performClick();
        ShopTestSupport.waitFor("a second one in the bag", () -> !serverTotal().equals(total));
        String newTotal = serverTotal();
        ShopTestSupport.waitFor("cart total " + newTotal, () -> shown.getText().toString().contains(newTotal));
    }
}
