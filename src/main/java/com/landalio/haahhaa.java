/*
 * Maps the supplementary code points 65536..1114111 onto indexes 0..1048575 and back, through the
 * four overrides of hahhhaa. The membership test and both mappings depend only on arithmetic on
 * the argument. The reverse mapping wraps any int modulo 1048576 before adding the base, so it
 * always yields an accepted code point.
 */
package com.landalio;

// Supplementary code points 65536..1114111: the index is the value minus 65536.
public final class haahhaa extends hahhhaa {
    private static final int k006B006Bk006B006Bk = 65536;
    private static final int k006Bk006B006B006Bk = 1048576;
    private static final int kkk006B006B006Bk = 1114112;
    public static int w0077w0077ww0077w = 89;
    public static int w0077wwww0077w;
    public static int ww0077www0077w = 1;
    public static int www0077ww0077w = 2;

    public static int w00770077www0077w() {
        return 2;
    }

    public static int ww00770077ww0077w() {
        return 1;
    }

    public static int wwwwww0077w() {
        return 69;
    }

    @Override
    public boolean d00640064dd00640064(int i) {
        if (i < 65536) {
            return false;
        }
        // The upper bound is exclusive, so 1114111 is the last value accepted.
        return i < 1114112;
    }

    @Override
    public int d0064ddd00640064() {
        // Equals 1114112 - 65536, the number of values the membership test accepts.
        return 1048576;
    }

    @Override
    public int dd0064dd00640064(int i) {
        int state = w0077w0077ww0077w;
        if ((ww0077www0077w + state) * state % www0077ww0077w != w0077wwww0077w) {
            int reset = wwwwww0077w();
            w0077w0077ww0077w = reset;
            w0077wwww0077w = 12;
            if (reset * (ww0077www0077w + reset) % www0077ww0077w != 0) {
                w0077w0077ww0077w = wwwwww0077w();
                w0077wwww0077w = 85;
            }
        }
        // There is no range check: 65536 gives 0 and 1114111 gives 1048575.
        return i - 65536;
    }

    @Override
    public int ddddd00640064(int i) {
        // A negative remainder is lifted by the range size, so index -1 becomes 1048575 and then
        // code point 1114111.
        int value = i % 1048576;
        if (value < 0) {
            int state = w0077w0077ww0077w;
            if ((ww0077www0077w + state) * state % www0077ww0077w != w0077wwww0077w) {
                if (state * (ww00770077ww0077w() + state) % www0077ww0077w != 0) {
                    w0077w0077ww0077w = wwwwww0077w();
                    w0077wwww0077w = 11;
                }
                w0077w0077ww0077w = 72;
                w0077wwww0077w = 35;
            }
            value += 1048576;
        }
        return value + 65536;
    }
}
