/*
 * Reads device facts from android.os.Build, the screen size from Util and the system locale from
 * AppLocalConfig, and returns them as strings or, for the emulator check, as a boolean.
 */
package com.sytavel.obmeza.utils;

import android.os.Build;

import com.sytavel.obmeza.config.AppLocalConfig;

import java.util.Locale;

public final class DeviceInfoUtil {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getScreenResolution() {
        final int w = Util.getScreenWidth();
        final int h = Util.getScreenHeight();
        // Width and height are joined by the multiplication sign, for example 1080×2400.
        return w + "×" + h;
    }

    public static String getSystemLocale2() {
        // zh-CN or zh-TW
        Locale locale = AppLocalConfig.getInstance().getSystemLocale();
        // A locale without a country gives a trailing dash, such as "en-"; a null locale gives an
        // empty string.
        return locale != null ? locale.getLanguage() + "-" + locale.getCountry() : "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean isEmulator() {
        // Returns true as soon as one marker matches: BRAND and DEVICE both starting with
        // "generic", or any of the fingerprint, hardware and model tests. Only when none of these
        // matches does the result fall through to the manufacturer and product checks below.
        if (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))
            if (!Build.FINGERPRINT.startsWith("generic")) if (!Build.FINGERPRINT.startsWith("unknown"))
                if (!Build.HARDWARE.contains("goldfish")) if (!Build.HARDWARE.contains("ranchu"))
                    if (!Build.MODEL.contains("google_sdk")) if (!Build.MODEL.contains("Emulator"))
                        if (!Build.MODEL.contains("Android SDK built for x86")) {
                            return Build.MANUFACTURER.contains("Genymotion")
                                    || Build.PRODUCT.contains("sdk_google")
                                    || Build.PRODUCT.contains("google_sdk")
                                    || Build.PRODUCT.contains("sdk")
                                    || Build.PRODUCT.contains("sdk_x86")
                                    || Build.PRODUCT.contains("vbox86p")
                                    || Build.PRODUCT.contains("emulator")
                                    || Build.PRODUCT.contains("simulator");
                        }
        return true;
    }
}
