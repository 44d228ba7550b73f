package com.sytavel.obmeza.ui.payment;

import static org.junit.Assert.assertEquals;

import static com.sytavel.obmeza.ShopTestSupport.shows;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obmeza.lib_patui.layout.PatEditText;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.PaymentManagerAct;
import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** From Home's Me tab, Settings, Payment info: the member adds a card, which the card list then shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class AddCardJobTest {
    private ShopServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Clicks close together are taken for one: the next one comes a moment later. */
    private static void later() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(400);
    }

    private <T extends Fragment> T tab(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void addsACardFromTheSettings() throws Exception {
        // The member saved an address on another device: it is the card's billing address.
        String[][] v = {{"first_name", "Ada"}, {"last_name", "Lee"}, {"phone", "5125550100"}, {"address_line1", "1 Main St"},
                {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "73301"}, {"email", "demo@example.com"}};
        JSONArray values = new JSONArray();
        for (String[] f : v) {
            values.put(new JSONObject().put("type", f[0]).put("value", f[1]));
        }
        ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, values).blockingFirst();

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ShopTestSupport.waitFor("the Me tab", () -> tab(HomeAccountFragment.class) != null);
        tab(HomeAccountFragment.class).getView().findViewById(R.id.account_set).performClick();
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        later();
        settings.findViewById(R.id.tv_payment).performClick();
        PaymentManagerAct cards = Robolectric.buildActivity(PaymentManagerAct.class,
                Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        View cardList = cards.getWindow().getDecorView();
        ShopTestSupport.waitFor("no saved card", () -> shows(cardList, "You have no saved cards yet."));

        later();
        cards.findViewById(R.id.retry_view).performClick();
        ShadowActivity.IntentForResult toForm = Shadows.shadowOf(cards).getNextStartedActivityForResult();
        PaymentInfoAct form = Robolectric.buildActivity(PaymentInfoAct.class, toForm.intent).setup().get();
        View formView = form.getWindow().getDecorView();
        ShopTestSupport.waitFor("the billing address", () -> shows(formView, "1 Main St"));
        ((PatEditText) form.findViewById(R.id.et_card_number)).getEditText().setText("4242424242424242");
        ((PatEditText) form.findViewById(R.id.et_expiry_date)).getEditText().setText("12/30");
        // The CVV takes no pasted text: it is typed key by key.
        for (char digit : "123".toCharArray()) {
            ((PatEditText) form.findViewById(R.id.et_cvv)).getEditText().append(String.valueOf(digit));
        }
        View save = form.findViewById(R.id.btn_save);
        ShopTestSupport.waitFor("Save enabled", save::isEnabled);
        later();
        save.performClick();
        ShopTestSupport.waitFor("card saved", form::isFinishing);
        assertEquals("Card added", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());

        // Back on the card list, which reloads with the card.
        Shadows.shadowOf(cards).receiveResult(toForm.intent, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        ShopTestSupport.waitFor("the card listed", () -> shows(cardList, "ending in 4242"));
    }
}
