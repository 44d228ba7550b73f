/*
 * A Number that keeps the JSON text it was read from and parses it anew on each conversion.
 * Equality and hashing use that text, so "1.0" and "1" are unequal.
 */
package com.selvenor.gson;

import java.math.BigDecimal;

public class StringBackedNumber extends Number {

    private final String value;

    public StringBackedNumber(String value) {
        this.value = value;
    }

    @Override
    public double doubleValue() {
        // Non-numeric text throws NumberFormatException here and in floatValue.
        return Double.parseDouble(value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (other instanceof StringBackedNumber) {
            StringBackedNumber otherNumber = (StringBackedNumber) other;
            return value.equals(otherNumber.value) || value.equals(otherNumber.value);
        }

        return false;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int intValue() {
        // Tries int, then long narrowed to its low 32 bits, then BigDecimal, which drops any
        // fraction: "3.7" gives 3, and "4294967297" gives 1.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }
        try {
            return (int) Long.parseLong(value);
        } catch (NumberFormatException e) {
        }
        return new BigDecimal(value).intValue();
    }

    @Override
    public long longValue() {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public String toString() {
        return value;
    }
}
