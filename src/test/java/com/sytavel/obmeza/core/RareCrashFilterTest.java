package com.sytavel.obmeza.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A crash is consumed only when every frame string of a known signature is found in its stack.
 */
@RunWith(RobolectricTestRunner.class)
public class RareCrashFilterTest {

    private static StackTraceElement frame(String cls, String method, String file, int line) {
        return new StackTraceElement(cls, method, file, line);
    }

    private static final StackTraceElement[] DYNAMITE_STACK = {
            frame("com.google.android.gms.chimera.container.DynamiteLoaderImpl", "queryForDynamiteModule", "DynamiteLoaderImpl.java", -1),
            frame("com.google.android.gms.chimera.container.DynamiteLoaderImpl", "queryForDynamiteModuleNoCrashUtils", "DynamiteLoaderImpl.java", 12),
            frame("android.os.Binder", "transact", "Binder.java", 1043),
            frame("com.google.android.gms.internal.common.zza", "zzb", "zza.java", 5),
            frame("com.google.android.gms.dynamite.DynamiteModule", "load", "DynamiteModule.java", 20),
            frame("com.google.android.gms.internal.measurement.zzb", "run", "zzb.java", 7),
            frame("java.util.concurrent.ThreadPoolExecutor", "runWorker", "ThreadPoolExecutor.java", 1167),
            frame("java.util.concurrent.ThreadPoolExecutor$Worker", "run", "ThreadPoolExecutor.java", 641),
            frame("java.lang.Thread", "run", "Thread.java", 919),
    };

    private static Throwable crashWith(StackTraceElement[] stack) {
        Throwable e = new IllegalStateException("dynamite");
        e.setStackTrace(stack);
        return e;
    }

    @Test
    public void consumesOnlyAFullSignatureMatch() {
        RareCrashFilter filter = new RareCrashFilter();
        Thread t = Thread.currentThread();

        assertTrue(filter.uncaughtException(t, crashWith(DYNAMITE_STACK)));
        // One signature frame missing: no match, the crash goes on to the next handler.
        assertFalse(filter.uncaughtException(t,
                crashWith(Arrays.copyOf(DYNAMITE_STACK, DYNAMITE_STACK.length - 1))));
        assertFalse(filter.uncaughtException(t, new RuntimeException("other")));
        assertFalse(filter.uncaughtException(t, null));
    }
}
