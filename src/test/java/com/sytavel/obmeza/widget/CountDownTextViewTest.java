package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.sytavel.obmeza.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {
    private static final long SERVER_NOW = 1_000_000_000L;
    private Activity activity;
    private CountDownTextView view;

    @Before
    public void attach() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        view = new CountDownTextView(activity);
        root.addView(view);
        activity.setContentView(root);
    }

    @Test
    public void showsTimeLeftFromServerTime() {
        // 1 day, 1 hour, 1 minute and 1 second (plus a margin for the real clock).
        view.setDeadline(SERVER_NOW + 90_061_500L, SERVER_NOW, null);
        assertEquals("1 day 01:01:01", view.getText().toString());

        view.setDeadline(SERVER_NOW + 2 * 86_400_000L + 5_000L + 500L, SERVER_NOW, null);
        assertEquals("2 days 00:00:05", view.getText().toString());

        // Under a day no day part is shown.
        view.setDeadline(SERVER_NOW + 59_500L, SERVER_NOW, null);
        assertEquals("00:00:59", view.getText().toString());
    }

    @Test
    public void formatTextPrefixesACompactDayCount() {
        view.setFormatText(R.string.On_Going_ends_in);
        view.setDeadline(SERVER_NOW + 3 * 86_400_000L + 3_600_500L, SERVER_NOW, null);
        assertEquals(activity.getString(R.string.On_Going_ends_in) + "3d 01:00:00", view.getText().toString());
    }

    @Test
    public void passedDeadlineRunsTheFinishListenerOnce() {
        AtomicInteger finished = new AtomicInteger();
        view.setText("before");
        view.setDeadline(SERVER_NOW - 1_000L, SERVER_NOW, finished::incrementAndGet);
        assertEquals(1, finished.get());
        // Nothing is rendered for a deadline already passed.
        assertEquals("before", view.getText().toString());

        // A deadline in the past of the local clock, with no server time, also finishes at once.
        view.setDeadline(System.currentTimeMillis() - 10_000L, 0, finished::incrementAndGet);
        assertEquals(2, finished.get());
        assertTrue(view.isAttachedToWindow());
    }
}
