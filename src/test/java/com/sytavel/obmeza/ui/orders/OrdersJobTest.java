package com.sytavel.obmeza.ui.orders;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selvenor.utils.DialogQueue;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.address.OrderShippingInfoActivity;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity;
import com.sytavel.obmeza.ui.orderdetail.CancelOrderActivity;
import com.sytavel.obmeza.ui.orderdetail.EditAddressReasonActivity;
import com.sytavel.obmeza.ui.orderdetail.EditReviewActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderDetailActivity;
import com.sytavel.obmeza.ui.orderdetail.OrderNotRatedSkuListActivity;
import com.sytavel.obmeza.ui.orderdetail.ReviewResultActivity;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.widget.EditTextWithCount;
import com.sytavel.obmeza.widget.EditTextWithTitle;

import api2.ApiServices;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/**
 * A cash-on-delivery order shows in the orders list with its total, opens from its row and is
 * cancelled on its page; a received item is reviewed. An order confirmed while the list is open joins
 * it, and a five-star review from the Reviews tab leaves the tab and asks for a rating of the app.
 */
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
                {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "73301"}, {"email", "demo@example.com"}};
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

    /** Whether the order page shows the text; if not, it is scrolled on a bit. */
    static boolean scrolledTo(OrderDetailActivity detail, String text) {
        if (ShopTestSupport.shows(detail.getWindow().getDecorView(), text)) {
            return true;
        }
        detail.findViewById(R.id.list).scrollBy(0, 200);
        return false;
    }

    /** The text view under v whose text is exactly the given one; null if none is. */
    static View text(View v, String text) {
        return find(v, x -> x instanceof TextView && x.isShown() && text.contentEquals(((TextView) x).getText()));
    }

    /** Fills the review form with five stars, a fit, a title and a comment and submits it; returns the form once it opens the thanks. */
    static EditReviewActivity writeFiveStarReview(Intent toForm) {
        EditReviewActivity form = Robolectric.buildActivity(EditReviewActivity.class, toForm).setup().get();
        ShopTestSupport.waitFor("fit options", () -> text(form.getWindow().getDecorView(), "True to size") != null);
        for (int bar : new int[]{R.id.overall_rating_bar, R.id.rating_bar, R.id.review_rating_bar}) {
            ((RatingBar) form.findViewById(bar)).setRating(5f);
        }
        text(form.getWindow().getDecorView(), "True to size").performClick();
        ((EditTextWithCount) form.findViewById(R.id.title_input)).setText("Great tee");
        ((EditTextWithCount) form.findViewById(R.id.comment_input)).setText("Soft cotton and the dino print stays bright after washing.");
        later();
        form.findViewById(R.id.submit_button).performClick();
        ShopTestSupport.waitFor("thanks", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        return form;
    }

    @Test
    public void theOrderIsListedOpenedAndCancelled() throws Exception {
        ShopTestSupport.signInAsMember();
        long orderId = placeOrder();
        String total = ApiServices.getOrderService().getOrderDetail(orderId, 0).blockingFirst().total_amount;

        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 0)).setup().get();
        View list = orders.getWindow().getDecorView();
        ShopTestSupport.waitFor("order row with its total " + total, () -> ShopTestSupport.shows(list, total));
        later();
        text(list, orders.getString(R.string.track)).performClick();
        Intent toDetail = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(orderId, toDetail.getLongExtra("id", 0));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
        View page = detail.getWindow().getDecorView();
        // The button shows from the start; it says "cancel" once the order's details have come.
        ShopTestSupport.waitFor("cancel button", () -> detail.getString(R.string.cancel_order)
                .contentEquals(((TextView) detail.findViewById(R.id.btn_cancel_order)).getText()));
        ShopTestSupport.waitFor("footer", () -> scrolledTo(detail, "Cash on delivery"));
        // Beside the total, the amount the courier collects.
        ShopTestSupport.waitFor("cash note", () -> scrolledTo(detail, "(Pay " + total + " on delivery)"));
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
        // The order page reloads, offers the items back to the bag and still shows its footer.
        String offer = detail.getString(R.string.cancel_order_add_to_cart_title);
        ShopTestSupport.waitFor("offer", () -> ShadowDialog.getLatestDialog() != null
                && ShopTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), offer));
        ShadowDialog.getLatestDialog().dismiss();
        ShopTestSupport.waitFor("footer after cancelling", () -> scrolledTo(detail, "Cash on delivery"));
    }

    /** A link to another order while an order's page is on top shows the linked order. */
    @Test
    public void aLinkToAnotherOrderWhileItsPageIsOpenShowsThatOrder() throws Exception {
        ShopTestSupport.signInAsMember();
        long first = placeOrder();
        long second = placeOrder();
        String firstNumber = ApiServices.getOrderService().getOrderDetail(first, 0).blockingFirst().order_number;
        String secondNumber = ApiServices.getOrderService().getOrderDetail(second, 0).blockingFirst().order_number;
        ActivityController<OrderDetailActivity> page = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", first)).setup();
        ShopTestSupport.waitFor("the first order", () -> ShopTestSupport.shows(page.get().getWindow().getDecorView(), firstNumber));

        Intent link = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", String.valueOf(second));
        OrderDetailActivity.handleAction(link, RuntimeEnvironment.getApplication(), params, "obmeza://home", null, null);
        page.newIntent(link);
        ShopTestSupport.waitFor("the linked order", () -> ShopTestSupport.shows(page.get().getWindow().getDecorView(), secondNumber));
    }

    /** The order's address is edited from its page: a reason, the form with the order's address, a new street saved and shown. */
    @Test
    public void theOrderAddressIsEditedFromItsPage() throws Exception {
        ShopTestSupport.signInAsMember();
        placeOrder();
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 0)).setup().get();
        ShopTestSupport.waitFor("order row", () -> text(orders.getWindow().getDecorView(), orders.getString(R.string.track)) != null);
        later();
        text(orders.getWindow().getDecorView(), orders.getString(R.string.track)).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        String edit = detail.getString(R.string.edit_address);
        ShopTestSupport.waitFor("edit address link", () -> scrolledTo(detail, edit));
        later();
        text(detail.getWindow().getDecorView(), edit).performClick();
        ShopTestSupport.waitFor("reasons screen", () -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);

        EditAddressReasonActivity reasons = Robolectric.buildActivity(EditAddressReasonActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        View why = reasons.getWindow().getDecorView();
        ShopTestSupport.waitFor("reasons", () -> text(why, "Changed my mind") != null);
        ((View) text(why, "Changed my mind").getParent()).performClick();
        later();
        text(why, reasons.getString(R.string.next_step)).performClick();
        Intent toForm = Shadows.shadowOf(reasons).getNextStartedActivity();
        assertEquals(OrderShippingInfoActivity.class.getName(), toForm.getComponent().getClassName());

        OrderShippingInfoActivity form = Robolectric.buildActivity(OrderShippingInfoActivity.class, toForm).setup().get();
        View page = form.getWindow().getDecorView();
        for (String shown : new String[]{"Ada", "Lee", "1 Main St", "Austin", "Texas", "United States"}) {
            ShopTestSupport.waitFor("form shows " + shown, () -> ShopTestSupport.shows(page, shown));
        }
        ((EditTextWithTitle) form.findViewById(R.id.addressLine1EtWT)).setText("22 Oak Ave");
        later();
        form.findViewById(R.id.btn_save).performClick();
        ShopTestSupport.waitFor("form closed", form::isFinishing);
        ShopTestSupport.waitFor("new street on the order page", () -> scrolledTo(detail, "22 Oak Ave"));
    }

    @Test
    public void aReceivedItemIsReviewed() throws Exception {
        ShopTestSupport.signInAsMember();
        // By now the app's start has shown its start-up popups and let queued dialogs show.
        DialogQueue.getInstance().resumeQueue();
        long orderId = placeOrder();
        server.markShipped(orderId);

        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 0)).setup().get();
        View list = orders.getWindow().getDecorView();
        String confirm = orders.getString(R.string.confirm_receipt);
        ShopTestSupport.waitFor("confirm receipt button", () -> text(list, confirm) != null);
        later();
        text(list, orders.getString(R.string.track)).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, Shadows.shadowOf(orders).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        ShopTestSupport.waitFor("confirm receipt on the order page", () -> text(page, confirm) != null);
        later();
        text(page, confirm).performClick();
        later();
        ShopTestSupport.waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), orders.getString(R.string.yes)).performClick();
        String write = detail.getString(R.string.write_review2);
        ShopTestSupport.waitFor("review button", () -> text(page, write) != null);
        // The list, still open, counts the item to review on its Reviews tab; opened again, its row
        // of the delivered order shows the points a review earns.
        String reviews = orders.getString(R.string.reviews) + " (1)";
        ShopTestSupport.waitFor("reviews tab count", () -> ShopTestSupport.shows(list, reviews));
        View again = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 0)).setup().get()
                .getWindow().getDecorView();
        ShopTestSupport.waitFor("review points in the order's row", () -> find(again, x -> x.getId() == R.id.benefitPoint
                && ((View) x.getParent()).findViewById(R.id.llBtnContainer) != null
                && x.isShown() && "+20 points".contentEquals(((TextView) x).getText())) != null);
        later();
        text(page, write).performClick();
        Intent toItems = Shadows.shadowOf(detail).getNextStartedActivity();

        OrderNotRatedSkuListActivity items = Robolectric.buildActivity(OrderNotRatedSkuListActivity.class, toItems).setup().get();
        ShopTestSupport.waitFor("item to review", () -> text(items.getWindow().getDecorView(), "Dino Graphic T-Shirt") != null);
        later();
        View row = text(items.getWindow().getDecorView(), "Dino Graphic T-Shirt");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent toForm = Shadows.shadowOf(items).getNextStartedActivity();

        EditReviewActivity form = writeFiveStarReview(toForm);
        ReviewResultActivity result = Robolectric.buildActivity(ReviewResultActivity.class, Shadows.shadowOf(form).getNextStartedActivity()).setup().get();
        ShopTestSupport.waitFor("thanks shown", () -> ShopTestSupport.shows(result.getWindow().getDecorView(), "Thanks"));
        assertEquals(1, ApiServices.getOrderService().getOrderDetail(orderId, 0).blockingFirst().reviewed);
    }

    /** An order placed while the orders list is open joins the list once its confirmation (opened as the checkout opens it) shows. */
    @Test
    public void anOrderConfirmedWhileTheListIsOpenJoinsIt() throws Exception {
        ShopTestSupport.signInAsMember();
        String first = ApiServices.getOrderService().getOrderDetail(placeOrder(), 0).blockingFirst().total_amount;
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 0)).setup().get();
        View list = orders.getWindow().getDecorView();
        ShopTestSupport.waitFor("first order " + first, () -> ShopTestSupport.shows(list, first));

        // Two tees this time, so the new order's total differs.
        ApiServices.getCartService().addToCart(0, 2001, 200101, 1, 0, "cart", 0, 0, "").blockingFirst();
        long second = placeOrder();
        String total = ApiServices.getOrderService().getOrderDetail(second, 0).blockingFirst().total_amount;
        OrderConfirmationActivity.startWithDefaults(orders, second, false, false, false);
        Robolectric.buildActivity(OrderConfirmationActivity.class, Shadows.shadowOf(orders).getNextStartedActivity()).setup();
        ShopTestSupport.waitFor("new order " + total + " in the list", () -> ShopTestSupport.shows(list, total));
    }

    /** A five-star review written from the Reviews tab takes the item off the tab, and the orders screen asks for a rating of the app. */
    @Test
    public void aFiveStarReviewFromTheReviewsTabLeavesItAndAsksToRateTheApp() throws Exception {
        // The app asks at most once a week, one dialog at a time per screen: a prompt from an earlier
        // test in this run (its orders screen still open) must not hold this one back.
        PrefStore.setRateApp(0);
        DialogQueue.getInstance().clearDialogs(OrdersActivity.class.getName());
        ShopTestSupport.signInAsMember();
        DialogQueue.getInstance().resumeQueue();
        long orderId = placeOrder();
        server.markShipped(orderId);
        ApiServices.getOrderService().orderConfirmReceipt(orderId, 0).blockingFirst();

        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 3)).setup().get();
        ShopTestSupport.waitFor("reviews tab", () -> reviewsTab(orders) != null && text(reviewsTab(orders), "Dino Graphic T-Shirt") != null);
        later();
        text(reviewsTab(orders), "Review").performClick();
        writeFiveStarReview(Shadows.shadowOf(orders).getNextStartedActivity());

        ShopTestSupport.waitFor("item off the tab", () -> text(reviewsTab(orders), "Dino Graphic T-Shirt") == null);
        ShopTestSupport.waitFor("rate the app", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), orders.getString(R.string.rate_the_app)) != null);
    }

    /** With the shop out of reach, the orders screen still shows its four tabs. */
    @Test
    public void theOrdersScreenShowsItsTabsWhenTheShopIsOutOfReach() throws Exception {
        ShopTestSupport.signInAsMember();
        server.stop(0);
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class, new Intent().putExtra("pageIndex", 0)).setup().get();
        ShopTestSupport.waitFor("the tabs", () -> ((TabLayout) orders.findViewById(R.id.vptitle)).getTabCount() == 4);
    }

    /** The Reviews tab's page; null until it is made. */
    private static View reviewsTab(OrdersActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReviewsFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
