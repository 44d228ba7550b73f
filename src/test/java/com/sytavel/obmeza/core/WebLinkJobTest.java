package com.sytavel.obmeza.core;

import static com.sytavel.obmeza.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.category_detail.NewProductCategoryDetailActivity;
import com.sytavel.obmeza.ui.newflashsale.FlashSaleNewActivity;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.utils.PrefStore;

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

import server.ShopServer;

/** A shop web link tapped outside the app opens, over the running home screen, the page it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class WebLinkJobTest {
    private ShopServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        PrefStore.setShowGuided(true);
        app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class).setup();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the home screen started on its own
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The page the system's VIEW intent for the link ends on, as the app starts it. */
    private Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo entry = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(ThirdEntryActivity.class.getName(), entry.activityInfo.name);
        Robolectric.buildActivity(ThirdEntryActivity.class, view.setClassName(app, entry.activityInfo.name)).setup();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aProductWebLinkOpensThatProductsPage() {
        Intent opened = open("https://www.shop.example/product/denim-pull-on-jeans-2012.html");
        assertEquals(ProductDetailActivity2.class.getName(), opened.getComponent().getClassName());
        ProductDetailActivity2 page = Robolectric.buildActivity(ProductDetailActivity2.class, opened).setup().get();
        View root = page.getWindow().getDecorView();
        ShopTestSupport.waitFor("the linked product", () -> shows(root, "Denim Pull-On Jeans"));
    }

    @Test
    public void categoryAndFlashSaleWebLinksOpenTheirPages() {
        // A category link names its category ("boys", "pants") instead of giving ids.
        Intent category = open("https://www.shop.example/category/boys/pants.html");
        assertEquals(NewProductCategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        View pants = Robolectric.buildActivity(NewProductCategoryDetailActivity.class, category).setup().get()
                .getWindow().getDecorView();
        ShopTestSupport.waitFor("the boys' pants", () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(pants, "Cargo Jogger Pants");
        });

        Intent sale = open("https://www.shop.example/flash-sale.html");
        assertEquals(FlashSaleNewActivity.class.getName(), sale.getComponent().getClassName());
        View running = Robolectric.buildActivity(FlashSaleNewActivity.class, sale).setup().get().getWindow().getDecorView();
        ShopTestSupport.waitFor("the running sale", () -> shows(running, "Floral Twirl Dress"));
    }
}
