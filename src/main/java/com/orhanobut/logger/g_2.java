package com.orhanobut.logger;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats each message, adds the throwable's stack trace text, and sends the result to every
 * registered adapter whose isLoggable accepts the priority and tag. The formatting entry point and
 * the dispatch method are synchronized on the instance, so messages from different threads are not
 * interleaved across adapters.
 */
class g_2 implements i_2 {

  private final ThreadLocal<String> a = new ThreadLocal<>();
  private final List<LogAdapter> b = new ArrayList<>();

  private synchronized void g(int priority, @Nullable Throwable throwable,
      @NonNull String msg, @Nullable Object... args) {
    // A null message throws NullPointerException here, before anything is sent.
    j_2.a(msg);

    String tag = f();
    String message = e(msg, args);
    a(priority, tag, message, throwable);
  }

  @NonNull
  private String e(@NonNull String msg, @Nullable Object... args) {
    // Formatting runs only when args are given, so a message like "50%" with no args is logged as
    // is.
    return (args == null || args.length == 0) ? msg : String.format(msg, args);
  }

  @Override
  public void b(@NonNull String message, @Nullable Object... args) {
    g(Log.VERBOSE, null, message, args);
  }

  @Override
  public void d(@Nullable Throwable throwable, @NonNull String message,
      @Nullable Object... args) {
    g(Log.ERROR, throwable, message, args);
  }

  @Nullable
  private String f() {
    String tag = a.get();
    if (tag != null) {
      // Removing the tag makes a per-thread tag apply to one message only.
      a.remove();
      return tag;
    }
    return null;
  }

  @Override
  public synchronized void a(int priority,
      @Nullable String tag,
      @Nullable String message,
      @Nullable Throwable throwable) {
    if (throwable != null && message != null) {
      // j_2.c returns an empty string when an UnknownHostException is anywhere in the cause chain,
      // so "fail" becomes "fail : " with no trace.
      message = message + " : " + j_2.c(throwable);
    }
    if (throwable != null && message == null) {
      message = j_2.c(throwable);
    }
    // A null or empty result, including a trace left empty this way with no message, is replaced
    // so that adapters never receive an empty string.
    if (j_2.d(message)) {
      message = "Empty/NULL log message";
    }

    for (LogAdapter adapter : b) {
      if (adapter.isLoggable(priority, tag)) {
        adapter.log(priority, tag, message);
      }
    }
  }

  @Override
  public void c(@NonNull LogAdapter adapter) {
    b.add(j_2.a(adapter));
  }
}
