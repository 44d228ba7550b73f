package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class BigDecimalUtilsTest {

    @Test
    public void amountsLoseTrailingZerosButStayPlain() {
        assertEquals("10.5", BigDecimalUtils.formatWithoutTrailingZeros(new BigDecimal("10.50")));
        assertEquals("10", BigDecimalUtils.formatWithoutTrailingZeros(new BigDecimal("10.00")));
        assertEquals("100", BigDecimalUtils.formatWithoutTrailingZeros(new BigDecimal("1E+2")));
        assertEquals("0", BigDecimalUtils.formatWithoutTrailingZeros(new BigDecimal("0.000")));
        assertEquals("0", BigDecimalUtils.formatWithoutTrailingZeros((BigDecimal) null));
        assertEquals("0", BigDecimalUtils.formatWithoutTrailingZeros("abc"));
        assertEquals("7.25", DecimalStringsKt.formatDecimal(new BigDecimal("7.250")));
    }
}
