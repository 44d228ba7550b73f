/*
 * Carries a brand code from one BaseAct screen to the next. When the followed foreground activity
 * pauses, its brand code is remembered. Each BaseAct created afterwards receives that code, unless
 * it is a HomeActivity or its intent already carries a brand_code extra. Only the first activity
 * resumed while none is followed becomes the current one, and only that same activity's pause
 * releases it.
 */
package com.sytavel.obmeza.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.ui.HomeActivity;

public final class BrandCodeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  private Activity currentActivity = null;

  /**
   * Last brand code read from a paused BaseAct; it stays null until such a pause, and a null or
   * empty value stops propagation.
   */
  private String brandCode;

  private boolean isBaseActivity(@NonNull Activity activity) {
    return activity instanceof BaseAct;
  }

  @Override
  public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    if (isBaseActivity(activity) && !(activity instanceof HomeActivity) && !TextUtils.isEmpty(brandCode)) {
      // An intent extra named brand_code takes precedence, so the stored value is applied only
      // when that extra is absent.
      if (!activity.getIntent().hasExtra("brand_code")) {
        ((BaseAct) activity).setBrandCode(brandCode);
      }
    }
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {

  }

  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    // A second resume before the followed activity pauses is ignored, so the current activity
    // stays the first one resumed.
    if (currentActivity != null) {
      return;
    }
    currentActivity = activity;
  }

  @Override
  public void onActivityPaused(@NonNull Activity activity) {
    if (currentActivity == activity) {
      currentActivity = null;
      if (isBaseActivity(activity)) {
        // Read on pause so that the next created activity gets the code of the screen the user
        // just left.
        brandCode = ((BaseAct) activity).getBrandCode();
      }
    }
  }

  @Override
  public void onActivityStopped(@NonNull Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {

  }
}
