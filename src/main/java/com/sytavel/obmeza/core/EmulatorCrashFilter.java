/*
 * Claims every uncaught exception when the device looks like an emulator, so such crashes skip the
 * default handler.
 */
package com.sytavel.obmeza.core;

import com.sytavel.obmeza.utils.DeviceInfoUtil;
import com.snail.antifake.jni.EmulatorDetectUtil;

public class EmulatorCrashFilter implements CrashFilter {
  @Override
  public boolean uncaughtException(Thread t, Throwable e) {
    boolean snailWay = false;
    ObmezaApplication application = ObmezaApplication.getInstance();
    if (application != null) {
      // The library check needs the application context and is skipped if no application instance
      // exists yet.
      snailWay = EmulatorDetectUtil.isEmulatorFromAll(application);
    }

    return DeviceInfoUtil.isEmulator() || snailWay;
  }
}
