package com.sytavel.obmeza.ui.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.orders.OrdersJobTest;

import api2.ApiServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ShopServer;

/** Cancelling needs a reason, and the "Other" reason needs a few words. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CancelOrderRulesTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String status() {
        return ApiServices.getOrderService().getAllOrderList("", 0, 10).blockingFirst().list.get(0).current_status;
    }

    @Test
    public void aReasonIsNeededAndOtherNeedsText() throws Exception {
        ShopTestSupport.signInAsMember();
        long orderId = OrdersJobTest.placeOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderActivity.class)
                .putExtra("type", "cancel").putExtra("order_id", orderId);
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, intent).setup().get();
        ViewGroup reasons = cancel.findViewById(R.id.ll_reason);
        ShopTestSupport.waitFor("reasons", () -> reasons.getChildCount() > 0);
        View send = cancel.findViewById(R.id.send_feedback);

        send.performClick();
        View other = reasons.getChildAt(reasons.getChildCount() - 1);
        ((CheckBox) other.findViewById(R.id.cb)).setChecked(true);
        send.performClick();
        assertFalse(cancel.isFinishing());
        assertEquals("processing", status());

        ((EditText) other.findViewById(R.id.other_content)).setText("Found it cheaper");
        send.performClick();
        ShopTestSupport.waitFor("cancelled", cancel::isFinishing);
        assertEquals("cancelled", status());
    }
}
