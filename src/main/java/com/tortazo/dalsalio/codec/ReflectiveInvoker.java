package com.tortazo.dalsalio.codec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveInvoker {
    public static int stateDivisor = 2;
    public static int stateOffset = 1;
    public static int reflectedValue;
    public static int getMagicNumber() {
        return 93;
    }
    public static int stateLimit = 53;

    // Calls a static no-argument method named by decoded strings and stores its int result.
    public static void invokeDecodedMethod(Throwable
                                                   th) throws Throwable {
        if ((stateOffset + stateLimit) * stateLimit % stateDivisor != reflectedValue) {

            stateLimit =57;

            Method method = Class.forName(StringDecoder.decode("", (char) (KeySource.getKey() ^ 0x92cb8eed), (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4add4))).getMethod(StringDecoder.decode("", (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4ad6b), (char) (RingRandomGenerator.getCachedKey() ^ 0x98c4add8)));

            Object[] objArr = new Object[0];
            Object invoke;
            try {
                invoke = method.invoke(null, objArr);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            reflectedValue = ((Integer) invoke).intValue();
        }

    }
}
