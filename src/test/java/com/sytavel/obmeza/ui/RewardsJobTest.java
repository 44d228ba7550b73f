package com.sytavel.obmeza.ui;

import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.os.Looper;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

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

/** The member's points page shows their points; redeeming a voucher spends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class RewardsJobTest {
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
    public void redeemingAVoucherLowersThePoints() {
        MyPointsAct activity = Robolectric.buildActivity(MyPointsAct.class).setup().get();
        ShopTestSupport.waitFor("points", () -> "800".equals(activity.pointsCountView.getText().toString()));

        // Row 0 is the header; row 1 is the first voucher on offer (300 points).
        activity.lv_exchange_voucher.performItemClick(null, 1, 1);
        // Taps within 400 ms of the last one are dropped: let the clock pass first.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        ShopTestSupport.waitFor("redeemed", () -> "500".equals(activity.pointsCountView.getText().toString()));

        // 500 points do not buy the 700-point voucher: no confirmation is offered.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.lv_exchange_voucher.performItemClick(null, 2, 2);
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
