package com.sytavel.obmeza.ui.homewishlist;

import static com.sytavel.obmeza.ShopTestSupport.shows;

import android.os.Looper;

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
public class WishlistJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }
    @Test
    public void wishlistShowsTheMembersSavedProductsAndItsHeartRemovesOne() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        ApiServices.getProductService().productAddFave2("[1002]", "[0]", "[0]", "[26.99]", "", "1").blockingFirst();
        WishListActivity activity = Robolectric.buildActivity(WishListActivity.class).setup().get();
        ShopTestSupport.waitFor("saved product", () -> shows(activity.getWindow().getDecorView(), "Ruffle Sleeve Party Dress"));

        // Its heart (the first in the list; taps closer than 400 ms count as one) takes it off the
        // wishlist on the server and off the page.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.lottie_fave_new).performClick();
        ShopTestSupport.waitFor("wishlist emptied", () -> ApiServices.getAccountService().getFaveProducts(1, 20)
                .blockingFirst().total_count == 0 && !shows(activity.getWindow().getDecorView(), "Ruffle Sleeve Party Dress"));
    }
}
