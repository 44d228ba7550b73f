package com.sytavel.obmeza.ui.patlife;

import android.content.Intent;
import android.view.View;

import api2.ApiServices;

import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ShopServer;

/** A member follows another: their following list shows the member they follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class FollowListJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void followingListShowsTheFollowedMember() {
        ShopTestSupport.signInAsMember();
        long dana = ObmezaApplication.getUid();
        ShopTestSupport.signInAsGuest();
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService().register("ada" + System.nanoTime()
                + "@example.com", "secret12", null, "Ada", "Lee", null, 1, 0, null, null, null, 0, null).blockingFirst());
        ApiServices.getLifeService().requestLifeFollow(ObmezaApplication.getUid(), dana).blockingFirst();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowListAct.class)
                .putExtra("type", 0).putExtra("title", "Following").putExtra("userId", ObmezaApplication.getUid());
        FollowListAct activity = Robolectric.buildActivity(FollowListAct.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("Dana in the list", () -> {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, "Dana Demo", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }
}
