package com.sytavel.obmeza.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityUtil {
    /**
     * Check whether accessibility is enabled.
     *
     * @param context application context.
     * @return {@code true} if accessibility is enabled and a feedback spoken
     * service is found.
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        if (context == null) {
            return false;
        }
        // Being enabled is not enough: a spoken-feedback service must also be found. If only other
        // kinds of services are on, the result is false.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isAccessibilityEnabled = accessibilityManager.isEnabled();
        boolean hasService = hasFeedbackSpokenService(context);
        return (isAccessibilityEnabled && hasService);
    }

    /**
     * Check whether an accessibility service is listed as enabled in the secure settings.
     *
     * @param context application context.
     * @param serviceName the accessibility service.
     * @return {@code true} if the accessibility service is enabled.
     */
    private static boolean isServiceEnabled(Context context, String serviceName) {
        String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue != null) {
            // The setting is a colon-separated list of component names. Each is compared
            // case-insensitively with "package/class".
            String[] serviceNames = settingValue.split(":");
            if (serviceNames != null) {
                for (String name : serviceNames) {
                    if (!StringUtils.isEmpty(name) && name.equalsIgnoreCase(serviceName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Check whether a feedback spoken service is enabled (API 26+) or running (older APIs).
     *
     * @param context application context.
     * @return {@code true} if such a feedback spoken service is found,
     * {@code false} otherwise.
     */
    private static boolean hasFeedbackSpokenService(Context context) {
        boolean result = false;

        // Finds installed accessibility services that declare the spoken-feedback category.
        Intent intent = new Intent("android.accessibilityservice.AccessibilityService");
        intent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> installedServices = packageManager.queryIntentServices(intent, 0);
        if (installedServices != null && installedServices.size() > 0) {
            // From API 26, getRunningServices only reports the caller's own services. The
            // enabled-services secure setting is checked instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                for (ResolveInfo info : installedServices) {
                    result |= isServiceEnabled(context, info.serviceInfo.packageName + "/" + info.serviceInfo.name);
                }
            } else {
                List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
                List<String> runningServiceNames = new ArrayList<>();
                for (ActivityManager.RunningServiceInfo info : runningServices) {
                    runningServiceNames.add(info.service.getPackageName());
                }

                for (ResolveInfo info : installedServices) {
                    // Before API 26 the match is by package only, so any running service of that
                    // package counts.
                    if (runningServiceNames.contains(info.serviceInfo.packageName)) {
                        result |= true;
                    }
                }
            }
        }

        return result;
    }

}
