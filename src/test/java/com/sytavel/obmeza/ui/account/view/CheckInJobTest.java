package com.sytavel.obmeza.ui.account.view;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;

import api2.ApiServices;

import event.ConfigFetchedEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.ShopServer;

/**
 * A newly registered member opens the daily check-in page from the Me tab's check-in icon, checks in
 * with a tap (the icon takes its checked-in look) and claims the finished first check-in task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CheckInJobTest {
    private ShopServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aNewMemberChecksInFromTheMeTabAndClaimsTheFirstCheckInTask() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService().register("ada" + System.nanoTime()
                + "@example.com", "secret12", null, "Ada", "Lee", null, 1, 0, null, null, null, 0, null).blockingFirst());

        AtomicBoolean configured = new AtomicBoolean();
        RxBus.getInstance().toObservable(ConfigFetchedEvent.class).subscribe(e -> configured.set(true));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShopTestSupport.waitFor("the app's config", configured::get);
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        ShopTestSupport.waitFor("the Me tab", () -> meTab(home) != null && meTab(home).getView() != null);
        View checkInIcon = meTab(home).getView().findViewById(R.id.check_in);
        ShopTestSupport.waitFor("the check-in icon", checkInIcon::isShown);
        assertTrue(checkInIcon.getHeight() > 0);
        checkInIcon.performClick();

        Intent toCheckIn = Shadows.shadowOf(home).getNextStartedActivity();
        NewDailyCheckInActivity page = Robolectric.buildActivity(NewDailyCheckInActivity.class, toCheckIn).setup().get();
        View root = page.getWindow().getDecorView();
        ShopTestSupport.waitFor("the week, the vouchers and the points", () -> shows(root, "Day 7")
                && shows(root, "300 points to redeem") && "100".equals(points(root)));
        TextView redeem = (TextView) find(root, v -> v.getId() == R.id.redeem && v.isShown());
        assertEquals("Redeem", redeem.getText().toString());
        assertTrue(redeem.getTextSize() > 0);

        root.findViewById(R.id.checkInBtn).performClick();
        // The first day of a run is worth 5 points.
        ShopTestSupport.waitFor("checked in", () -> "105".equals(points(root)) && shows(root, "Checked in"));
        assertEquals(105, ApiServices.getAccountService().getUserPoints().blockingFirst().user_obmezaPoints);
        ShopTestSupport.waitFor("the Me tab's checked-in icon", () -> Shadows.shadowOf(((ImageView) checkInIcon).getDrawable())
                .getCreatedFromResId() == R.drawable.check_in_35);

        RecyclerView list = page.rvVpView.rvList;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShopTestSupport.waitFor("the monthly tasks", () -> shows(root, "Check in for the first time"));
        View firstTask = find(root, v -> v.getId() == R.id.claim2 && v.isShown() && "Claim".contentEquals(((TextView) v).getText()));
        firstTask.performClick();
        ShopTestSupport.waitFor("claimed", () -> shows(root, "Claimed"));
        list.scrollToPosition(0);
        ShopTestSupport.waitFor("the points with the task's", () -> "125".equals(points(root)));
        assertEquals(125, ApiServices.getAccountService().getUserPoints().blockingFirst().user_obmezaPoints);
    }

    /** The points the page's header shows. */
    private static String points(View root) {
        View points = find(root, v -> v.getId() == R.id.pointText && v.isShown());
        return points == null ? null : ((TextView) points).getText().toString();
    }

    private static HomeAccountFragment meTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeAccountFragment) {
                return (HomeAccountFragment) f;
            }
        }
        return null;
    }
}
