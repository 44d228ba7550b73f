package com.sytavel.obmeza.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;

import api2.ApiServices;

import java.time.Duration;

import navigation.CartNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** Whether the latest toast, plain or with its own view, has the text. */
    private static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text) || toast.getView() != null
                && ShopTestSupport.find(toast.getView(), v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)) != null);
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

    /** A link that opens the bag with a code: a valid code changes the total, a wrong one is refused with a message. */
    @Test
    public void aCodeThatOpensTheBagIsAppliedAndAWrongOneIsRefused() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        ApiServices.cartService().addToCart(0, 1001, 100101, 2, 0, "default", 0, 0, null).blockingFirst();
        String full = serverTotal();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        CartNavigator.open(from, "obmeza://home", false, "WELCOME10");
        Intent withCode = Shadows.shadowOf(from).getNextStartedActivity();
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class, withCode).setup().get();
        TextView shown = cart.findViewById(R.id.new_total_price);
        String discounted = ApiServices.cartService().getCartInfo2(0, null, 0, "WELCOME10", null, null).blockingFirst().cart_info.total_amount;
        ShopTestSupport.waitFor("cart total " + discounted + " (not " + full + ")", () -> shown.getText().toString().contains(discounted));
        assertNull("no message on loading the bag", ShadowToast.getLatestToast());

        CartNavigator.open(from, "obmeza://home", false, "NOPE1");
        Intent wrongCode = Shadows.shadowOf(from).getNextStartedActivity();
        Robolectric.buildActivity(NewShoppingCartActivity.class, wrongCode).setup();
        ShopTestSupport.waitFor("the code's refusal", () -> toastSays("NOPE1"));
    }

    /** An empty bag says so and its button goes back to Home. */
    @Test
    public void anEmptyBagsButtonGoesShopping() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        NewShoppingCartActivity activity = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        ShopTestSupport.waitFor("the empty bag's message", () -> activity.findViewById(R.id.tv_shipping_info) != null
                && ((TextView) activity.findViewById(R.id.tv_shipping_info)).getText().toString().contains("Your bag is empty"));
        TextView button = activity.findViewById(R.id.btn_start_shopping);
        assertEquals("Go shopping", button.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        ShopTestSupport.waitFor("Home opened", () -> {
            Intent next = Shadows.shadowOf(ObmezaApplication.getInstance()).getNextStartedActivity();
            return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** Move to wishlist, on the sheet that a line's Delete opens, takes the line out of the bag. */
    @Test
    public void aLineMovedToTheWishlistLeavesTheBag() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        ApiServices.cartService().addToCart(0, 1001, 100101, 1, 0, "default", 0, 0, null).blockingFirst();
        NewShoppingCartActivity activity = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        ShopTestSupport.waitFor("the line's Delete", () -> labelled(activity.getWindow().getDecorView(), "Delete") != null);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        labelled(activity.getWindow().getDecorView(), "Delete").performClick();
        labelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Move to wishlist").performClick();
        ShopTestSupport.waitFor("the empty bag's message", () -> activity.findViewById(R.id.tv_shipping_info) != null
                && ((TextView) activity.findViewById(R.id.tv_shipping_info)).getText().toString().contains("Your bag is empty"));
    }

    private static View labelled(View root, String text) {
        return ShopTestSupport.find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }
}
