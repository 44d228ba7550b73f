/*
 * A static front over one shared g_2 instance. Adapters added through a are null-checked by j_2.a
 * and appended to g_2's list. d logs at verbose and b logs at error with no throwable, both
 * formatting args. c passes priority, tag and throwable through unchanged.
 */
package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class f_2 {

  @NonNull
  private static i_2 a = new g_2();

  private f_2() {
    // no instance
  }

  /**
   * Add a log adapter which will be used as an output device.
   */
  public static void a(@NonNull LogAdapter adapter) {
    a.c(j_2.a(adapter));
  }

  public static void d(@NonNull String message, @Nullable Object... args) {
    a.b(message, args);
  }

  public static void b(@NonNull String message, @Nullable Object... args) {
    a.d(null, message, args);
  }

  public static void c(int priority,
      @Nullable String tag,
      @Nullable String message,
      @Nullable Throwable throwable) {
    a.a(priority, tag, message, throwable);
  }
}
