package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.countdown.CountDownTimerUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerUtilTest {

    @Test
    public void ticksInWholeSecondsWhileDisabledThenRestoresTheButton() {
        Application app = RuntimeEnvironment.getApplication();
        TextView button = new TextView(app);
        CountDownTimerUtil timer = new CountDownTimerUtil(button, 60_000L, 1_000L);
        timer.start();
        ShadowLooper.idleMainLooper();
        assertEquals("60s", button.getText().toString());
        assertFalse(button.isEnabled());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("30s", button.getText().toString());

        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        // Without an origin text the finished button asks to send the SMS again.
        assertEquals(app.getString(R.string.send_sms), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void finishShowsTheOriginText() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        CountDownTimerUtil timer = new CountDownTimerUtil(button, 3_000L, 1_000L);
        timer.setOriginText("Resend");
        timer.start();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Resend", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
