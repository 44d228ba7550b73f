package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The price range filter: dragging a thumb picks a price, the range text, what is sent for a
 * thumb left on the bound, and when "apply" counts as a change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class SpecificBusinessTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragApplyResetAndRestore() {
        ObmezaApplication app = (ObmezaApplication) RuntimeEnvironment.getApplication();
        app.applyGlobalSetting(GlobalSetting.US(), false);
        Context context = app;
        FrameLayout parent = new FrameLayout(context);
        IntervalSelector selector = new IntervalSelector(context);
        selector.setPadding(20, 0, 20, 0);
        parent.addView(selector);
        List<Boolean> selected = new ArrayList<>();
        SpecificBusiness business = new SpecificBusiness(selector, (isSelected, u, v) -> {
            selected.add(isSelected);
            return null;
        }, value -> { });
        // 1000 px wide with 60 px thumbs: 3 px per dollar from 0 to 300.
        selector.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        business.initLR(0, 300);
        business.initLR(10, 500); // the first range stays
        assertEquals(0, business.getL());
        assertFalse(business.selected());
        assertEquals("", business.assembleResultText());

        touch(selector, MotionEvent.ACTION_DOWN, 50);
        touch(selector, MotionEvent.ACTION_MOVE, 350);
        touch(selector, MotionEvent.ACTION_UP, 350);
        assertEquals(100, business.getCurLValue());
        assertEquals(Boolean.TRUE, selected.get(selected.size() - 1));
        assertEquals("$100 - $300", business.getCurResultText());
        assertEquals(100, business.getCurLReqValue());
        assertEquals(0, business.getCurReqRValue());

        int[] unchanged = {0};
        assertTrue(business.apply(() -> unchanged[0]++));
        assertEquals("$100 - $300", business.assembleResultText());
        assertFalse(business.apply(() -> unchanged[0]++));
        assertEquals(0, unchanged[0]);

        // Back on the full range after a filter was applied: apply reports "no change".
        business.reset(false);
        assertEquals(Boolean.FALSE, selected.get(selected.size() - 1));
        assertFalse(business.apply(() -> unchanged[0]++));
        assertEquals(1, unchanged[0]);

        business.restore();
        assertEquals(100, business.getCurLValue());
        assertEquals(Boolean.TRUE, selected.get(selected.size() - 1));

        business.reset(true);
        assertEquals("", business.assembleResultText());
        assertEquals(0, business.getApplyLValue());
    }
}
