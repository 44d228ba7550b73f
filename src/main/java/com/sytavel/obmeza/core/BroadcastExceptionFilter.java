/*
 * Reports a match for any throwable whose simple class name equals CannotDeliverBroadcastException
 * ignoring case, whatever its package.
 */
package com.sytavel.obmeza.core;

/**
 * 过滤 CannotDeliverBroadcastException 异常
 */

public class BroadcastExceptionFilter implements CrashFilter {
    @Override
    public boolean uncaughtException(Thread thread, Throwable ex) {

        return "CannotDeliverBroadcastException".equalsIgnoreCase(ex.getClass().getSimpleName());
    }
}
