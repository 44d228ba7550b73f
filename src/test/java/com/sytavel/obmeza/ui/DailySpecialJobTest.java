package com.sytavel.obmeza.ui;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ShopServer;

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
}
