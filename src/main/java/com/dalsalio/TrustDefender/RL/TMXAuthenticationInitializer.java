package com.dalsalio.TrustDefender.RL;

import android.util.Pair;

import com.dalsalio.TrustDefender.RL.kiscxpiifwvwala.aacaca;
import com.dalsalio.TrustDefender.RL.kiscxpiifwvwala.byyyyy;
import com.dalsalio.TrustDefender.RL.kiscxpiifwvwala.cccaac;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TMXAuthenticationInitializer implements TMXModuleInitializerInterface {
    public static int b00650065e00650065e = 1;
    public static int be0065e00650065e = 44;
    public static int bee006500650065e = 2;

    public static int b0065e006500650065e() {
        return 66;
    }

    public static int be0065006500650065e() {
        return 2;
    }

    @Override
    public String getModuleVersion() {
        if ((be0065e00650065e * (b00650065e00650065e + be0065e00650065e)) % bee006500650065e != 0) {
            be0065e00650065e = b0065e006500650065e();
            b00650065e00650065e = b0065e006500650065e();
        }
        return aacaca.bvv0076007600760076("", '\u001d', '\u0004');
    }

    @Override
    public String getNativeLibName() {
        if ((be0065e00650065e * (b00650065e00650065e + be0065e00650065e)) % be0065006500650065e() != 0) {
            be0065e00650065e = b0065e006500650065e();
            b00650065e00650065e = 27;
        }
        return aacaca.b00760076v007600760076("", '\u00c2', '\u00f0', '\u0002');
    }

    @Override
    public Pair<String, Object> initialize() {
        try {
            Method method = Class.forName(byyyyy.b0065e0065006500650065("", '\u0096', '\0'))
                    .getMethod(byyyyy.b0065e0065006500650065("", '=', '\u0002'));
            try {
                method.invoke(null, new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            cccaac instance = new cccaac();
            String key = aacaca.bvv0076007600760076("", 'T', '\u0001');
            Object value = instance.bi0069006900690069i();
            if ((be0065e00650065e * (b00650065e00650065e + be0065e00650065e)) % bee006500650065e != 0) {
                be0065e00650065e = 84;
                b00650065e00650065e = 43;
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
