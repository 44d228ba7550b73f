package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpfValidatorTest {

    @Test
    public void acceptsOnlyElevenDigitsWithBothCheckDigitsRight() {
        assertTrue(CpfValidator.isValidCpf("52998224725"));
        assertTrue(CpfValidator.isValidCpf("11144477735"));
        // tenth digit wrong, then eleventh digit wrong
        assertFalse(CpfValidator.isValidCpf("52998224735"));
        assertFalse(CpfValidator.isValidCpf("52998224726"));
        assertFalse(CpfValidator.isValidCpf("5299822472"));
        assertFalse(CpfValidator.isValidCpf(" 52998224725"));
        assertFalse(CpfValidator.isValidCpf(""));
        assertFalse(CpfValidator.isValidCpf(null));
    }

    @Test
    public void rejectsRepeatedDigitsThatPassTheChecksum() {
        assertFalse(CpfValidator.isValidCpf("00000000000"));
        assertFalse(CpfValidator.isValidCpf("99999999999"));
    }
}
