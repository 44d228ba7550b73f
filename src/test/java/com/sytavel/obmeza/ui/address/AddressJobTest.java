package com.sytavel.obmeza.ui.address;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.address.widget.AddressOptionWidget;
import com.sytavel.obmeza.ui.address.widget.BaseAddressEditTextWidget;

import api2.ApiServices;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.ShopServer;

/** The address book: a new address filled in and saved in the edit screen shows in the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class, shadows = ShadowPlaces.class,
        instrumentedPackages = "com.google.android.libraries.places.api")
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

    @Test
    public void aSavedAddressLandsInTheList() throws Exception {
        ShopTestSupport.signInAsMember();
        // The site (and with it the form's country) comes with the config, as on first start.
        ObmezaApplication.getInstance().setSiteInfo(ApiServices.getSettingService().getConfig().blockingFirst().site_info.getInit_site_info());
        SelectAddressActivity book = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        later();
        book.findViewById(R.id.add_a_new_address).performClick();
        Intent toForm = Shadows.shadowOf(book).getNextStartedActivity();
        NewShippingInfoActivity form = Robolectric.buildActivity(NewShippingInfoActivity.class, toForm).setup().get();
        View root = form.getWindow().getDecorView();
        ShopTestSupport.waitFor("form", () -> find(root, v -> v instanceof AddressOptionWidget) != null);

        Map<String, String> values = new HashMap<>();
        values.put("first_name", "Ada");
        values.put("last_name", "Lee");
        values.put("phone", "2125550100");
        values.put("address_line1", "5 Park Ave");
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

        PullRecycler list = book.findViewById(R.id.pull_recycler);
        ShopTestSupport.waitFor("listed", () -> ((ListAdapter<?>) list.recyclerView.getAdapter()).getDataCount() > 0);
        assertEquals(1, ((ListAdapter<?>) list.recyclerView.getAdapter()).getDataCount());
    }
}
