package com.sytavel.obmeza.ui;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.rewards.RewardsListAct;
import com.sytavel.obmeza.ui.wallet.WalletAct;
import com.sytavel.obmeza.utils.DeepLinkUtils;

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

/**
 * The member's points page shows their points; redeeming a voucher spends them; the history lists
 * what the points came from; the wallet and the vouchers list show the member's credit and voucher.
 */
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

    @Test
    public void historyRowsShowTheirDatesTitlesAndPoints() {
        MyPointsAct points = Robolectric.buildActivity(MyPointsAct.class).setup().get();
        find(points.getWindow().getDecorView(), v -> v instanceof TextView && "History".contentEquals(((TextView) v).getText())).performClick();

        Intent toHistory = Shadows.shadowOf(points).getNextStartedActivity();
        PointHistoryAct history = Robolectric.buildActivity(PointHistoryAct.class, toHistory).setup().get();
        View root = history.getWindow().getDecorView();
        ShopTestSupport.waitFor("the welcome gift", () -> shows(root, "Welcome gift"));
        assertEquals("+800", ((TextView) root.findViewById(R.id.tv_point_count)).getText().toString());
        // Given when the gift was given (moments ago), not the start of the epoch.
        String date = ((TextView) root.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(date, date.endsWith(" ago"));
    }

    @Test
    public void theWalletAndTheVouchersShowTheMembersCreditAndVoucher() {
        MyPointsAct points = Robolectric.buildActivity(MyPointsAct.class).setup().get();
        WalletAct.launch(points, points.getPageUrl());
        WalletAct wallet = Robolectric.buildActivity(WalletAct.class, Shadows.shadowOf(points).getNextStartedActivity()).setup().get();
        ShopTestSupport.waitFor("the credit", () -> "$10".equals(((TextView) wallet.findViewById(R.id.tv_current_cash)).getText().toString()));

        // The action that the redeemed-voucher notification carries.
        DeepLinkUtils.handleAction(points, "obmeza://?action=my_vouchers");
        RewardsListAct vouchers = Robolectric.buildActivity(RewardsListAct.class, Shadows.shadowOf(points).getNextStartedActivity()).setup().get();
        View root = vouchers.getWindow().getDecorView();
        ShopTestSupport.waitFor("the member's voucher", () -> shows(root, "$3.00 off $25.00"));
    }
}
