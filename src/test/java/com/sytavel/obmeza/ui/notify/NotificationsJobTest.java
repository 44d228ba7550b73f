package com.sytavel.obmeza.ui.notify;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.NotificationHistoryAct;
import com.sytavel.obmeza.ui.webview.PatWebViewAct;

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

/**
 * An order placed shows up in the inbox as an order notification; a notification without an action
 * opens as its own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class NotificationsJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static TextView firstTitle(View v) {
        if (v.getId() == R.id.tv_title && v instanceof TextView && ((TextView) v).getText().length() > 0
                && v.getParent() != null && ((View) v.getParent()).findViewById(R.id.tv_time) != null) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = firstTitle(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrderPlacedIsInTheInbox() throws Exception {
        JSONArray values = new JSONArray();
        String[][] v = {{"first_name", "Ada"}, {"last_name", "Lee"}, {"phone", "5125550100"}, {"address_line1", "1 Main St"},
                {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "73301"}};
        for (String[] f : v) {
            values.put(new JSONObject().put("type", f[0]).put("value", f[1]));
        }
        long address = ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, values)
                .blockingFirst().address.id;
        ApiServices.getCartService().addToCart(0, 2001, 200101, 1, 0, "cart", 0, 0, "").blockingFirst();
        ApiServices.getPaymentService().requestPay(null, 0, 0, null, address, "standard", null, null, null, "0", 0,
                null, null, 0, "cod", null, null, null, null, null, null, 0, 0, 1, null, null, null, null, null, null, null, 0)
                .blockingFirst();

        AllNotificationAct inbox = Robolectric.buildActivity(AllNotificationAct.class).setup().get();
        View root = inbox.getWindow().getDecorView();
        // Rows are laid out on the next frames: let the clock run while waiting.
        ShopTestSupport.waitFor("notification row", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return firstTitle(root) != null;
        });
        assertTrue(firstTitle(root).getText().toString().contains("Order placed"));
    }

    /** The view a click on the shown text goes to: the text's nearest clickable parent (a menu entry or a row). */
    private static View tapTarget(View root, String text) {
        View v = ShopTestSupport.find(root, x -> x instanceof TextView && x.isShown()
                && ((TextView) x).getText().toString().contains(text));
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    @Test
    public void aRowWithoutActionOpensItsOwnPage() {
        // Sent as the feedback screen sends it; the thanks carry no action of their own.
        ApiServices.getAccountService().feedback("Sizes", "Ada", "demo@example.com", "1", "The 4-5Y runs small").blockingFirst();

        // The inbox's Promotions entry lists the thanks.
        AllNotificationAct inbox = Robolectric.buildActivity(AllNotificationAct.class).setup().get();
        View inboxRoot = inbox.getWindow().getDecorView();
        ShopTestSupport.waitFor("the Promotions entry", () -> tapTarget(inboxRoot, "Promotions") != null);
        tapTarget(inboxRoot, "Promotions").performClick();
        NotificationHistoryAct promotions = Robolectric.buildActivity(NotificationHistoryAct.class,
                Shadows.shadowOf(inbox).getNextStartedActivity()).setup().get();
        View listRoot = promotions.getWindow().getDecorView();
        ShopTestSupport.waitFor("the thanks row", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return tapTarget(listRoot, "Thanks for your feedback") != null;
        });
        tapTarget(listRoot, "Thanks for your feedback").performClick();

        Intent opened = Shadows.shadowOf(promotions).getNextStartedActivity();
        assertNotNull("the row opened nothing", opened);
        PatWebViewAct page = Robolectric.buildActivity(PatWebViewAct.class, opened).setup().get();
        View pageRoot = page.getWindow().getDecorView();
        ShopTestSupport.waitFor("the notification's page", () -> shows(pageRoot, "Thanks for your feedback"));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview_frame)).getChildAt(0);
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("We received: Sizes"));
    }
}
