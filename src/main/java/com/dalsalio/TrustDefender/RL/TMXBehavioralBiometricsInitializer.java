package com.dalsalio.TrustDefender.RL;

import android.util.Pair;

import com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal.byyyyy;
import com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal.geegeg;
import com.dalsalio.TrustDefender.RL.hqxwarltqgkrlal.gegege;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TMXBehavioralBiometricsInitializer implements TMXModuleInitializerInterface {
    public static int b00700070ppp0070 = 26;
    public static int b0070p0070pp0070 = 2;
    public static int bpp0070pp0070 = 1;

    public static int bp00700070pp0070() {
        return 94;
    }

    @Override
    public String getModuleVersion() {
        String version = gegege.b00770077ww00770077("", '\u001d', '3', '\u0003');
        if ((b00700070ppp0070 * (bpp0070pp0070 + b00700070ppp0070)) % b0070p0070pp0070 != 0) {
            b00700070ppp0070 = bp00700070pp0070();
            bpp0070pp0070 = 26;
        }
        return version;
    }

    @Override
    public String getNativeLibName() {
        String str = null;
        if ((b00700070ppp0070 * (bpp0070pp0070 + b00700070ppp0070)) % b0070p0070pp0070 != 0) {
            b00700070ppp0070 = 65;
            bpp0070pp0070 = bp00700070pp0070();
        }
        return str;
    }

    @Override
    public Pair<String, Object> initialize() {
        try {
            Method method = Class.forName(byyyyy.bccc00630063c("", '\u0096', '\0'))
                    .getMethod(byyyyy.bccc00630063c("", '=', '\u0002'));
            try {
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            geegeg instance = new geegeg();
            String key = gegege.bww0077w00770077("", '\u00cc', '\u0002');
            Object value = instance.b006800680068h00680068();
            if ((b00700070ppp0070 * (bpp0070pp0070 + b00700070ppp0070)) % b0070p0070pp0070 != 0) {
                b00700070ppp0070 = 58;
                bpp0070pp0070 = bp00700070pp0070();
            }
            return new Pair(key, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
