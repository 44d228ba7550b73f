package com.sytavel.obmeza.ui.checkout;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.bean.NewPaymentMethod;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity;

import api2.ApiServices;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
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

import server.ShopServer;

/**
 * Checkout of a bag with a saved address: cash on delivery asks once to verify the address phone
 * (the code comes from the server's log), then places the order and opens its confirmation.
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

    static JSONArray address(String phone) throws Exception {
        String[][] v = {{"first_name", "Ada"}, {"last_name", "Lee"}, {"phone", phone}, {"address_line1", "1 Main St"},
                {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "73301"}};
        JSONArray a = new JSONArray();
        for (String[] f : v) {
            a.put(new JSONObject().put("type", f[0]).put("value", f[1]));
        }
        return a;
    }
    @Test
    public void cashOnDeliveryPlacesTheOrderAfterThePhoneIsVerified() throws Exception {
        ShopTestSupport.signInAsMember();
        ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, address("5125550100")).blockingFirst();
        ApiServices.getCartService().addToCart(0, 1011, 101101, 2, 0, "cart", 0, 0, "").blockingFirst();

        Intent intent = new Intent().putExtra("voucher_id", 0L).putExtra("coupon", "").putExtra("firstType", "");
        CheckoutActivity3 activity = Robolectric.buildActivity(CheckoutActivity3.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Predicate<View> cod = v -> v.getTag(R.id.checkout_payment_item_data) instanceof NewPaymentMethod
                && "cod".equals(((NewPaymentMethod) v.getTag(R.id.checkout_payment_item_data)).getPm());
        ShopTestSupport.waitFor("payment methods", () -> find(root, cod) != null);
        find(root, cod).performClick();
        // The pick reloads the checkout with the method chosen.
        long reloaded = System.currentTimeMillis() + 1500;
        ShopTestSupport.waitFor("reload", () -> System.currentTimeMillis() > reloaded);
        // Clicks close together are taken for one: the place-order click comes a second later.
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
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ApiServices.getOrderService().getAllOrderList("", 0, 10).blockingFirst().list.size());
    }
}
