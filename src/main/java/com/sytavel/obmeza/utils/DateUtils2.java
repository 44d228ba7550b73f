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

    /**
     * Any epoch time as milliseconds: a value with fewer than 13 digits is padded with zeros to 13,
     * so seconds 1700000000 become 1700000000000. Zero and negative values are kept.
     */
    public static long normalizeTimestampPadded(long timestamp) {
        long value = timestamp;
        while (value > 0 && value < 1000000000000L) {
            value *= 10;
        }
        return value;
    }

    /** Seconds (fewer than 13 digits) to milliseconds; milliseconds are kept. */
    public static long normalizeTimestamp(long timestamp) {
        return timestamp > 0 && timestamp < 1000000000000L ? timestamp * 1000L : timestamp;
    }
}
