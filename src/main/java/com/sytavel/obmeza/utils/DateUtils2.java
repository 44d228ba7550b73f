package com.sytavel.obmeza.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.sytavel.obmeza.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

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

    /**
     * Time left as "N day(s) HH:mm:ss"; the day part shows only from one day on. hoursOnly keeps
     * the hours counting past 24 with no day part; withTenths adds ".d" as in formatCountdown.
     */
    public static String formatCountdownLabeled(Context context, long millis, boolean withTenths, boolean hoursOnly) {
        return formatCountdown(context, millis, withTenths, !hoursOnly);
    }

    /** Same text as formatCountdownLabeled. */
    public static String getLeftDescriptionFromLeftTime2(Context context, long millis, boolean withTenths, boolean hoursOnly) {
        return formatCountdownLabeled(context, millis, withTenths, hoursOnly);
    }

    /** Time left as HH:mm:ss; withDays puts whole days before it as in formatCountdown. */
    public static String formatCountdownClock(Context context, long millis, boolean withDays) {
        return formatCountdown(context, millis, false, withDays);
    }

    /** Time left as HH:mm:ss, the hours counting on past 24. */
    public static String formatDuration(long millis) {
        return formatCountdown(null, millis, false, false);
    }

    /** Whole days, hours, minutes and seconds of a time left (negative counts as 0). */
    public static class DurationParts {
        public long days;
        public long hours;
        public long minutes;
        public long seconds;
    }

    /**
     * Time left split into parts: days, hours below 24, minutes and seconds. hoursOnly keeps
     * days at 0 and lets the hours count past 24. Tenths have no part, so withTenths changes nothing.
     */
    public static DurationParts getDurationParts(Context context, long millis, boolean withTenths, boolean hoursOnly) {
        long seconds = Math.max(millis, 0) / 1000;
        DurationParts parts = new DurationParts();
        parts.days = hoursOnly ? 0 : seconds / 86400;
        parts.hours = (seconds - parts.days * 86400) / 3600;
        parts.minutes = seconds / 60 % 60;
        parts.seconds = seconds % 60;
        return parts;
    }

    /** Same parts as getDurationParts. */
    public static DurationParts getLeftDescriptionFromLeftTime3(Context context, long millis, boolean withTenths, boolean hoursOnly) {
        return getDurationParts(context, millis, withTenths, hoursOnly);
    }

    /** Milliseconds from an epoch time (seconds or milliseconds) to now: negative while it is ahead. */
    public static long getElapsedMillis(long timestamp) {
        return System.currentTimeMillis() - normalizeTimestamp(timestamp);
    }

    /**
     * Time left until an epoch time (seconds or milliseconds) as six digits of HH:mm:ss, hours
     * counting past 24: 1 h 2 min 3 s left gives {0, 1, 0, 2, 0, 3}. A past time gives zeros.
     */
    public static int[] getCountdownDigits(long timestamp) {
        long seconds = Math.max(-getElapsedMillis(timestamp), 0) / 1000;
        int hours = (int) (seconds / 3600);
        int minutes = (int) (seconds / 60 % 60);
        int secs = (int) (seconds % 60);
        return new int[]{hours / 10, hours % 10, minutes / 10, minutes % 10, secs / 10, secs % 10};
    }

    /** Any epoch time (seconds or milliseconds) in the given SimpleDateFormat pattern. */
    public static String formatDateWithPattern(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(normalizeTimestampPadded(timestamp)));
    }

    /** Any epoch time (seconds or milliseconds) as MM/dd/yyyy HH:mm, the time a post was made. */
    public static String formatTime(long timestamp) {
        return formatDateWithPattern(timestamp, "MM/dd/yyyy HH:mm");
    }

    /** Seconds as milliseconds, as normalizeTimestamp. */
    public static long toMillis(long timestamp) {
        return normalizeTimestamp(timestamp);
    }

    /** A "yyyy-MM-dd HH:mm:ss" local time as epoch milliseconds, as parseDateString. */
    public static long toMillis(String text) {
        return parseDateString(text);
    }

    /** Time left as HH:mm:ss with whole days before it; withTenths adds ".d". */
    public static String formatCountdown(Context context, long millis, boolean withTenths) {
        return formatCountdown(context, millis, withTenths, true);
    }

    /** Day of any epoch time as MM/dd/yyyy. */
    public static String formatDateOnly(long timestamp) {
        return formatDateWithPattern(timestamp, "MM/dd/yyyy");
    }

    /** Day of any epoch time as MM/dd/yy. */
    public static String formatShortDate(long timestamp) {
        return formatDateWithPattern(timestamp, "MM/dd/yy");
    }

    /** Any epoch time as MM/dd/yy HH:mm. */
    public static String formatDateTimeShort(long timestamp) {
        return formatDateWithPattern(timestamp, "MM/dd/yy HH:mm");
    }

    /** Unix seconds as MM/dd/yyyy. */
    public static String formatUnixSecondsAlt(long unixSeconds) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(unixSeconds * 1000L));
    }

    /** Time from now in the system's short words ("5 min. ago"), for any epoch time. */
    public static String formatRelativeTime(long timestamp) {
        return DateUtils.getRelativeTimeSpanString(normalizeTimestampPadded(timestamp), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /** The local day that is dayOffset days from today, as MM/dd. */
    public static String getDateOffsetFromToday(int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(day.getTime());
    }

    /** A "yyyy-MM-dd HH:mm:ss" local time as epoch milliseconds; null or other text gives 0. */
    public static long parseDateString(String text) {
        try {
            return parseDate(text, "yyyy-MM-dd HH:mm:ss").getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** A UTC time in the given pattern as epoch milliseconds; null or other text gives 0. */
    public static long parseUtcTimestamp(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /** Local year and month (1-12) of an epoch time, to check a card's expiry month against. */
    public static class YearMonth {
        public final int year;
        public final int month;

        public YearMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }

        /** True when this month comes after the given year and month (1-12). */
        public boolean isAfter(int year, int month) {
            return this.year > year || (this.year == year && this.month > month);
        }

        /** True when this month is the given one or before it. */
        public boolean isNotAfter(int year, int month) {
            return !isAfter(year, month);
        }

        /** True while a card expiring at the end of the given month is still valid in this month. */
        public boolean isNotExpired(int year, int month) {
            return isNotAfter(year, month);
        }
    }

    /** Year and month of any epoch time (seconds or milliseconds). */
    public static YearMonth getYearMonth(long timestamp) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(normalizeTimestamp(timestamp));
        return new YearMonth(time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1);
    }

    /** Same as getYearMonth. */
    public static YearMonth fromTimestamp(long timestamp) {
        return getYearMonth(timestamp);
    }
}
