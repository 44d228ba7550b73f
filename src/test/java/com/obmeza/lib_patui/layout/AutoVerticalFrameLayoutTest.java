package com.obmeza.lib_patui.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Children too wide for one row are stacked with the vertical space between each two of them.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoVerticalFrameLayoutTest {

    @Test
    public void stackedChildrenHaveTheSpaceBetweenEachPair() {
        AutoVerticalFrameLayout layout = new AutoVerticalFrameLayout(RuntimeEnvironment.getApplication());
        layout.setVerticalSpace(8);
        for (int height : new int[] {20, 30, 10}) {
            layout.addView(new View(layout.getContext()), new FrameLayout.LayoutParams(80, height));
        }

        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(28, layout.getChildAt(1).getTop());
        assertEquals(66, layout.getChildAt(2).getTop());
        assertEquals(layout.getMeasuredHeight(), layout.getChildAt(2).getBottom());
    }
}
