package com.sytavel.obmeza.ui.orders;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.orderdetail.CancelOrderActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;

import api2.ApiServices;

import java.time.Duration;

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

import server.ShopServer;

/** A cash-on-delivery order shows in the orders list, opens in its detail and is cancelled there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class OrdersJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }
    /** Clicks close together are taken for one: the next click comes a second later. */
    static void later() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Places a cash-on-delivery order of one tee for the signed-in user; returns its id. */
    public static long placeOrder() throws Exception {
        String[][] v = {{"first_name", "Ada"}, {"last_name", "Lee"}, {"phone", "5125550100"}, {"address_line1", "1 Main St"},
                {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "73301"}};
        JSONArray values = new JSONArray();
        for (String[] f : v) {
            values.put(new JSONObject().put("type", f[0]).put("value", f[1]));
        }
        long address = ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, values)
                .blockingFirst().address.id;
        ApiServices.getCartService().addToCart(0, 2001, 200101, 1, 0, "cart", 0, 0, "").blockingFirst();
        return ApiServices.getPaymentService().requestPay(null, 0, 0, null, address, "standard", null, null, null, "0", 0,
                null, null, 0, "cod", null, null, null, null, null, null, 0, 0, 1, null, null, null, null, null, null, null, 0)
                .blockingFirst().orderID;
    }

    @Test
    public void theOrderIsListedOpenedAndCancelled() throws Exception {
        ShopTestSupport.signInAsMember();
        long orderId = placeOrder();

        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 0)).setup().get();
        View list = orders.getWindow().getDecorView();
        ShopTestSupport.waitFor("order row", () -> find(list, x -> x.getId() == R.id.ll_product) != null);
        find(list, x -> x.getId() == R.id.ll_product).performClick();
        Intent toDetail = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(orderId, toDetail.getLongExtra("id", 0));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        // The button shows from the start; it says "cancel" once the order's details have come.
        ShopTestSupport.waitFor("cancel button", () -> detail.getString(R.string.cancel_order)
                .contentEquals(((TextView) detail.findViewById(R.id.btn_cancel_order)).getText()));
        later();
        detail.findViewById(R.id.btn_cancel_order).performClick();
        ShopTestSupport.waitFor("reasons screen", () -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent toCancel = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), toCancel.getComponent().getClassName());

        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, toCancel).setup().get();
        ViewGroup reasons = cancel.findViewById(R.id.ll_reason);
        ShopTestSupport.waitFor("reasons", () -> reasons.getChildCount() > 0);
        ((CheckBox) reasons.getChildAt(0).findViewById(R.id.cb)).setChecked(true);
        later();
        cancel.findViewById(R.id.send_feedback).performClick();
        ShopTestSupport.waitFor("cancelled", cancel::isFinishing);
        assertEquals("cancelled", ApiServices.getOrderService().getAllOrderList("", 0, 10).blockingFirst().list.get(0).current_status);
    }
}
