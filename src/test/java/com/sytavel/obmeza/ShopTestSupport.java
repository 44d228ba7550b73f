package com.sytavel.obmeza;

import static org.junit.Assert.fail;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.tools.DoubleUtils;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.Util;

import api2.ApiServices;

import butterknife.internal.DebouncingOnClickListener;

import config.api.ApiEndpoints;

import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

import vp.aspectjlibrary.util.AntiShakeUtil;

/**
 * For job tests under ObmezaApplication: the shop server replacement on the port the app's settings
 * name, a session as the app keeps it after signing in, waiting for replies that arrive on
 * background threads and are handed to the main looper, and finding views on the screen.
 */
public final class ShopTestSupport {
    private ShopTestSupport() {
    }

    public static ShopServer startServer() throws IOException {
        freshProcess();
        return ShopServer.start(URI.create(ApiEndpoints.getProductUrl()).getPort());
    }

    /**
     * Tests share one JVM: what a new process of the app would start with is set back (the click
     * debounce times, which the test clock starts again from the same value, and DoubleUtils', which
     * counts on the wall clock, so that a tap of the test before could drop this one's first tap;
     * ButterKnife's click gate, which a test can leave shut, the activities that earlier tests left open with their
     * event-bus subscriptions, and the session and currency setting read from the store).
     */
    public static void freshProcess() {
        ReflectionHelpers.setStaticField(Util.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(Util.class, "lastRequestTime", 0L);
        ReflectionHelpers.setStaticField(AntiShakeUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.<List<?>>getField(ActivityTracker.instance, "activities").clear();
        ReflectionHelpers.setField(ActivityTracker.instance, "activityCount", 0);
        ReflectionHelpers.setStaticField(ObmezaApplication.class, "loginResponse", null);
        ReflectionHelpers.setStaticField(ObmezaApplication.class, "globalSetting", null);
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
    }

    /** Signs in as a new guest, as GuideActivity does on first start. */
    public static void signInAsGuest() {
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService().guestLogin().blockingFirst());
    }

    /** Signs in as the seeded member (demo@example.com), as the e-mail sign-in screen does. */
    public static void signInAsMember() {
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService()
                .normalLogin("demo@example.com", "demo1234", null, null, null, 0, null, 0).blockingFirst());
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The first view under v, depth first, that passes the test; null if none does. */
    public static View find(View v, Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a shown text view under v contains the text. */
    public static boolean shows(View v, String text) {
        return find(v, x -> x instanceof TextView && x.isShown() && ((TextView) x).getText().toString().contains(text)) != null;
    }
}
