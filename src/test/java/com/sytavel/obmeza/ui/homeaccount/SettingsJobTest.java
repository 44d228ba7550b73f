package com.sytavel.obmeza.ui.homeaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.ChangeNameAct;
import com.sytavel.obmeza.ui.currency.CurrencySettingAct;

import api2.ApiServices;

import java.time.Duration;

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

/** The member changes the profile name, then signs out in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class SettingsJobTest {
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

    @Test
    public void changesTheNameAndSignsOut() throws InterruptedException {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        profile.findViewById(R.id.iv_edit_name).performClick();
        Intent toName = Shadows.shadowOf(profile).getNextStartedActivity();
        ChangeNameAct name = Robolectric.buildActivity(ChangeNameAct.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.et_first_name)).setText("Ada");
        ((EditText) name.findViewById(R.id.et_last_name)).setText("Lee");
        name.findViewById(R.id.btn_save).performClick();
        ShopTestSupport.waitFor("name saved", name::isFinishing);
        assertEquals("Ada", ApiServices.getAccountService().getOnlyUserInfo(null).blockingFirst().user_info.first_name);

        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        // The click debounce reads the wall clock: a moment passes after the last tap.
        Thread.sleep(400);
        settings.findViewById(R.id.btn_log_out).performClick();
        // Taps closer than 400 ms are dropped as double taps.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShopTestSupport.waitFor("signed out", settings::isFinishing);
        assertTrue(ObmezaApplication.isGuest());
    }

    private static View rowWithText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCurrencyChosenIsUsedByTheAppAndTheShop() {
        CurrencySettingAct currencies = Robolectric.buildActivity(CurrencySettingAct.class).setup().get();
        View root = currencies.getWindow().getDecorView();
        ShopTestSupport.waitFor("currency rows", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rowWithText(root, "Euro") != null;
        });
        ((View) rowWithText(root, "Euro").getParent()).performClick();
        ShopTestSupport.waitFor("currency set", currencies::isFinishing);
        assertEquals("EUR", ObmezaApplication.getCurrencyCode2());
        assertEquals("EUR", ApiServices.getSettingService().getConfig().blockingFirst().global_setting.currency);
    }

    @Test
    public void guestsGetNoSignOut() {
        ShopTestSupport.signInAsGuest();
        HomeSettingActivity settings = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.btn_log_out).getVisibility());
    }
}
