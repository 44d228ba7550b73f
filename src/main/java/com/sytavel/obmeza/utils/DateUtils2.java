package com.sytavel.obmeza.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.sytavel.obmeza.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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

    /** Day of any epoch time (seconds or milliseconds) as MM/dd/yyyy. */
    public static String formatDate(long timestamp) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(normalizeTimestampPadded(timestamp)));
    }

    /** An all-digit epoch time (seconds or milliseconds) as MM/dd/yyyy HH:mm; other text is kept. */
    public static String formatDigitsTimestamp(String digits) {
        try {
            long timestamp = Long.parseLong(digits.trim());
            return new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault()).format(new Date(normalizeTimestampPadded(timestamp)));
        } catch (NumberFormatException | NullPointerException e) {
            return digits;
        }
    }

    /** Time from now in the system's words ("5 minutes ago"), for any epoch time. */
    public static String formatRelativeTimeAlt(long timestamp) {
        return DateUtils.getRelativeTimeSpanString(normalizeTimestampPadded(timestamp), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(text);
    }

    /** Whole years since birthDay, or whole months while under one year (never below 0). */
    public static String getAgeText(Date birthDay, Context context) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        months = Math.max(months, 0);
        if (months >= 12) {
            return context.getString(R.string.utils_age_years, months / 12);
        }
        return context.getString(R.string.utils_age_months, months);
    }

    /**
     * Time left as HH:mm:ss. With withDays, whole days go before it as "N day(s) " and the hours
     * stay below 24; otherwise the hours count on past 24. withTenths adds ".d" tenths of a second.
     */
    public static String formatCountdown(Context context, long millis, boolean withTenths, boolean withDays) {
        long left = Math.max(millis, 0);
        long seconds = left / 1000;
        long days = withDays ? seconds / 86400 : 0;
        long hours = (seconds - days * 86400) / 3600;
        String text = String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        if (withTenths) {
            text += "." + (left % 1000) / 100;
        }
        if (days > 0) {
            text = days + " " + context.getString(days == 1 ? R.string.day : R.string.days) + " " + text;
        }
        return text;
    }

    /** Minutes left as hours and minutes, HH:mm; a negative count shows 00:00. */
    public static String formatMinutesLeft(int minutes) {
        int left = Math.max(minutes, 0);
        return String.format(Locale.US, "%02d:%02d", left / 60, left % 60);
    }
}
