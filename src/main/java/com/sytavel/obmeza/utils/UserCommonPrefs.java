/*
 * Reads and writes a few per-user flags and strings in the private "user_common.xml" shared
 * preferences of the application instance. Writes use apply, so they are committed in the
 * background.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserCommonPrefs {

    public static void setJoinDiscount(String joinDiscount) {
        SharedPreferences.Editor editor = ObmezaApplication.getInstance().getSharedPreferences("user_common.xml", Context.MODE_PRIVATE).edit();
        editor.putString("joinDiscount", joinDiscount);
        editor.apply();
    }

    public static String getJoinDiscount() {
        // Falls back to "10%" when nothing has been stored.
        return ObmezaApplication.getInstance().getSharedPreferences("user_common.xml", Context.MODE_PRIVATE).getString("joinDiscount", "10%");
    }

    public static void setCheckInToastShown(boolean isHasShowCheckInToast) {
        SharedPreferences.Editor editor = ObmezaApplication.getInstance().getSharedPreferences("user_common.xml", Context.MODE_PRIVATE).edit();
        editor.putBoolean("hasShowCheckInToast", isHasShowCheckInToast);
        editor.apply();
    }

    public static void saveLastOpenAppTimeToday() {
        SharedPreferences.Editor editor = ObmezaApplication.getInstance().getSharedPreferences("user_common.xml", Context.MODE_PRIVATE).edit();
        // Uses the device's default locale and time zone, so the stored day is the local calendar
        // date.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = dateFormat.format(new Date());
        editor.putString("lastOpenAppTime", time);
        editor.apply();
    }

    public static String getLastOpenAppTime() {
        // Returns the fixed fallback string when the application instance is not yet available or
        // nothing has been saved.
        if (ObmezaApplication.getInstance() == null) return "2016-04-08";
        return ObmezaApplication.getInstance().getSharedPreferences("user_common.xml", Context.MODE_PRIVATE).getString("lastOpenAppTime", "2016-04-08");
    }
}
