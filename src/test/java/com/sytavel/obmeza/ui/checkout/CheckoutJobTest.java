package com.sytavel.obmeza.ui.checkout;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvenor.utils.DialogQueue;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.bean.NewPaymentMethod;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.address.NewShippingInfoActivity;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.address.widget.AddressOptionWidget;
import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;
import com.sytavel.obmeza.ui.checkout.dialog.ApplyPatPointDialog;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity;
import com.sytavel.obmeza.ui.orders.OrdersJobTest;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.shoppingcart.dialog.CheckoutVoucherDialog;
import com.sytavel.obmeza.utils.collectdata.utils.DataCollectManager;

import api2.ApiServices;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

import tracking2.TrackingKeys;

/**
 * A new member's first checkout from the bag: the address form (its state chosen in the picker),
 * cash on delivery, which asks once to verify the address phone (the code comes from the server's
 * log), and the order's confirmation. The next checkout goes straight on with the saved address and takes
 * a code typed in its vouchers and codes sheet. A bag holding more of an item than is in stock stops at Checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CheckoutJobTest {
    private ShopServer server;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        System.setOut(new PrintStream(log, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        server.stop(0);
    }

    /**
     * Clicks close together are taken for one: the next click comes a second later, on the test
     * clock and on the wall clock (the pickers' debounce reads System.currentTimeMillis).
     */
    static void later() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
    }

    /** Taps the bag's checkout button once its total shows; returns the screen it opens. */
    static Intent checkout(NewShoppingCartActivity cart) throws InterruptedException {
        TextView total = cart.findViewById(R.id.new_total_price);
        ShopTestSupport.waitFor("cart total", () -> total.getText().length() > 0);
        later();
        cart.findViewById(R.id.checkout_button).performClick();
        ShopTestSupport.waitFor("next screen", () -> Shadows.shadowOf(cart).peekNextStartedActivity() != null);
        return Shadows.shadowOf(cart).getNextStartedActivity();
    }

    @Test
    public void theFirstCheckoutSavesTheAddressAndTheNextUsesIt() throws Exception {
        ShopTestSupport.signInAsMember();
        // The site (and with it the form's country) comes with the config, as on first start.
        ObmezaApplication.getInstance().setSiteInfo(ApiServices.getSettingService().getConfig().blockingFirst().site_info.getInit_site_info());
        ApiServices.getCartService().addToCart(0, 1011, 101101, 2, 0, "cart", 0, 0, "").blockingFirst();

        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        Intent toForm = checkout(cart);
        assertEquals(NewShippingInfoActivity.class.getName(), toForm.getComponent().getClassName());
        NewShippingInfoActivity form = Robolectric.buildActivity(NewShippingInfoActivity.class, toForm).setup().get();
        View root = form.getWindow().getDecorView();
        ShopTestSupport.waitFor("form", () -> find(root, v -> v instanceof AddressOptionWidget) != null);
        Map<String, String> values = new HashMap<>();
        values.put("first_name", "Ada");
        values.put("last_name", "Lee");
        values.put("phone", "5125550100");
        values.put("address_line1", "1 Main St");
        values.put("city", "Austin");
        values.put("zip_code", "73301");
        find(root, v -> {
            if (v instanceof BaseAddressEditTextWidget && values.containsKey(((BaseAddressEditTextWidget) v).getWidgetType())) {
                ((BaseAddressEditTextWidget) v).getEt().setText(values.get(((BaseAddressEditTextWidget) v).getWidgetType()));
            }
            return false;
        });

        // The state comes from the picker.
        later();
        find(root, v -> v instanceof AddressOptionWidget && "state".equals(((AddressOptionWidget) v).getWidgetType())).performClick();
        Intent toPicker = Shadows.shadowOf(form).getNextStartedActivity();
        StateOrCountryChooseActivity picker = Robolectric.buildActivity(StateOrCountryChooseActivity.class, toPicker).setup().get();
        View list = picker.getWindow().getDecorView();
        Predicate<View> texas = v -> v instanceof TextView && "Texas".contentEquals(((TextView) v).getText());
        ShopTestSupport.waitFor("states", () -> find(list, texas) != null);
        later();
        View row = find(list, texas);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShopTestSupport.waitFor("picked", picker::isFinishing);
        Shadows.shadowOf(form).receiveResult(toPicker, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        ShopTestSupport.waitFor("state shown", () -> ShopTestSupport.shows(root, "Texas"));

        ShopTestSupport.waitFor("save enabled", () -> form.findViewById(R.id.btn_save).isEnabled());
        later();
        form.findViewById(R.id.btn_save).performClick();
        ShopTestSupport.waitFor("saved", form::isFinishing);
        Shadows.shadowOf(cart).receiveResult(toForm, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        Intent toCheckout = Shadows.shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity3.class.getName(), toCheckout.getComponent().getClassName());
        CheckoutActivity3 checkout = Robolectric.buildActivity(CheckoutActivity3.class, toCheckout).setup().get();

        Intent toConfirmation = placeCashOnDelivery(checkout);
        assertEquals(OrderConfirmationActivity.class.getName(), toConfirmation.getComponent().getClassName());
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class, toConfirmation).setup().get();
        String total = ApiServices.getOrderService().getAllOrderList("", 0, 10).blockingFirst().list.get(0).total_amount;
        View confirmed = confirmation.getWindow().getDecorView();
        ShopTestSupport.waitFor("confirmation of " + total, () -> ShopTestSupport.shows(confirmed, confirmation.getString(R.string.order_confirmed2))
                && ShopTestSupport.shows(confirmed, total));

        // The next checkout goes on with the saved address; a code typed in its vouchers and codes sheet is applied.
        ApiServices.getCartService().addToCart(0, 1011, 101101, 3, 0, "cart", 0, 0, "").blockingFirst();
        NewShoppingCartActivity again = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        Intent toNext = checkout(again);
        assertEquals(CheckoutActivity3.class.getName(), toNext.getComponent().getClassName());
        CheckoutActivity3 next = Robolectric.buildActivity(CheckoutActivity3.class, toNext).setup().get();
        View page = next.getWindow().getDecorView();
        String codes = next.getString(R.string.voucher_promo_code);
        ShopTestSupport.waitFor("vouchers and codes", () -> ShopTestSupport.shows(page, codes));
        later();
        View codesRow = find(page, v -> v instanceof TextView && codes.contentEquals(((TextView) v).getText()));
        while (!codesRow.hasOnClickListeners()) {
            codesRow = (View) codesRow.getParent();
        }
        codesRow.performClick();
        ShopTestSupport.waitFor("sheet", () -> sheet(next) != null);
        ((EditText) find(sheet(next), v -> v instanceof EditText)).setText("WELCOME10");
        later();
        find(sheet(next), v -> v instanceof Button && next.getString(R.string.apply).contentEquals(((Button) v).getText())).performClick();
        ShopTestSupport.waitFor("code applied", () -> ShopTestSupport.shows(page, "WELCOME10"));
    }

    /** The vouchers and codes sheet's content on the checkout; null while it is not open. */
    private static View sheet(CheckoutActivity3 checkout) {
        for (Fragment f : checkout.getSupportFragmentManager().getFragments()) {
            if (f instanceof CheckoutVoucherDialog && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Someone else buys one of the items the bag holds all of: Checkout reloads the bag and shows the item instead. */
    @Test
    public void anItemShortOfStockStopsTheCheckout() throws Exception {
        ShopTestSupport.signInAsMember();
        ApiServices.getCartService().addToCart(0, 1011, 101101, 1, 0, "cart", 0, 0, "").blockingFirst();
        ApiServices.getCartService().addToCart(0, 2001, 200101, 25, 0, "cart", 0, 0, "").blockingFirst();
        ShopTestSupport.signInAsGuest();
        OrdersJobTest.placeOrder();
        ShopTestSupport.signInAsMember();
        DialogQueue.getInstance().resumeQueue();

        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.new_total_price);
        ShopTestSupport.waitFor("cart total", () -> total.getText().length() > 0);
        later();
        cart.findViewById(R.id.checkout_button).performClick();
        String goOn = cart.getString(R.string.continue_shopping);
        ShopTestSupport.waitFor("the short item", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShopTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), goOn));
        assertNull(Shadows.shadowOf(cart).peekNextStartedActivity());
    }

    /** The invite card on an order's confirmation opens the web page it links to. */
    @Test
    public void theConfirmationsInviteCardOpensItsPage() throws Exception {
        ShopTestSupport.signInAsMember();
        long order = OrdersJobTest.placeOrder();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderConfirmationActivity.startWithDefaults(from, order, false, false, false);
        OrderConfirmationActivity confirmation = Robolectric.buildActivity(OrderConfirmationActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        ShopTestSupport.waitFor("invite card", () -> ShopTestSupport.shows(confirmation.getWindow().getDecorView(), "Invite friends"));
        later();
        confirmation.findViewById(R.id.confirm_invite).performClick();
        assertEquals(server.baseUrl() + "share/invite", Shadows.shadowOf(confirmation).getNextStartedActivity().getStringExtra("url"));
    }

    /** A member's checkout, with an address saved and an item in the bag, once it shows the address. */
    private static CheckoutActivity3 openCheckout() throws Exception {
        ShopTestSupport.signInAsMember();
        JSONArray address = new JSONArray();
        for (String[] f : new String[][]{{"first_name", "Ada"}, {"last_name", "Lee"}, {"phone", "5125550100"},
                {"address_line1", "1 Main St"}, {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "73301"}}) {
            address.put(new JSONObject().put("type", f[0]).put("value", f[1]));
        }
        ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, address).blockingFirst();
        ApiServices.getCartService().addToCart(0, 1011, 101101, 1, 0, "cart", 0, 0, "").blockingFirst();
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        CheckoutActivity3.start(cart, 0L, "", "", "", "", false);
        CheckoutActivity3 checkout = Robolectric.buildActivity(CheckoutActivity3.class, Shadows.shadowOf(cart).getNextStartedActivity()).setup().get();
        ShopTestSupport.waitFor("address", () -> ShopTestSupport.shows(checkout.getWindow().getDecorView(), "1 Main St"));
        later();
        return checkout;
    }

    /** The points sheet on the checkout; null while it is not open. */
    private static ApplyPatPointDialog pointsSheet(CheckoutActivity3 checkout) {
        for (Fragment f : checkout.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApplyPatPointDialog && f.getView() != null) {
                return (ApplyPatPointDialog) f;
            }
        }
        return null;
    }

    /** The points sheet says what its number is: the points available. */
    @Test
    public void thePointsSheetNamesTheAvailablePoints() throws Exception {
        CheckoutActivity3 checkout = openCheckout();
        checkout.findViewById(R.id.discount_row).performClick();
        String available = checkout.getString(R.string.available_pat_points2);
        ShopTestSupport.waitFor("available points", () -> pointsSheet(checkout) != null
                && ShopTestSupport.shows(pointsSheet(checkout).getView(), available));
    }

    /** A sheet opened after another reports how long the other was open. */
    @Test
    public void theNextSheetReportsHowLongTheLastWasOpen() throws Exception {
        LinkedBlockingQueue<JSONObject> views = new LinkedBlockingQueue<>();
        DataCollectManager.TrackCallback callback = payload -> {
            JSONObject event = payload.optJSONObject(TrackingKeys.EVENT);
            if (event != null && "obmeza://checkout/apply_pat_point".equals(event.optString(TrackingKeys.URL))
                    && "page".equals(event.optString(TrackingKeys.EVENT_TYPE))) {
                views.add(event);
            }
        };
        ReflectionHelpers.setField(DataCollectManager.getInstance(), "callback", callback);
        try {
            CheckoutActivity3 checkout = openCheckout();
            checkout.findViewById(R.id.discount_row).performClick();
            ShopTestSupport.waitFor("sheet", () -> pointsSheet(checkout) != null);
            later();
            pointsSheet(checkout).dismiss();
            ShopTestSupport.waitFor("sheet closed", () -> pointsSheet(checkout) == null);
            later();
            checkout.findViewById(R.id.discount_row).performClick();
            ShopTestSupport.waitFor("sheet again", () -> pointsSheet(checkout) != null);
            views.poll(10, TimeUnit.SECONDS);
            JSONObject next = views.poll(10, TimeUnit.SECONDS);
            assertTrue(Long.parseLong(next.getString(TrackingKeys.PAGE_VIEW_TIME)) >= 1000);
        } finally {
            ReflectionHelpers.setField(DataCollectManager.getInstance(), "callback", null);
        }
    }

    /** Picks cash on delivery, places the order and verifies the phone; returns the screen it opens. */
    private Intent placeCashOnDelivery(CheckoutActivity3 activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Predicate<View> cod = v -> v.getTag(R.id.checkout_payment_item_data) instanceof NewPaymentMethod
                && "cod".equals(((NewPaymentMethod) v.getTag(R.id.checkout_payment_item_data)).getPm());
        ShopTestSupport.waitFor("payment methods", () -> find(root, cod) != null);
        find(root, cod).performClick();
        // The pick reloads the checkout with the method chosen.
        long reloaded = System.currentTimeMillis() + 1500;
        ShopTestSupport.waitFor("reload", () -> System.currentTimeMillis() > reloaded);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.checkout_button).performClick();

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_send).performClick();
        Pattern code = Pattern.compile("verification code for phone \\S+: (\\d{6})");
        ShopTestSupport.waitFor("phone code", () -> code.matcher(log.toString()).find());
        long sent = System.currentTimeMillis() + 500;
        ShopTestSupport.waitFor("all codes", () -> System.currentTimeMillis() > sent);
        Matcher m = code.matcher(log.toString());
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        ((EditText) dialog.findViewById(R.id.et_sms)).setText(last);
        dialog.findViewById(R.id.tv_verify).performClick();

        ShopTestSupport.waitFor("confirmation", () -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
