package com.sytavel.obmeza.ui.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.widget.EditTextWithUnit;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The size screen converts height and weight when the unit switch changes, and the cached
 * conversion brings the typed values back unchanged on the way back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CustomizeSizeScreenTest {

    private static void later() throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
    }

    /** Taps the unit tab that is not selected now. */
    private static void switchUnit(View switcher) throws InterruptedException {
        View inch = switcher.findViewById(R.id.inch);
        (inch.isSelected() ? switcher.findViewById(R.id.cm) : inch).performClick();
        later();
    }

    @Test
    public void switchingUnitsConvertsHeightAndWeightAndBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomizeSizeActivity.class);
        intent.putExtra("BUNDLE_KEY_SIZE_TYPE", 1);
        intent.putExtra("BUNDLE_KEY_HEIGHT_SIZE", new BigDecimal(170));
        intent.putExtra("BUNDLE_KEY_WEIGHT_SIZE", new BigDecimal(60));
        CustomizeSizeActivity activity = Robolectric.buildActivity(CustomizeSizeActivity.class, intent).setup().get();
        later();
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        TextView height = root.findViewById(R.id.height_value);
        EditTextWithUnit weight = root.findViewById(R.id.editTextWithUnit);
        View switcher = root.findViewById(R.id.sizeUnitSwitcher);
        assertEquals("170 cm", height.getText().toString());
        assertEquals("60", weight.getText());
        assertTrue(root.findViewById(R.id.saveAndContinue).isEnabled());

        switchUnit(switcher);
        assertEquals("66.9 inch", height.getText().toString());
        assertEquals("132.3", weight.getText());

        switchUnit(switcher);
        assertEquals("170 cm", height.getText().toString());
        assertEquals("60", weight.getText());
    }
}
