/*
 * Detects rapid repeat crashes by comparing the top stack frame of each uncaught exception with a
 * small history stored as JSON in a private file. If the same top frame was recorded less than
 * three minutes earlier, it claims the crash by returning true; otherwise it lets the crash
 * through. Every decision rewrites the history file. A missing, unreadable, empty or oversized
 * history is reset to just the current entry.
 */
package com.sytavel.obmeza.core;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.utils.FileUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CrashHistoryHandler implements CrashFilter {

  /**
   * File name for the history: the simple class name followed by _Crash_History.
   */
  private final static String historyKey = CrashHistoryHandler.class.getSimpleName() + "_Crash_History";
  private final Gson gson = new Gson();

  /**
   * Replaces the whole history with a single entry; write failures are ignored.
   */
  private void saveEntry(String throwable, long time) {
    try {
      LinkedHashMap<String, Long> crashHistory = new LinkedHashMap<>();
      crashHistory.put(throwable, time);
      String raw = gson.toJson(crashHistory);
      FileUtils.writePrivateFile(historyKey, raw);
    } catch (Exception e) {

    }
  }

  private void saveHistory(LinkedHashMap<String, Long> crashHistory) {
    try {
      String raw = gson.toJson(crashHistory);
      FileUtils.writePrivateFile(historyKey, raw);
    } catch (Exception e) {

    }
  }

  @Override
  public boolean uncaughtException(Thread t, Throwable e) {
    if (e == null) {
      Log.w(CrashHistoryHandler.class.getSimpleName(), " throwable is null");
      return false;
    }
    StackTraceElement[] stackTrace = e.getStackTrace();
    if (stackTrace != null && stackTrace.length > 0) {
      String crashHistoryRaw = FileUtils.readPrivateFile(historyKey);
      // Stays null when the file is missing or the JSON fails to parse, which leads to the reset
      // branch below.
      LinkedHashMap<String, Long> crashHistory = null;
      try {
        crashHistory = gson.fromJson(crashHistoryRaw, new TypeToken<LinkedHashMap<String, Long>>() {
        }.getType());
      } catch (Exception parseException) {

      }
      String firstLineStackTrace = stackTrace[0].toString();
      long curCrashTime = System.currentTimeMillis();
      // A history with more than two entries is also reset, so at most three entries exist between
      // resets: with two stored entries, an unrelated third crash is added, and the next crash
      // starts over with one entry.
      if (crashHistory == null || crashHistory.isEmpty() || crashHistory.size() > 2) {
        saveEntry(firstLineStackTrace, curCrashTime);
        return false;
      }
      Set<Map.Entry<String, Long>> entries = crashHistory.entrySet();
      Log.v("Northwest man", String.format("crashHistoryRaw: [%s]\nfirstLineStackTrace: [%s]\ncurCrashTime: [%d]", crashHistoryRaw, firstLineStackTrace, curCrashTime));
      boolean allowIntercept = true;
      for (Map.Entry<String, Long> entry : entries) {
        if (entry == null) {
          continue;
        }
        if (firstLineStackTrace.equals(entry.getKey())) {
          long delta = curCrashTime - entry.getValue();
          // The window is 3 * 60 * 1000 = 180000 ms. The same frame recurring 100000 ms after its
          // stored time is claimed; at 200000 ms, or with a stored time in the future, it is not.
          if (delta >= 0 && delta < 3 * 60 * 1000) {
            allowIntercept = false;
            break;
          }
        }
      }
      // Both branches store the current time under this frame, so a repeat inside the window also
      // restarts the window.
      if (allowIntercept) {
        crashHistory.put(firstLineStackTrace, curCrashTime);
        saveHistory(crashHistory);
        Log.v("Northwest man", "拦不住");
        return false;
      } else {
        crashHistory.put(firstLineStackTrace, curCrashTime);
        saveHistory(crashHistory);
        Log.v("Northwest man", "拦住");
        return true;
      }
    }
    // An exception with no stack frames is never claimed and leaves the history untouched.
    return false;
  }
}
