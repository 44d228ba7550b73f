/*
 * Hook that decides whether an uncaught exception is claimed (true) or passed on.
 */
package com.sytavel.obmeza.core;

public interface CrashFilter {
  boolean uncaughtException(Thread t, Throwable e);
}
