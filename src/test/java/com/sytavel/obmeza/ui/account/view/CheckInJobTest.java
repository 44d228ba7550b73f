package com.sytavel.obmeza.ui.account.view;

import static com.sytavel.obmeza.ShopTestSupport.shows;

import android.content.Intent;
import android.view.View;

import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ShopServer;

/** The daily check-in page, as the home and account entries open it, shows the week and the vouchers on offer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CheckInJobTest {
    private ShopServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theCheckInPageShowsTheWeekAndTheVouchers() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDailyCheckInActivity.class)
                .putExtra("BUNDLE_KEY_LAST_PAGE_URL", "obmeza://home");
        NewDailyCheckInActivity activity = Robolectric.buildActivity(NewDailyCheckInActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("the week and the vouchers", () -> shows(root, "Day 7") && shows(root, "300 points to redeem"));
    }
}
