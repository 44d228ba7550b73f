package com.orhanobut.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class j_2 {

  private j_2() {
    // No instances
  }

  /**
   * Returns non null argument if not null otherwise throws exception
   *
   * @throws NullPointerException if argument is null
   */
  @NonNull
  static <T> T a(@Nullable T obj) {
    // Fails fast, so callers can store the result in @NonNull fields.
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }

  /**
   * Determines if two {@link CharSequence} are equal to each other.
   */
  static boolean b(CharSequence first, CharSequence second) {
    // The same reference counts as equal, and that includes both being null.
    if (first == second) return true;
    if (first == null || second == null) return false;
    final int length = first.length();
    // Checking length first skips the character loop when the lengths differ.
    if (length != second.length()) return false;

    //noinspection SimplifiableIfStatement
    if (first instanceof String && second instanceof String) {
      // Short-circuit to avoid charAt calls.
      return first.equals(second);
    }

    for (int i = 0; i < length; i++) {
      if (first.charAt(i) != second.charAt(i)) return false;
    }

    return true;
  }

  /**
   * Returns "" when tr is null or when any cause in its chain is an UnknownHostException.
   * Otherwise it returns the full printStackTrace text.
   */
  static String c(Throwable tr) {
    if (tr == null) {
      return "";
    }
    Throwable t = tr;
    while (t != null) {
      if (t instanceof UnknownHostException) {
        return "";
      }
      t = t.getCause();
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    tr.printStackTrace(pw);
    // Flush so everything written is in sw before it is read.
    pw.flush();
    return sw.toString();
  }

  static boolean d(CharSequence obj) {
    // Null and zero length both count as empty.
    return obj == null || obj.length() == 0;
  }
}
