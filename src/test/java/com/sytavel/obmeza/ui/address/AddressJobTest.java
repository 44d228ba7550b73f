package com.sytavel.obmeza.ui.address;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.address.widget.AddressOptionWidget;
import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;

import api2.ApiServices;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/**
 * The address book from the settings: a new address saved in the edit screen shows in the list, and
 * the list follows a new default and a deletion; the checkout's address list returns the chosen one, lists one added there,
 * and an address edited from it shows edited on the checkout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class AddressJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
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

    /** Me → settings → the address row, as the app opens the address book. */
    static SelectAddressActivity openFromSettings() {
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_address).performClick();
        Intent toBook = Shadows.shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(SelectAddressActivity.class, toBook).setup().get();
    }

    /** The list row (a child of the list) that shows the text. */
    static View row(View root, String text) {
        return find(root, v -> v.getParent() instanceof RecyclerView && shows(v, text));
    }

    static BaseAddressEditTextWidget field(View root, String type) {
        return (BaseAddressEditTextWidget) find(root, v -> v instanceof BaseAddressEditTextWidget && type.equals(((BaseAddressEditTextWidget) v).getWidgetType()));
    }

    static JSONArray address(String first, String street) throws Exception {
        String[][] v = {{"first_name", first}, {"last_name", "Lee"}, {"phone", "2125550100"}, {"address_line1", street},
                {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "73301"}};
        JSONArray a = new JSONArray();
        for (String[] f : v) {
            a.put(new JSONObject().put("type", f[0]).put("value", f[1]));
        }
        return a;
    }

    /**
     * Fills the address form that the intent opens (a New York address for "first Lee",
     * its state picked in the chooser) and saves it.
     */
    static void fillAndSave(Intent toForm, String first, String street) throws InterruptedException {
        NewShippingInfoActivity form = Robolectric.buildActivity(NewShippingInfoActivity.class, toForm).setup().get();
        View root = form.getWindow().getDecorView();
        ShopTestSupport.waitFor("form", () -> find(root, v -> v instanceof AddressOptionWidget) != null);

        // A required field left empty says so as the focus moves on.
        field(root, "city").getEt().requestFocus();
        field(root, "zip_code").getEt().requestFocus();
        assertTrue(shows(root, "Please check your delivery information"));

        Map<String, String> values = new HashMap<>();
        values.put("first_name", first);
        values.put("last_name", "Lee");
        values.put("phone", "2125550100");
        values.put("address_line1", street);
        values.put("city", "New York");
        values.put("zip_code", "10001");
        find(root, v -> {
            if (v instanceof BaseAddressEditTextWidget && values.containsKey(((BaseAddressEditTextWidget) v).getWidgetType())) {
                ((BaseAddressEditTextWidget) v).getEt().setText(values.get(((BaseAddressEditTextWidget) v).getWidgetType()));
            }
            return false;
        });
        later();
        find(root, v -> v instanceof AddressOptionWidget && "state".equals(((AddressOptionWidget) v).getWidgetType())).performClick();
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(form).getNextStartedActivityForResult();
        Shadows.shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("position", 1));
        ShopTestSupport.waitFor("save enabled", () -> form.findViewById(R.id.btn_save).isEnabled());
        later();
        form.findViewById(R.id.btn_save).performClick();
        ShopTestSupport.waitFor("saved", form::isFinishing);
    }

    @Test
    public void aSavedAddressLandsInTheList() throws Exception {
        ShopTestSupport.signInAsMember();
        // The site (and with it the form's country) comes with the config, as on first start.
        ObmezaApplication.getInstance().setSiteInfo(ApiServices.getSettingService().getConfig().blockingFirst().site_info.getInit_site_info());
        SelectAddressActivity book = openFromSettings();
        later();
        book.findViewById(R.id.add_a_new_address).performClick();
        fillAndSave(Shadows.shadowOf(book).getNextStartedActivity(), "Ada", "5 Park Ave");

        View list = book.getWindow().getDecorView();
        ShopTestSupport.waitFor("listed", () -> row(list, "Ada Lee") != null);
        assertTrue(shows(row(list, "Ada Lee"), "5 Park Ave"));
        assertTrue(shows(row(list, "Ada Lee"), "Default"));
    }

    /** The member makes another address the default, then deletes the old one: the rows follow. */
    @Test
    public void theListFollowsANewDefaultAndADeletion() throws Exception {
        ShopTestSupport.signInAsMember();
        ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, address("Ada", "1 Main St")).blockingFirst();
        ApiServices.getAccountService().saveAddress(0, 0, "US", "United States", "1", 0, address("Bo", "2 Oak Ave")).blockingFirst();
        SelectAddressActivity book = openFromSettings();
        View root = book.getWindow().getDecorView();
        ShopTestSupport.waitFor("rows", () -> row(root, "Ada Lee") != null && row(root, "Bo Lee") != null);
        assertTrue(shows(row(root, "Ada Lee"), "1 Main St"));
        assertTrue(shows(row(root, "Bo Lee"), "2 Oak Ave"));
        assertTrue(shows(row(root, "Ada Lee"), "Default"));
        assertFalse(shows(row(root, "Bo Lee"), "Default"));

        find(root, v -> v instanceof TextView && "Edit".contentEquals(((TextView) v).getText())).performClick();
        later();
        row(root, "Bo Lee").findViewById(R.id.btn_switch).performClick();
        ShopTestSupport.waitFor("new default", () -> row(root, "Bo Lee").findViewById(R.id.btn_switch).isSelected());
        assertFalse(row(root, "Ada Lee").findViewById(R.id.btn_switch).isSelected());

        later();
        row(root, "Ada Lee").findViewById(R.id.tv_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "Delete".contentEquals(((TextView) v).getText())).performClick();
        ShopTestSupport.waitFor("deleted", () -> row(root, "Ada Lee") == null);

        find(root, v -> v instanceof TextView && "Confirm".contentEquals(((TextView) v).getText())).performClick();
        later();
        assertTrue(shows(row(root, "Bo Lee"), "Default"));
        assertEquals(1, ((RecyclerView) row(root, "Bo Lee").getParent()).getChildCount());
    }

    /** From the checkout's address row the member chooses another address, then edits it: the checkout shows it. */
    @Test
    public void aChosenAddressGoesBackToTheCheckout() throws Exception {
        ShopTestSupport.signInAsMember();
        ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, address("Ada", "1 Main St")).blockingFirst();
        ApiServices.getAccountService().saveAddress(0, 0, "US", "United States", "1", 0, address("Bo", "2 Oak Ave")).blockingFirst();
        ApiServices.getCartService().addToCart(0, 1011, 101101, 2, 0, "cart", 0, 0, "").blockingFirst();
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        CheckoutActivity3.start(cart, 0L, "", "", "", "", false);
        CheckoutActivity3 checkout = Robolectric.buildActivity(CheckoutActivity3.class, Shadows.shadowOf(cart).getNextStartedActivity()).setup().get();
        View shown = checkout.getWindow().getDecorView();
        ShopTestSupport.waitFor("address", () -> shows(shown, "1 Main St"));
        later();
        checkout.findViewById(R.id.address_detail).performClick();
        SelectAddressActivityB list = Robolectric.buildActivity(SelectAddressActivityB.class, Shadows.shadowOf(checkout).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        ShopTestSupport.waitFor("rows", () -> row(root, "Ada Lee") != null && row(root, "Bo Lee") != null);
        assertTrue(row(root, "Ada Lee").findViewById(R.id.iv_selected_icon_b).isSelected());
        assertTrue(shows(row(root, "Bo Lee"), "2 Oak Ave"));

        later();
        row(root, "Bo Lee").findViewById(R.id.iv_selected_icon_b).performClick();
        ShopTestSupport.waitFor("back to the checkout", list::isFinishing);
        // The checkout reloads 100 ms after it hears of the change.
        later();
        ShopTestSupport.waitFor("chosen address", () -> shows(shown, "2 Oak Ave"));

        // Edited in the form that its row opens, the address shows edited on the checkout.
        checkout.findViewById(R.id.address_detail).performClick();
        SelectAddressActivityB again = Robolectric.buildActivity(SelectAddressActivityB.class, Shadows.shadowOf(checkout).getNextStartedActivity()).setup().get();
        View rows = again.getWindow().getDecorView();
        ShopTestSupport.waitFor("rows again", () -> row(rows, "Bo Lee") != null);
        later();
        row(rows, "Bo Lee").performClick();
        NewShippingInfoActivity form = Robolectric.buildActivity(NewShippingInfoActivity.class, Shadows.shadowOf(again).getNextStartedActivity()).setup().get();
        View fields = form.getWindow().getDecorView();
        ShopTestSupport.waitFor("the address in the form", () -> shows(fields, "2 Oak Ave"));
        field(fields, "address_line1").getEt().setText("3 Elm St");
        later();
        form.findViewById(R.id.btn_save).performClick();
        ShopTestSupport.waitFor("saved", form::isFinishing);
        later();
        ShopTestSupport.waitFor("edited address", () -> shows(shown, "3 Elm St"));
    }

    /** At the checkout the member opens the address list and adds an address there: the list shows it. */
    @Test
    public void anAddressAddedFromTheCheckoutsListIsListed() throws Exception {
        ShopTestSupport.signInAsMember();
        ObmezaApplication.getInstance().setSiteInfo(ApiServices.getSettingService().getConfig().blockingFirst().site_info.getInit_site_info());
        ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, address("Ada", "1 Main St")).blockingFirst();
        ApiServices.getCartService().addToCart(0, 1011, 101101, 2, 0, "cart", 0, 0, "").blockingFirst();
        NewShoppingCartActivity cart = Robolectric.buildActivity(NewShoppingCartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.new_total_price);
        ShopTestSupport.waitFor("cart total", () -> total.getText().length() > 0);
        later();
        cart.findViewById(R.id.checkout_button).performClick();
        ShopTestSupport.waitFor("checkout", () -> Shadows.shadowOf(cart).peekNextStartedActivity() != null);
        CheckoutActivity3 checkout = Robolectric.buildActivity(CheckoutActivity3.class, Shadows.shadowOf(cart).getNextStartedActivity()).setup().get();
        ShopTestSupport.waitFor("address", () -> shows(checkout.getWindow().getDecorView(), "1 Main St"));
        later();
        checkout.findViewById(R.id.address_detail).performClick();
        SelectAddressActivityB list = Robolectric.buildActivity(SelectAddressActivityB.class, Shadows.shadowOf(checkout).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        ShopTestSupport.waitFor("rows", () -> row(root, "Ada Lee") != null);

        later();
        list.findViewById(R.id.add_a_new_address).performClick();
        Intent toForm = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(NewShippingInfoActivity.class.getName(), toForm.getComponent().getClassName());
        fillAndSave(toForm, "Cy", "7 Pine Rd");

        ShopTestSupport.waitFor("listed", () -> row(root, "Cy Lee") != null);
        assertTrue(shows(row(root, "Cy Lee"), "7 Pine Rd"));
        assertTrue(shows(row(root, "Ada Lee"), "1 Main St"));
    }
}
