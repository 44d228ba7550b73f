package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void joinSkipsMissingAddressParts() {
        assertEquals("Anna  Smith", StringUtil.join("  ", "Anna", null, "", "Smith"));
        assertEquals("Paris 75001", StringUtil.join(" ", "Paris", "", "75001"));
        assertEquals("", StringUtil.join(" ", null, ""));
    }

    @Test
    public void colourMarkupAndInPlaceReplace() {
        assertEquals("<font color='#f1435a'>$5</font>", StringUtil.wrapWith("$5", "#f1435a"));
        StringBuffer buffer = new StringBuffer("Pay in  4  instalments of $5");
        StringUtil.replaceAll(buffer, "\\s+\\d\\s+", " 3 ");
        assertEquals("Pay in 3 instalments of $5", buffer.toString());
        assertTrue(StringUtil.isNumeric("0123"));
        assertFalse(StringUtil.isNumeric("12a"));
        assertFalse(StringUtil.isNumeric(""));
    }
}
