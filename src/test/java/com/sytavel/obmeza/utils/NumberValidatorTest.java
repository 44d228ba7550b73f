package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberValidatorTest {

    @Test
    public void checksumDoublesEvenPlacesAndSumsTheirDigits() {
        // 1*2 + 8 = 10
        assertTrue(NumberValidator.isValidChecksum("1000000008"));
        // 1*2 + 5 + 3 = 10, with the input trimmed first
        assertTrue(NumberValidator.isValidChecksum(" 1500000003 "));
        // 5*2 = 10 counts as 1 + 0: 2 + 1 + 7 = 10
        assertTrue(NumberValidator.isValidChecksum("1050000007"));
        assertTrue(NumberValidator.isValidChecksum("2000000006"));
        assertFalse(NumberValidator.isValidChecksum("1000000007"));
        assertFalse(NumberValidator.isValidChecksum("1050000008"));
    }

    @Test
    public void rejectsWrongShape() {
        assertFalse(NumberValidator.isValidChecksum(null));
        assertFalse(NumberValidator.isValidChecksum(""));
        // first digit must be 1 or 2
        assertFalse(NumberValidator.isValidChecksum("3000000004"));
        assertFalse(NumberValidator.isValidChecksum("100000008"));
        assertFalse(NumberValidator.isValidChecksum("10000000080"));
        assertFalse(NumberValidator.isValidChecksum("10000a0008"));
    }
}
