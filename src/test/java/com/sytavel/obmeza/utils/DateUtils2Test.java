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
}
