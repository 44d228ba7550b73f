package com.sytavel.obmeza.ui;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvenor.utils.DialogQueue;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.ui.home_new.adapter.HomeModuleAdapter;
import com.sytavel.obmeza.ui.home_new.fragment.HomeNewFragment;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.utils.PrefStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class HomeJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void homeFeedShowsTheServersProductsOnFirstStartAndATapOpensOne() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each tab is titled after the page it holds.
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = {"Home", "Categories", "Wish List", "Community", "Me"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab)).getText().toString());
        }
        // The banner at the feed's top shows the server's picture in place of its placeholder.
        ShopTestSupport.waitFor("the banner's picture", () -> find(activity.getWindow().getDecorView(),
                v -> v.getId() == R.id.riv_product && ((ImageView) v).getDrawable() instanceof BitmapDrawable) != null);
        // No pull: the feed shows the home request's reply and its product list, newest first.
        RecyclerView list = feedScrolledToItsProducts(activity);
        ShopTestSupport.waitFor("the newest product's name and price on the screen", () -> onScreen(list, "Space Rocket Tee") && onScreen(list, "$9.49"));

        // A moment later (taps closer than 400 ms count as one) the user taps the product.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(list, v -> v.getId() == R.id.product_out && shows(v, "Space Rocket Tee")).findViewById(R.id.riv_img).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(2002L, next.getLongExtra("product_id", 0));
    }

    @Test
    public void tappingTheHomeTabAgainTakesTheFeedBackToItsTop() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = feedScrolledToItsProducts(activity);
        ShopTestSupport.waitFor("the feed scrolled down to the products", () -> list.canScrollVertically(-1) && onScreen(list, "Space Rocket Tee"));

        // The user taps the Home tab, which is already selected: the feed goes back to its top.
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).view.performClick();
        ShopTestSupport.waitFor("the feed back at its top", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !list.canScrollVertically(-1);
        });
    }

    @Test
    public void aNewVoucherIsAnnouncedOnHomeAndItsButtonStaysOnHome() throws Exception {
        server = ShopTestSupport.startServer();
        // The seeded member holds a voucher that no pop-up has announced yet.
        ShopTestSupport.signInAsMember();
        // A new process's pop-up manager and dialog queue: earlier tests' ones follow their own screens.
        ReflectionHelpers.setStaticField(GlobalDialogMgr.class, "instance", null);
        ReflectionHelpers.setStaticField(DialogQueue.class, "instance", null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShopTestSupport.waitFor("the voucher pop-up", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), "A gift for you");
        });
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(shows(popup.getWindow().getDecorView(), "You have 1 new voucher(s)"));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        find(popup.getWindow().getDecorView(), v -> v instanceof Button && shows(v, "Shop now")).performClick();
        // Home's first tab comes to the front, and no store is opened.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("KEY_HomeTag", -1));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(popup.isShowing());
    }

    /** A home link naming a brand, opened while Home is on top, gives the running Home that brand. */
    @Test
    public void aHomeLinkWithABrandOverTheOpenHomeTakesThatBrand() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        PrefStore.setShowGuided(true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("obmeza://?action=homepage&brand_code=minisets"))
                .setClass(app, ThirdEntryActivity.class);
        Robolectric.buildActivity(ThirdEntryActivity.class, link).setup();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        home.newIntent(next);
        assertEquals("minisets", home.get().getBrandCode());
    }

    /** Home's feed, once it holds the server's products, scrolled to the first of them. */
    private static RecyclerView feedScrolledToItsProducts(HomeActivity activity) {
        HomeNewFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                home = (HomeNewFragment) f;
            }
        }
        RecyclerView list = home.getView().findViewById(R.id.recycler);
        HomeModuleAdapter modules = (HomeModuleAdapter) ((LoadMoreRecycleAdapter) list.getAdapter()).getInnerAdapter();
        ShopTestSupport.waitFor("the home products", () -> firstProduct(modules) >= 0);
        list.scrollToPosition(firstProduct(modules) + ((LoadMoreRecycleAdapter) list.getAdapter()).getHeaderCount());
        return list;
    }

    /** Whether a shown text view under v with the text has a part on the screen. */
    private static boolean onScreen(View v, String text) {
        return find(v, x -> x instanceof TextView && x.isShown() && ((TextView) x).getText().toString().contains(text)
                && x.getGlobalVisibleRect(new Rect())) != null;
    }

    private static int firstProduct(HomeModuleAdapter modules) {
        for (int i = 0; i < modules.getItemCount(); i++) {
            if (modules.getDataList().get(i).getProductPojo() != null) {
                return i;
            }
        }
        return -1;
    }
}
