package com.sytavel.obmeza.ui.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The size screen's launcher caps the height at 200, passes the weight unclamped and drops values
 * that are not plain unsigned decimals.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeSizeStartTest {

    @Test
    public void startWithDetailsClampsHeightAndDropsBadNumbers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        CustomizeSizeActivity.Companion.startWithDetails(activity, 7L, 3, 1, "250", "300.5", 42);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(42, started.requestCode);
        assertEquals(CustomizeSizeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7L, intent.getLongExtra("BUNDLE_KEY_PRODUCT_ID", 0));
        assertEquals(3, intent.getIntExtra("BUNDLE_KEY_FIGURE_ID", -1));
        assertEquals(new BigDecimal(200), intent.getSerializableExtra("BUNDLE_KEY_HEIGHT_SIZE"));
        assertEquals(new BigDecimal("300.5"), intent.getSerializableExtra("BUNDLE_KEY_WEIGHT_SIZE"));

        CustomizeSizeActivity.Companion.start(activity, 7L, 2, "-5", 43);
        intent = shadow.getNextStartedActivityForResult().intent;
        assertFalse(intent.hasExtra("BUNDLE_KEY_HEIGHT_SIZE"));
        assertFalse(intent.hasExtra("BUNDLE_KEY_FIGURE_ID"));
        assertFalse(intent.hasExtra("BUNDLE_KEY_WEIGHT_SIZE"));
        assertEquals(2, intent.getIntExtra("BUNDLE_KEY_SIZE_TYPE", 0));
    }
}
