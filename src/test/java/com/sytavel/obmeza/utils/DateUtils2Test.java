package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtils2Test {

    @Test
    public void timestampsBecomeMilliseconds() {
        assertEquals(1700000000000L, DateUtils2.normalizeTimestampPadded(1700000000L));
        assertEquals(1700000000123L, DateUtils2.normalizeTimestampPadded(1700000000123L));
        assertEquals(0L, DateUtils2.normalizeTimestampPadded(0L));
        assertEquals(1700000000000L, DateUtils2.normalizeTimestamp(1700000000L));
        assertEquals(1700000000123L, DateUtils2.normalizeTimestamp(1700000000123L));
    }

    @Test
    public void dayOffsetComparesCalendarDays() {
        long now = DateUtils2.currentUnixSeconds();
        assertTrue(DateUtils2.isDayOffsetFromToday(now, 0));
        assertFalse(DateUtils2.isDayOffsetFromToday(now, -1));
        assertTrue(DateUtils2.isDayOffsetFromToday(now - 24 * 3600, -1));
        assertFalse(DateUtils2.isDayOffsetFromToday(now - 24 * 3600, 0));
    }

    @Test
    public void durationSplitsIntoDaysOrCountingHours() {
        long millis = ((2 * 24 + 3) * 3600 + 4 * 60 + 5) * 1000L + 999;
        DateUtils2.DurationParts parts = DateUtils2.getDurationParts(null, millis, false, false);
        assertEquals(2, parts.days);
        assertEquals(3, parts.hours);
        assertEquals(4, parts.minutes);
        assertEquals(5, parts.seconds);
        assertEquals(51, DateUtils2.getDurationParts(null, millis, false, true).hours);
        assertEquals(0, DateUtils2.getDurationParts(null, -5000, false, false).seconds);
        assertEquals("51:04:05", DateUtils2.formatDuration(millis));
        long target = DateUtils2.currentUnixSeconds() + 3600 + 2 * 60 + 30;
        int[] digits = DateUtils2.getCountdownDigits(target);
        assertEquals(1, digits[1]);
        assertEquals(2, digits[3]);
        assertTrue(digits[4] == 2 || digits[4] == 3);
        assertEquals(0, DateUtils2.getCountdownDigits(target - 7200)[5]);
    }
}
