package com.sytavel.obmeza.ui.homewishlist;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.login.NewSignAct;

import api2.ApiServices;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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

    @Test
    public void signInOnTheWishListTabAsAGuestOpensTheSignInPageAndThenTheTabShowsTheMembersList() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        ApiServices.getProductService().productAddFave2("[1002]", "[0]", "[0]", "[26.99]", "", "1").blockingFirst();
        ShopTestSupport.signInAsGuest();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShopTestSupport.waitFor("Sign in on the Wish List tab", () -> wishListTab(home) != null
                && shows(wishListTab(home).getView(), "Sign in"));

        // "Sign in" opens the app's sign-in page for a result (the login check's request code).
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wishListTab(home).getView().findViewById(R.id.wishlist_empty_action).performClick();
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewSignAct.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(1024, signIn.requestCode);

        NewSignAct sign = Robolectric.buildActivity(NewSignAct.class, signIn.intent).setup().get();
        ((EditText) sign.findViewById(R.id.et_email)).setText("demo@example.com");
        ((EditText) sign.findViewById(R.id.et_password)).setText("demo1234");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sign.findViewById(R.id.btn_sign_in).performClick();
        ShopTestSupport.waitFor("signed in", sign::isFinishing);

        // Back on Home, the tab shows the member's saved product.
        Shadows.shadowOf(home).receiveResult(signIn.intent, Shadows.shadowOf(sign).getResultCode(), Shadows.shadowOf(sign).getResultIntent());
        ShopTestSupport.waitFor("the member's list on the Wish List tab",
                () -> shows(wishListTab(home).getView(), "Ruffle Sleeve Party Dress"));
    }

    @Test
    public void theBagButtonOnTheWishListTabOffersTheSavedProductsSizes() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        ApiServices.getProductService().productAddFave2("[1002]", "[0]", "[0]", "[26.99]", "", "1").blockingFirst();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ShopTestSupport.waitFor("the saved dress on the Wish List tab", () -> wishListTab(home) != null
                && shows(wishListTab(home).getView(), "Ruffle Sleeve Party Dress"));

        // Its bag button opens the add-to-bag sheet with the dress's sizes to pick from.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wishListTab(home).getView().findViewById(R.id.add_bag_btn).performClick();
        ShopTestSupport.waitFor("the dress's sizes", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "6-7Y"));
    }

    private static Fragment wishListTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeWishListFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
