package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Logging contract. f_2 forwards every static call to one implementation. In g_2, a null message
 * with a throwable becomes the stack trace text.
 */
public interface i_2 {

  /**
   * Log a verbose message with optional format args.
   */
  void b(@NonNull String message, @Nullable Object... args);

  /**
   * Log an error message with optional format args.
   */
  void d(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args);

  /**
   * Log a message.
   */
  void a(int priority,
      @Nullable String tag,
      @Nullable String message,
      @Nullable Throwable throwable);

  /**
   * Adds an adapter that receives the log messages.
   */
  void c(@NonNull LogAdapter adapter);
}
