package com.sytavel.obmeza.ui.productdetail.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ProductLauncherBuilderTest {

    @Test
    public void launchesFromOutsideAnActivityGoInANewTaskAsAppLinks() {
        Application app = RuntimeEnvironment.getApplication();
        new ProductLauncherBuilder().setContext(app).setProductId(1001L).setEntryPage("obmeza://search_result")
                .setFlags(new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP}).start(app);
        Intent fromApp = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), fromApp.getComponent().getClassName());
        assertEquals(1001L, fromApp.getLongExtra("product_id", 0));
        assertEquals("obmeza://search_result", fromApp.getStringExtra("entry_page"));
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(fromApp.getBooleanExtra("isFromAppLink", false));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new ProductLauncherBuilder().setContext(page).setProductId(1002L).start(page);
        Intent fromPage = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(1002L, fromPage.getLongExtra("product_id", 0));
        assertEquals(0, fromPage.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(fromPage.getBooleanExtra("isFromAppLink", false));
    }
}
