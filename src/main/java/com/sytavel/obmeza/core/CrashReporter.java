/*
 * Process-wide handler for uncaught exceptions. It offers each crash to a fixed chain of
 * CrashFilter instances in this order: emulator check, rare-crash signatures, repeat-crash
 * history, broadcast filter. The chain stops at the first filter that claims the crash. It then
 * attaches the recent activity, fragment and route names as Crashlytics custom keys, and forwards
 * unclaimed crashes to the handler that was installed before it.
 */
package com.sytavel.obmeza.core;

import com.selvenor.base.BaseFrg;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sytavel.obmeza.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

  /**
   * Created lazily on the first getInstance call.
   */
  private static CrashReporter instance;
  private List<CrashFilter> filters = new ArrayList<>();
  private Thread.UncaughtExceptionHandler defaultHandler;

  private CrashReporter() {
    // The previous default handler is captured at construction so that unclaimed crashes can still
    // reach it.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    filters.add(new EmulatorCrashFilter());
    filters.add(new RareCrashFilter());
    filters.add(new CrashHistoryHandler());
    filters.add(new BroadcastExceptionFilter());
  }

  public static CrashReporter getInstance() {
    if (instance == null) {
      instance = new CrashReporter();
    }
    return instance;
  }

  public void install() {
    // If no handler existed when the instance was built, install looks again before putting this
    // object in its place.
    if (defaultHandler == null)
      defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    boolean go2Default = true;
    for (CrashFilter filter : filters) {
      if (filter.uncaughtException(t, e)) {
        go2Default = false;
        break;
      }
    }

    // These custom keys are set whether or not a filter claimed the crash.
    if (ActivityTracker.getInstance().getLastCreatedActivity() != null) {
      FirebaseCrashlytics.getInstance().setCustomKey("recently_created_ac", ActivityTracker.getInstance().getLastCreatedActivity().getLocalClassName());
    }

    if (ActivityTracker.getInstance().getLastStartedActivity() != null) {
      FirebaseCrashlytics.getInstance().setCustomKey("recently_start_ac", ActivityTracker.getInstance().getLastStartedActivity().getLocalClassName());
    }

    if (BaseFrg.sActiveFragment != null && BaseFrg.sActiveFragment.get() != null) {
      FirebaseCrashlytics.getInstance().setCustomKey("recently_restore_frg", BaseFrg.sActiveFragment.get().getClass().getName());
    }
    // An empty last title is reported as home.
    FirebaseCrashlytics.getInstance().setCustomKey("flutter_route", StringUtils.isEmpty(ObmezaApplication.lastTitle) ? "home" : ObmezaApplication.lastTitle);

    // A claimed crash is not passed to the previous handler.
    if (defaultHandler != null && go2Default) {
      defaultHandler.uncaughtException(t, e);
    }
  }
}
