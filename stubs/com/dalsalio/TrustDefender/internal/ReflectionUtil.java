// Stand-in for the classic device-profiling SDK's reflection helper (com.dalsalio.TrustDefender.internal,
// not served here). The lookups and calls are plain reflection that answer null on any failure; the
// Play-services and platform classes that GmsClassName names are not resolved here (findClass answers
// null), so the SDK's device checks built on them stay off.
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class ReflectionUtil {

    enum GmsClassName {
        STAT_FS,
        GOOGLE_PLAY_UTILS,
        GOOGLE_AVAILABILITY,
        GOOGLE_API_BUILDER,
        GOOGLE_CONNECTION_CALL_BACK,
        GOOGLE_FAILED_CALL_BACK,
        GOOGLE_LOCATION_SERVICES,
        GOOGLE_API,
        GOOGLE_API_CLIENT,
        GOOGLE_LOCATION_REQUEST,
        GOOGLE_LOCATION_LISTENER,
        GOOGLE_PENDING_RESULT,
        GOOGLE_STATUS,
        GOOGLE_RESULT_CALL_BACK,
        GOOGLE_SAFETY_NET,
        GOOGLE_SAFETY_NET_API,
        GOOGLE_SAFETY_NET_ATTEST_RESULT,
        GOOGLE_ADVERTISING_ID,
        GOOGLE_ADVERTISING_INFO
    }

    static Class<?> findClass(GmsClassName name) {
        return null;
    }

    static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    static Field findField(Class<?> cls, String name) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getField(name);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    static Object getStaticFieldValue(Field field) {
        if (field == null) {
            return null;
        }
        try {
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    static Object newInstance(Class<?> cls, Class<?>[] parameterTypes, Object[] args) {
        if (cls == null) {
            return null;
        }
        try {
            Constructor<?> constructor = cls.getConstructor(parameterTypes == null ? new Class<?>[0] : parameterTypes);
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    static Object createProxy(ClassLoader loader, Class<?>[] interfaces, InvocationHandler handler) {
        try {
            return Proxy.newProxyInstance(loader, interfaces, handler);
        } catch (Exception e) {
            return null;
        }
    }
}
