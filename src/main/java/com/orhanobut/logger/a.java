package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Log adapter that accepts every message and passes it to its printer.
 */
public class a implements LogAdapter {

  /**
   * Never null: both constructors assign it, and the explicit one rejects a null printer.
   */
  @NonNull
  private final FormatStrategy a;

  public a() {
    this.a = PrettyFormatStrategy.newBuilder().build();
  }

  /**
   * A null printer throws NullPointerException here, through j_2.a.
   */
  public a(@NonNull FormatStrategy printer) {
    this.a = j_2.a(printer);
  }

  /**
   * Always true, so every priority and tag reaches the printer.
   */
  @Override public boolean isLoggable(int priority, @Nullable String tag) {
    return true;
  }

  @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
    a.log(priority, tag, message);
  }
}
