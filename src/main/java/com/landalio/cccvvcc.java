/*
 * Maps the code points 1 to 127 onto a dense index range and back, through the four overrides of
 * hahhhaa: a membership test, the range size, value-to-index and index-to-value. For any value v
 * that passes the test, the index is v - 1, and feeding that index back returns v. The reverse
 * mapping accepts any int and wraps it into range first, so it never produces a value outside
 * 1..127.
 */
package com.landalio;

// Code points 1..127: the index is the value minus one.
public final class cccvvcc extends hahhhaa {
    public static int h006800680068h0068hh = 57;
    public static int h0068hh00680068hh = 1;
    public static int hh0068h00680068hh = 2;
    public static int hhhh00680068hh;
    private static final int k006B006Bk006Bk006B = 128;
    private static final int kk006Bk006Bk006B = 1;
    private static final int kkk006B006Bk006B = 127;

    public static int h00680068h00680068hh() {
        return 57;
    }

    public static int hhh006800680068hh() {
        return 1;
    }

    @Override
    public boolean d00640064dd00640064(int i) {
        // The lower bound is checked here and the upper bound only after the state updates below,
        // so 0, negatives and 128 upward all reach false.
        if (i >= 1) {
            int state = h006800680068h0068hh;
            if ((h0068hh00680068hh + state) * state % hh0068h00680068hh != hhhh00680068hh) {
                h006800680068h0068hh = h00680068h00680068hh();
                hhhh00680068hh = 72;
            }
            state = h006800680068h0068hh;
            if ((h0068hh00680068hh + state) * state % hh0068h00680068hh != hhhh00680068hh) {
                h006800680068h0068hh = h00680068h00680068hh();
                hhhh00680068hh = 41;
            }
            if (i < 128) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int d0064ddd00640064() {
        int state = h006800680068h0068hh;
        if ((h0068hh00680068hh + state) * state % hh0068h00680068hh != hhhh00680068hh) {
            if ((state + hhh006800680068hh()) * h006800680068h0068hh % hh0068h00680068hh != hhhh00680068hh) {
                h006800680068h0068hh = h00680068h00680068hh();
                hhhh00680068hh = h00680068h00680068hh();
            }
            h006800680068h0068hh = h00680068h00680068hh();
            hhhh00680068hh = h00680068h00680068hh();
        }
        // 127 is the count of code points 1..127, and it matches the modulus used in the reverse
        // mapping.
        return 127;
    }

    @Override
    public int dd0064dd00640064(int i) {
        // Expects a value that passed the membership test: 1 gives index 0 and 127 gives 126,
        // while other inputs are shifted by one without any check.
        int index = i - 1;
        int state = h006800680068h0068hh;
        if (state * (h0068hh00680068hh + state) % hh0068h00680068hh != 0) {
            h006800680068h0068hh = h00680068h00680068hh();
            hhhh00680068hh = h00680068h00680068hh();
        }
        return index;
    }

    @Override
    public int ddddd00640064(int i) {
        // Java's % keeps the sign of the dividend, so a negative index stays negative here and is
        // lifted by the wrap below; for example -1 gives -1, then 126, then 127.
        int value = i % 127;
        int state = h006800680068h0068hh;
        int factor = h0068hh00680068hh;
        int modulus = hh0068h00680068hh;
        if ((state + factor) * state % modulus != hhhh00680068hh) {
            if (state * (factor + state) % modulus != 0) {
                h006800680068h0068hh = 74;
                hhhh00680068hh = h00680068h00680068hh();
            }
            h006800680068h0068hh = h00680068h00680068hh();
            hhhh00680068hh = h00680068h00680068hh();
        }
        if (value < 0) {
            value += 127;
        }
        // Shifting after the wrap maps 0..126 onto 1..127, so index 127 wraps to 0 and comes back
        // as 1.
        value++;
        return value;
    }
}
