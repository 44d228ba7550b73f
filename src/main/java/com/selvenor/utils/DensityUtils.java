/*
 * Rescales display metrics so the screen width equals 411 dp, writing density, scaledDensity and
 * densityDpi straight into the shared DisplayMetrics objects. applyDensityForActivity rescales
 * both activity and application metrics. applyDensity captures the application's original values
 * on its first call, then either rescales (isNight true) or restores those originals on the
 * activity.
 */
package com.selvenor.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.math.BigDecimal;

/**
 * 修改DP值
 */
public class DensityUtils {
    /**
     * Original application density and scaledDensity; 0 means applyDensity has not run yet. Being
     * static, they last for the process.
     */
    private static float baseDensity;
    private static float baseScaledDensity;

    public static void applyDensityForActivity(Activity activity) {

        final DisplayMetrics sysDm = Resources.getSystem().getDisplayMetrics();

        DisplayMetrics appDm = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics actDm = activity.getResources().getDisplayMetrics();


        // Width over 411, rounded half-up to one decimal: 1440 px gives 3.5036, stored as 3.5.
        float targetDensity = new BigDecimal(actDm.widthPixels / 411f)
                .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        // scaledDensity keeps the user's font scale: a system scaledDensity of 2.3 over density
        // 2.0 is 1.15, so 3.5 becomes 4.025.
        actDm.density = targetDensity;

        // 用新的dpi值字体大小
        actDm.scaledDensity = sysDm.scaledDensity / sysDm.density * targetDensity;

        // 160 dpi corresponds to density 1, so 3.5 yields 560.
        actDm.densityDpi = (int) (160 * targetDensity);


        // The application's metrics receive the same three values as the activity's.
        appDm.density = targetDensity;
        appDm.scaledDensity = actDm.scaledDensity;
        appDm.densityDpi = actDm.densityDpi;
    }

    public static void applyDensity(final Activity activity, final Application application, boolean isNight) {


        DisplayMetrics rsDisplayMetrics = application.getResources().getDisplayMetrics();

        // First call only: the base values are whatever the application metrics hold now, and the
        // callback below is registered just once.
        if (baseDensity == 0) {
            baseDensity = rsDisplayMetrics.density;
            baseScaledDensity = rsDisplayMetrics.scaledDensity;
            Log.v("CustomDensity", "density:" + rsDisplayMetrics.density);

            Log.v("CustomDensity", "scaledDensity" + rsDisplayMetrics.scaledDensity);


            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    // After a font-size change the application's scaledDensity is reread as the
                    // new base; baseDensity is not updated.
                    if (configuration != null && configuration.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }


        float targetDensity;
        float targetScaleDensity;
        int targetDensityDpi;

        if (isNight) {
            targetDensity = new BigDecimal(rsDisplayMetrics.widthPixels / 411f)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            targetScaleDensity = targetDensity * (baseScaledDensity / baseDensity);
            targetDensityDpi = (int) (160 * targetDensity);


            rsDisplayMetrics.density = targetDensity;
            rsDisplayMetrics.scaledDensity = targetScaleDensity;
            rsDisplayMetrics.densityDpi = targetDensityDpi;
        } else {
            // The originals go back to the activity only; application metrics changed by an
            // earlier true call keep those values.
            targetDensity = baseDensity;
            targetScaleDensity = baseScaledDensity;
            targetDensityDpi = (int) (160 * targetDensity);
        }
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaleDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }
}
