/*
 * Implements TMXModuleInitializerInterface for one module. getModuleVersion returns the string
 * that fyfyyfy.gg0067g00670067g builds from a literal and three derived chars, and
 * getNativeLibName always returns null. initialize invokes a public static no-argument method
 * found by reflection, creates an ffyfyyf, and returns a Pair of a built key and the result of its
 * o006Foo006F006F006F call. Several methods also run arithmetic tests on public static int fields
 * that may reassign them. Failures in initialize reach the caller as the original Throwable,
 * thrown unchecked.
 */
package com.tortazo.dalsalio;

import android.util.Pair;

import com.tortazo.dalsalio.codec.ffffyfy;
import com.tortazo.dalsalio.codec.ffyfyyf;
import com.tortazo.dalsalio.codec.ffyyffy;
import com.tortazo.dalsalio.codec.fyffyfy;
import com.tortazo.dalsalio.codec.fyfyyfy;
import com.tortazo.dalsalio.codec.fyyyffy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TMXLandaLioInitializer implements TMXModuleInitializerInterface {
    public static int f006600660066f0066f = 1;
    public static int f0066ff00660066f = 67;
    public static int ff00660066f0066f;
    public static int ffff00660066f = 2;

    public static int f0066f0066f0066f() {
        return 12;
    }

    @Override
    public String getModuleVersion() {
        char c = (char) (ffffyfy.g0067gg0067gg() ^ 0x92cb8e15);
        char c1 = (char) (fyffyfy.gg0067g0067gg() ^ 0x97cc9012);
        int keyBase = ffyyffy.g00670067gggg();
        int counter = TMXLandaLioInitializer.f0066ff00660066f;
        // With the starting values the test is 67 * 68 % 2 = 0, so the fields stay unchanged. The
        // reassigned 89 would also give 89 * 90 % 2 = 0.
        if (counter * (f006600660066f0066f + counter) % ffff00660066f != 0) {
            TMXLandaLioInitializer.f0066ff00660066f = 89;
            ff00660066f0066f = 88;
        }
        return fyfyyfy.gg0067g00670067g("?`0R\u0015X", c, c1, (char) (keyBase ^ 0x98c4addc));
    }

    @Override
    public String getNativeLibName() {
        // f0066f0066f0066f always returns 12, so with ffff00660066f at 2 the left side is 13 * 12
        // % 2 = 0. The branch runs only while ff00660066f0066f is nonzero, and it sets both fields
        // to 12.
        if ((f0066f0066f0066f() + f006600660066f0066f) * f0066f0066f0066f() % ffff00660066f != ff00660066f0066f) {
            f0066ff00660066f = f0066f0066f0066f();
            ff00660066f0066f = f0066f0066f0066f();
        }
        // This module reports no native library name.
        return null;
    }

    @Override
    public Pair<String, Object> initialize() {
        try {
            Method method = Class.forName(fyfyyfy.gg0067g00670067g("<IH\nICWITPH\\NYYQ\\U\u0019`U`TQe_Xhg_o&mgs^eq-fz{ijkl",
                    (char) (fyffyfy.gg0067g0067gg() ^ 0x97cc9018), (char) (fyffyfy.gg0067g0067gg() ^ 0x97cc9000),
                    (char) (fyffyfy.gg0067g0067gg() ^ 0x97cc9028)))
                    .getMethod(fyfyyfy.gggg00670067g("n67>B:;BFwx@AHL}",
                    (char) (fyyyffy.g006700670067ggg() ^ 0xf421e904), (char) (fyyyffy.g006700670067ggg() ^ 0xf421e906)));
            Object[] args = new Object[0];
            ffyfyyf instance;
            try {
                try {
                    // A failure inside the invoked method is unwrapped below and ends initialize
                    // before the ffyfyyf is created.
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    // surface the real failure of the invoked method
                    throw e.getCause();
                }
                instance = new ffyfyyf();
            } catch (Exception e) {
                throw e;
            }
            // Same test as in getNativeLibName, but when it fires only ff00660066f0066f is set to
            // 12.
            if ((f0066f0066f0066f() + f006600660066f0066f) * f0066f0066f0066f() % ffff00660066f != ff00660066f0066f) {
                ff00660066f0066f = f0066f0066f0066f();
            }
            try {
                // The key and the value are both built inside this try, so an exception from
                // either goes through the outer catch and rethrow$ unchanged.
                return new Pair<>(fyfyyfy.gggg00670067g("@qTI N\t5aXOGUb|T\n+PctX",
                        (char) (ffyyffy.g00670067gggg() ^ 0x98c4ad9b), (char) (0xf421e904 ^ fyyyffy.g006700670067ggg())),
                        instance.o006Foo006F006F006F());
            } catch (Exception e) {
                throw e;
            }
        } catch (Throwable thrown) {
            // Rethrown unchecked through rethrow$, since initialize declares no checked
            // exceptions.
            throw rethrow$(thrown);
        }
    }

    // rethrows any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is inferred at the call site, so the cast is unchecked and erased and the original
        // Throwable is thrown as it is.
        throw (T) thrown;
    }
}
