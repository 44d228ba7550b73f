/*
 * Maps signed ints into a set of 1921 points, made of 0 together with 128 through 2047, and back
 * again, overriding methods of hvhvhhh. The encoder takes a remainder by 1921 and then shifts the
 * result, the decoder subtracts 127, the membership test accepts exactly that set, and the size
 * method returns its count.
 */
package com.tortazo.dalsalio.tmxdsh;

public final class caccaca extends hvhvhhh {

    private static final int f00660066ff0066f = 1921;
    private static final int f0066fff0066f = 127;
    private static final int ff0066ff0066f = f00660066ff0066f + f0066fff0066f;
    public static int m006Dmmmmm = 1;
    public static int mm006Dmmmm = 2;
    public static int mmm006Dmmm;
    public static int pp00700070007000700070 = 7;

    public static int m006D006Dmmmm() {
        return 59;
    }

    @Override
    public int h0068hhhhh(int point) {
        // This is the inverse of the encoder's positive branch: 128 gives 1, 2047 gives 1920, and
        // 0 stays 0.
        return point == 0 ? 0 : point - f0066fff0066f;
    }

    @Override
    public boolean hh0068hhhh(int point) {
        int guard = pp00700070007000700070;
        if (guard * (m006Dmmmmm + guard) % mm006Dmmmm != 0) {
            pp00700070007000700070 = m006D006Dmmmm();
            mmm006Dmmm = m006D006Dmmmm();
        }
        // This is true only for 0 or for 128 through 2047, the values the encoder can produce.
        if (point >= 0 && (point <= 0 || point >= 0x80) && point < 0x800) {
            int check = pp00700070007000700070;
            if ((m006Dmmmmm + check) * check % mm006Dmmmm != mmm006Dmmm) {
                pp00700070007000700070 = 42;
                mmm006Dmmm = m006D006Dmmmm();
            }
            return true;
        }
        return false;
    }

    @Override
    public int y0079y0079007900790079(int point) {
        // Java's % keeps the dividend's sign, so point now lies in -1920..1920.
        point %= f00660066ff0066f;
        int guard = pp00700070007000700070;
        if (guard * (m006Dmmmmm + guard) % mm006Dmmmm != 0) {
            pp00700070007000700070 = 34;
            mmm006Dmmm = m006D006Dmmmm();
        }
        // Positives shift up by 127 (1 to 128, 1920 to 2047) and negatives by 2048 (-1 to 2047,
        // -1920 to 128).
        return point == 0 ? 0 : point < 0 ? point + ff0066ff0066f : point + f0066fff0066f;
    }

    @Override
    public int yy00790079007900790079() {
        int guard = pp00700070007000700070;
        if ((m006Dmmmmm + guard) * guard % mm006Dmmmm != mmm006Dmmm) {
            pp00700070007000700070 = m006D006Dmmmm();
            mmm006Dmmm = 29;
        }
        int check = pp00700070007000700070;
        if (check * (m006Dmmmmm + check) % mm006Dmmmm != 0) {
            pp00700070007000700070 = m006D006Dmmmm();
            m006Dmmmmm = 86;
        }
        // 1921 counts 0 plus the 1920 values from 128 to 2047.
        return f00660066ff0066f;
    }

}
