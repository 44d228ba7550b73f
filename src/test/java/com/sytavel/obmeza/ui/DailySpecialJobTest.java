package com.sytavel.obmeza.ui;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;
import vp.aspectjlibrary.util.AntiShakeUtil;

/** The daily specials page lists the event's products at their special prices and counts down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class DailySpecialJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void theDailySpecialsShowTheirPricesAndTimeLeft() {
        // The extras of obmeza://?action=event_detail&event_id=81, as routing puts them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsInEventAct.class);
        intent.putExtra("event_id", 81L);
        intent.putExtra("last_url", "obmeza://home");
        ProductsInEventAct activity = Robolectric.buildActivity(ProductsInEventAct.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("specials", () -> shows(root, "Butterfly Print Tee"));

        // The $9.99 tee is $6.49 today (35% off).
        assertTrue(shows(root, "$6.49"));
        assertTrue(shows(root, "$9.99"));
        assertTrue(shows(root, "-35%"));
        // The specials end 22 hours after the server started: the page counts the time left down.
        TextView countdown = activity.findViewById(R.id.tv_countdown);
        ShopTestSupport.waitFor("countdown", () -> countdown.getText().toString().matches("Ends in 21:5[0-9]:[0-5][0-9]"));
    }

    @Test
    public void sortAndFilterOpenTheirSheets() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsInEventAct.class);
        intent.putExtra("event_id", 81L);
        ProductsInEventAct activity = Robolectric.buildActivity(ProductsInEventAct.class, intent).setup().get();
        ShopTestSupport.waitFor("specials", () -> shows(activity.getWindow().getDecorView(), "Butterfly Print Tee"));

        // Filter shows the filters beside the first one's values, with Reset and Apply (each sheet's
        // show and dismiss dim the page behind it).
        tapLater(activity.findViewById(R.id.tv_filter));
        ShopTestSupport.waitFor("the filters", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog filter = ShadowDialog.getLatestDialog();
        View sheet = filter.getWindow().getDecorView();
        assertTrue(shows(sheet, "Color") && shows(sheet, "Size") && shows(sheet, "Yellow"));
        assertTrue(shows(sheet, "Reset") && shows(sheet, "Apply"));
        tapLater(sheet.findViewById(R.id.ib_close_filter));
        ShopTestSupport.waitFor("the filter sheet to close", () -> !filter.isShowing());

        // Sort shows the event's sorts; choosing one closes the sheet.
        tapLater(activity.findViewById(R.id.tv_sort));
        ShopTestSupport.waitFor("the sorts", () -> ShadowDialog.getLatestDialog() != filter
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Price: low to high"));
        Dialog sort = ShadowDialog.getLatestDialog();
        View lowToHigh = ShopTestSupport.find(sort.getWindow().getDecorView(),
                v -> v instanceof TextView && "Price: low to high".contentEquals(((TextView) v).getText()));
        tapLater((View) lowToHigh.getParent());
        ShopTestSupport.waitFor("the sort sheet to close", () -> !sort.isShowing());
    }

    /**
     * A tap a moment after the last: taps closer than 400 ms count as one, and the click aspect
     * around the page's @OnClick counts 300 ms on the wall clock, which a warm JVM outruns.
     */
    private static void tapLater(View v) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ReflectionHelpers.setStaticField(AntiShakeUtil.class, "lastClickTime", 0L);
        v.performClick();
    }
}
