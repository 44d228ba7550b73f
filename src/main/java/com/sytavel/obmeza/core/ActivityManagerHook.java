/*
 * On Android 9 and earlier, this replaces the cached IActivityManager instance inside
 * ActivityManager's singleton with a dynamic proxy, so every call made through that instance
 * passes through ActivityManagerHandler. The handler forwards each call to the real instance. When
 * a call fails, it returns a fixed value for reportSizeConfigurations and isTopOfTask and rethrows
 * for every other method. hookActivityManager must run before those calls are made for the proxy
 * to see them; any reflection failure is logged and leaves the original instance in place.
 */
package com.sytavel.obmeza.core;

import android.app.ActivityManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityManagerHook {
    public static void hookActivityManager() {
        // Only SDK levels up to P take this path; on newer levels the method does nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                Field defaultField = ActivityManager.class.getDeclaredField("IActivityManagerSingleton");
                defaultField.setAccessible(true);
                Object single = defaultField.get(null);
                if (single == null) {
                    return;
                }
                // The mInstance field is looked up on the superclass of the singleton object's
                // runtime class, not on that class itself.
                Class singleCls = single.getClass().getSuperclass();
                if (singleCls == null) {
                    return;
                }
                Field iamField = singleCls.getDeclaredField("mInstance");
                iamField.setAccessible(true);
                // The real instance read here becomes the proxy's target, so the original object
                // keeps doing the work.
                Object iam = iamField.get(single);

                Class iamIfc = Class.forName("android.app.IActivityManager");
                Class[] interfaces = new Class[]{iamIfc};
                // The proxy implements only IActivityManager and is defined in that interface's
                // own class loader.
                Object proxy = Proxy.newProxyInstance(iamIfc.getClassLoader(), interfaces, new ActivityManagerHandler(iam));

                iamField.set(single, proxy);
                Log.i("HookActivityManager", "hook success!");
            } catch (Exception e) {
                // A missing field, refused access or absent interface ends up here and is only
                // logged, so the proxy is not installed.
                Log.w("HookActivityManager", "" + e);
            }
        }
    }

    private static class ActivityManagerHandler implements InvocationHandler {

        /**
         * Real IActivityManager instance that every proxied call is forwarded to.
         */
        private final Object target;

        /**
         * Creates a new instance of this invocation handler.
         *
         * @param target The object to proxy
         */
        public ActivityManagerHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            try {
                // Failures from the target arrive wrapped in InvocationTargetException, and the
                // default branch rethrows the wrapped cause.
                return method.invoke(target, objects);
            } catch (Exception e) {
                // Only these two method names are absorbed, whatever the failure:
                // reportSizeConfigurations yields null and isTopOfTask yields false.
                switch (method.getName()) {
                    case "reportSizeConfigurations":
                        return null;
                    case "isTopOfTask":
                        return false;
                    default:
                        if (e instanceof InvocationTargetException && e.getCause() != null) {
                            throw e.getCause();
                        }
                        // Exceptions raised by reflection itself, and an InvocationTargetException
                        // without a cause, propagate unchanged.
                        throw e;
                }
            }
        }

    }
}
