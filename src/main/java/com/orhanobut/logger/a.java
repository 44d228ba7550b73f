package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Log adapter that accepts every message and passes it to its printer.
 */
public class a implements c_2 {

  /**
   * Never null: both constructors assign it, and the explicit one rejects a null printer.
   */
  @NonNull
  private final b_2 a;

  public a() {
    this.a = h_2.j().a();
  }

  /**
   * A null printer throws NullPointerException here, through j_2.a.
   */
  public a(@NonNull b_2 printer) {
    this.a = j_2.a(printer);
  }

  /**
   * Always true, so every priority and tag reaches the printer.
   */
  @Override public boolean a(int priority, @Nullable String tag) {
    return true;
  }

  @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
    a.log(priority, tag, message);
  }
}
