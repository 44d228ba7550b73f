package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The safe parsing and display rules of NumberFormatter and DateFormatter.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatterRulesTest {

    @Test
    public void numberRules() {
        assertEquals("99", NumberFormatter.formatCountCapped(99));
        assertEquals("99+", NumberFormatter.formatCountCapped(100));

        assertEquals("999", NumberFormatter.formatCompact(999));
        assertEquals("1.5K", NumberFormatter.formatCompact(1500));
        assertEquals("2.3M", NumberFormatter.formatCompact(2300000));

        assertEquals(42L, NumberFormatter.parseLongSafe("42"));
        assertEquals(0L, NumberFormatter.parseLongSafe("-42"));
        assertEquals(0L, NumberFormatter.parseLongSafe("99999999999999999999"));
        assertEquals(0, NumberFormatter.parseIntSafe("12a"));
        assertEquals(-1.5f, NumberFormatter.parseFloatSafe("-1.5"), 0f);
        assertEquals(0f, NumberFormatter.parseFloatSafe(".5"), 0f);
        assertEquals(BigDecimal.ZERO, NumberFormatter.parseBigDecimal("-3.20"));
        assertEquals(new BigDecimal("3.20"), NumberFormatter.parseBigDecimal("3.20"));

        assertEquals(1f, NumberFormatter.computeRatio(0f, 9f), 0f);
        assertTrue(NumberFormatter.isValidIndex(Arrays.asList("a", "b"), 1));
        assertFalse(NumberFormatter.isValidIndex(Arrays.asList("a", "b"), 2));
        assertFalse(NumberFormatter.isValidIndex(Collections.emptyList(), 0));
    }

    @Test
    public void dateRules() {
        TimeZone previous = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            // Read as UTC, printed in the device's zone.
            assertEquals("2021-03-04 12:30",
                    DateFormatter.convertDateString("2021-03-04T10:30:00", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm"));
            assertEquals("not a date", DateFormatter.convertDateString("not a date", "yyyy-MM-dd", "dd/MM"));
            assertEquals("", DateFormatter.convertDateString("", "yyyy-MM-dd", "dd/MM"));
            assertEquals("01/01/70 02:00", DateFormatter.formatUnixSeconds(0));
        } finally {
            TimeZone.setDefault(previous);
        }
    }
}
