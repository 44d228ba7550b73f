/*
 * Maps code point 0 together with 128..2047 onto the index range 0..1920 and back, using the same
 * four overrides of hahhhaa. Value 0 is special-cased to index 0 in both directions. The block
 * from 128 is shifted by 127, so 128 lands on index 1 and 2047 on 1920. The reverse mapping wraps
 * any int modulo 1921 before shifting, so an out-of-range index still lands on an accepted code
 * point.
 */
package com.landalio;

// Code point 0 and code points 128..2047: the index is the value minus 127, with 0 kept as 0.
public final class cvcvvcc extends hahhhaa {
    public static int h00680068006800680068hh = 1;
    public static int h0068h006800680068hh = 86;
    public static int hh0068006800680068hh;
    public static int hhhhhh0068h = 2;
    private static final int k006B006B006B006Bk006B = 1921;
    private static final int k006Bk006B006Bk006B = 127;
    private static final int kk006B006B006Bk006B = 2048;

    public static int h00680068hhh0068h() {
        return 0;
    }

    public static int h0068hhhh0068h() {
        return 51;
    }

    public static int hh0068hhh0068h() {
        return 1;
    }

    public static int hhh0068hh0068h() {
        return 2;
    }

    @Override
    public boolean d00640064dd00640064(int i) {
        boolean result = false;
        // Negatives fail here, and 1..127 take the first branch, which leaves result false, so
        // only 0 and 128..2047 reach true.
        if (i >= 0) {
            if (i > 0 && i < 128) {
                int state = h0068h006800680068hh;
                if ((h00680068006800680068hh + state) * state % hhh0068hh0068h() != hh0068006800680068hh) {
                    state = h0068h006800680068hh;
                    if ((h00680068006800680068hh + state) * state % hhh0068hh0068h() != hh0068006800680068hh) {
                        h0068h006800680068hh = h0068hhhh0068h();
                        hh0068006800680068hh = 67;
                    }
                    h0068h006800680068hh = h0068hhhh0068h();
                    hh0068006800680068hh = h0068hhhh0068h();
                }
            } else if (i < 2048) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int d0064ddd00640064() {
        int state = h0068h006800680068hh;
        if ((h00680068006800680068hh + state) * state % hhhhhh0068h != hh0068006800680068hh) {
            if ((state + hh0068hhh0068h()) * h0068h006800680068hh % hhhhhh0068h != hh0068006800680068hh) {
                h0068h006800680068hh = 24;
                hh0068006800680068hh = h0068hhhh0068h();
            }
            h0068h006800680068hh = h0068hhhh0068h();
            hh0068006800680068hh = h0068hhhh0068h();
        }
        // One slot for 0 plus the 1920 code points 128..2047.
        return 1921;
    }

    @Override
    public int dd0064dd00640064(int i) {
        // Zero must be handled before the shift, or it would map to -127.
        if (i == 0) {
            return 0;
        }
        int check = (h0068h006800680068hh + hh0068hhh0068h()) * h0068h006800680068hh % hhhhhh0068h;
        if (check == hh0068006800680068hh) {
            return i - 127;
        }
        h0068h006800680068hh = h0068hhhh0068h();
        hh0068006800680068hh = 39;
        // Both branches return the same shift: 128 gives index 1 and 2047 gives 1920.
        return i - 127;
    }

    @Override
    public int ddddd00640064(int i) {
        int value = i % 1921;
        int state = h0068h006800680068hh;
        int factor = h00680068006800680068hh;
        int modulus = hhhhhh0068h;
        if ((state + factor) * state % modulus != hh0068006800680068hh) {
            if ((factor + state) * state % modulus != h00680068hhh0068h()) {
                h0068h006800680068hh = 2;
                hh0068006800680068hh = 58;
            }
            h0068h006800680068hh = 74;
            hh0068006800680068hh = 63;
        }
        // This runs before the wrap, so any index that is a multiple of 1921, such as 0, 1921 or
        // -1921, returns code point 0 rather than 127.
        if (value == 0) {
            return 0;
        }
        if (value < 0) {
            value += 1921;
        }
        // Lifts 1..1920 to 128..2047; for example index -1 becomes -1, then 1920 after the wrap,
        // then 2047.
        value += 127;
        return value;
    }
}
