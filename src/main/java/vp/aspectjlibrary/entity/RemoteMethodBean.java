package vp.aspectjlibrary.entity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method call held back by an aspect (login or permission check), to be run once the check
 * has passed: the target it was called on, the method and its arguments.
 */
public class RemoteMethodBean {
    private final Object target;
    private final Method method;
    private final Object[] args;

    public RemoteMethodBean(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    /**
     * Runs the held call. The method may be private, so access checks are lifted first. A failing
     * call is logged and dropped.
     */
    public void doMethod() {
        if (method == null) {
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
