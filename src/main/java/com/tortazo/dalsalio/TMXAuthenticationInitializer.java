/*
 * Implements TMXModuleInitializerInterface for one module. getModuleVersion and getNativeLibName
 * each return the string that wwwowoo.ppp0070pp0070 builds from a literal and three char
 * arguments. initialize resolves a class and a public no-argument method by names built the same
 * way and invokes that method statically. It then creates a wowowwo and returns a Pair of a built
 * key and the result of the instance's pp007000700070pp call. Any failure leaves initialize as an
 * unchecked throw of the original Throwable.
 */
package com.tortazo.dalsalio;

import android.util.Pair;

import com.tortazo.dalsalio.tmxauth.taaaatt;
import com.tortazo.dalsalio.tmxauth.tatttat;
import com.tortazo.dalsalio.tmxauth.ttaaatt;
import com.tortazo.dalsalio.tmxauth.tttttat;
import com.tortazo.dalsalio.tmxauth.wowowwo;
import com.tortazo.dalsalio.tmxauth.wwwowoo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TMXAuthenticationInitializer implements TMXModuleInitializerInterface {
    public static int g00670067ggg0067 = 35;
    public static int g0067g0067gg0067 = 2;
    public static int gg00670067gg0067;
    public static int ggg0067gg0067 = 1;

    public static int g006700670067gg0067() {
        return 5;
    }

    @Override
    public String getModuleVersion() {
        // Each char argument is the low 16 bits of another method's int result XORed with a
        // constant, because the cast to char drops the upper bits.
        return wwwowoo.ppp0070pp0070("c\bv\u001b-\u0012", (char) (ttaaatt.p007000700070pp0070() ^ 0xfb971f23),
                (char) (tatttat.ppppp00700070() ^ 0xfddfbebb), (char) (taaaatt.pp0070p0070p0070() ^ 0xb61d93ff));
    }

    @Override
    public String getNativeLibName() {
        return wwwowoo.ppp0070pp0070("[S]Exviemrf_\\nbge#,\"&\u001f& \u001cX[U",
                (char) (ttaaatt.p007000700070pp0070() ^ 0xfb971f68),
                (char) (tttttat.p0070p00700070p0070() ^ 0x176bc84e), (char) (tatttat.ppppp00700070() ^ 0xfddfbe4f));
    }

    @Override
    public Pair<String, Object> initialize() {
        try {
            // getMethod finds only public methods; with no parameter types passed, it looks for
            // one that takes no arguments.
            Method method = Class.forName(wwwowoo.ppp0070pp0070(";HG\tHBVHSOG[MXXP[T\u0018_T_SPd^Wgf^n%lfr\\qqf-wpqz{|}",
                    (char) (taaaatt.pp0070p0070p0070() ^ 0xb61d9318),
                    (char) (ttaaatt.p007000700070pp0070() ^ 0xfb971f9e),
                    (char) (tttttat.p0070p00700070p0070() ^ 0x176bc896)))
                    .getMethod(wwwowoo.ppp0070pp0070("-Kdo{DQN\fi6{dWZ\u001f",
                    (char) (taaaatt.pp0070p0070p0070() ^ 0xb61d9361), (char) (taaaatt.pp0070p0070p0070() ^ 0xb61d936f),
                    (char) (taaaatt.pp0070p0070p0070() ^ 0xb61d93fa)));
            Object[] args = new Object[0];
            wowowwo instance;
            try {
                try {
                    // A null receiver works only for a static method. For an instance method,
                    // invoke throws NullPointerException.
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    // surface the real failure of the invoked method
                    throw e.getCause();
                }
                // Created only after the invoked method returns normally, so a failure there means
                // no wowowwo is built.
                instance = new wowowwo();
            } catch (Exception e) {
                throw e;
            }
            // With the starting values 35, 1 and 2 the test is 35 * 36 % 2 = 0, so nothing is
            // reassigned. After a reassignment to 33 and 78 it would be 33 * 111 % 2 = 1, which
            // assigns the same values again.
            int counter = TMXAuthenticationInitializer.g00670067ggg0067;
            if (counter * (ggg0067gg0067 + counter) % g0067g0067gg0067 != 0) {
                TMXAuthenticationInitializer.g00670067ggg0067 = 33;
                ggg0067gg0067 = 78;
            }
            return new Pair<>(wwwowoo.pp0070ppp0070("fg_oia~rj`XqVik^NV_SPMcWPN",
                    (char) (taaaatt.pp0070p0070p0070() ^ 0xb61d93e7), (char) (taaaatt.pp0070p0070p0070() ^ 0xb61d93f9)),
                    instance.pp007000700070pp());
        } catch (Throwable thrown) {
            // At this call T is inferred as RuntimeException, so the compiler needs no throws
            // clause. At runtime the erased cast rethrows the original Throwable unchanged,
            // checked or not.
            throw rethrow$(thrown);
        }
    }

    // rethrows any Throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
