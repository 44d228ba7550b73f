package com.sytavel.obmeza.utils;

import java.util.Calendar;

/**
 * Date helpers on Unix seconds, as the settings store records its "last time" marks.
 */
public class DateUtils2 {

    public static long currentUnixSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * True when the local calendar day of unixSeconds is today plus dayOffset days: offset 0 is
     * today, -1 yesterday.
     */
    public static boolean isDayOffsetFromToday(long unixSeconds, int dayOffset) {
        Calendar target = Calendar.getInstance();
        target.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(unixSeconds * 1000L);
        return target.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && target.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }
}
