package com.sytavel.obmeza;

import static org.junit.Assert.fail;

import android.os.Looper;

import com.sytavel.obmeza.core.ObmezaApplication;

import api2.ApiServices;

import config.api.ApiEndpoints;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import server.ShopServer;

/**
 * For job tests under ObmezaApplication: the shop server replacement on the port the app's settings
 * name, a session as the app keeps it after signing in, and waiting for replies that arrive on
 * background threads and are handed to the main looper.
 */
public final class ShopTestSupport {
    private ShopTestSupport() {
    }

    public static ShopServer startServer() throws IOException {
        return ShopServer.start(URI.create(ApiEndpoints.getProductUrl()).getPort());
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
}
