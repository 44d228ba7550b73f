/*
 * Checks Brazilian CPF and CNPJ tax numbers by their length, a ban on numbers made of one repeated
 * digit, and the two trailing check digits. Each method returns false at the first failed rule and
 * true only when every check passes.
 */
package com.sytavel.obmeza.utils;

import android.text.TextUtils;

import app.ui.NumberFormatter;

import java.util.ArrayList;

public class CpfValidator {
    public static boolean isValidCpf(String cpf) {
        if (TextUtils.isEmpty(cpf)) {
            return false;
        }
        // numbers made of one repeated digit pass the checksum but are not valid
        ArrayList<String> ruledCpf = new ArrayList<String>() {{
            add("00000000000");
            add("11111111111");
            add("22222222222");
            add("33333333333");
            add("44444444444");
            add("55555555555");
            add("66666666666");
            add("77777777777");
            add("88888888888");
            add("99999999999");
        }};
        if (ruledCpf.contains(cpf.trim())) {
            return false;
        }

        // The repeated-digit test above compares the trimmed value, but this length test uses the
        // raw string, so padded input like " 12345678909" fails here.
        if (cpf.length() != 11) {
            return false;
        }
        // Pass j=9 rebuilds the first check digit from digits 0 to 8 with weights 10 down to 2.
        // Pass j=10 rebuilds the second from digits 0 to 9 with weights 11 down to 2.
        for (int j = 9; j < 11; j++) {
            int sum = 0, i = 0, x;
            for (; i < j; i++) {
                sum += NumberFormatter.parseIntSafe(String.valueOf(cpf.charAt(i))) * (j + 1 - i);
            }
            // Folds the remainder into one digit, with 10 becoming 0. For example, sum 295 gives
            // 2950 % 11 = 2, then 2 % 10 = 2.
            x = sum * 10 % 11 % 10;
            // After the inner loop i equals j, so this reads the stored check digit at position j.
            if (NumberFormatter.parseIntSafe(String.valueOf(cpf.charAt(i))) != x) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks a Brazilian CNPJ: 14 digits, with the last two as check digits (weights 5 to 2 then 9
     * to 2 for the first, 6 to 2 then 9 to 2 for the second).
     */
    public static boolean isValidCnpj(String cnpj) {
        // The first regex demands exactly 14 ASCII digits. The back-reference regex rejects any
        // number whose 14 digits are all the same.
        if (TextUtils.isEmpty(cnpj) || !cnpj.matches("^\\d{14}$") || cnpj.matches("^(\\d)\\1{13}$")) {
            return false;
        }
        for (int j = 12; j < 14; j++) {
            int sum = 0;
            for (int i = 0; i < j; i++) {
                // For j=12 this runs 5,4,3,2 and then 9 down to 2. For j=13 it runs 6,5,4,3,2 and
                // then 9 down to 2. For example, j=12 and i=4 gives 7 % 8 + 2 = 9.
                int weight = (j - i - 1) % 8 + 2;
                // Subtracting '0' gives the digit's value directly, which holds because the regex
                // allowed only digits.
                sum += (cnpj.charAt(i) - '0') * weight;
            }
            int rest = sum % 11;
            // A remainder of 0 or 1 maps to 0, and any other remainder r maps to 11 - r; for
            // example, remainder 5 gives 6.
            int digit = rest < 2 ? 0 : 11 - rest;
            if (cnpj.charAt(j) - '0' != digit) {
                return false;
            }
        }
        return true;
    }
}
