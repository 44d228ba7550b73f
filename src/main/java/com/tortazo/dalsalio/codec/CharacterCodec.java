package com.tortazo.dalsalio.codec;

public final class CharacterCodec extends RangeCodec {
    private static final int TWO_BYTE_LIMIT=2048;
    private static final int WRAP_MODULUS=1921;
    private static final int ASCII_MAX=127;

    public static int getTwo() {
        return 2;
    }

    public static int getZero() {
        return 0;
    }

    public static int getFiftyThree() {
        return 53;
    }

    // State fields only feed opaque checks; they never change a returned value.
    public static int stateValue = 92;
    public static int stateOffset = 1;
    public static int stateModulus = 2;
    public static int stateCheck;

    
    
    @Override
    public boolean inRange(int i) {
        boolean result=false;

        // Accepts 0 and the range 128..2047.
        if (i >= 0 && (i <= 0 || i >= 128) && i < TWO_BYTE_LIMIT) {

            if ((stateOffset + stateValue) * stateValue % getTwo() != stateCheck) {

                stateValue=15;
                stateCheck=getFiftyThree();
                if (stateValue * (stateOffset + stateValue) % getTwo() != 0) {
                    stateValue=getFiftyThree();
                    stateCheck=51;
                }
            }
            result=true;
        }
        return result;
    }

    @Override
    public int mask() {

        if ((stateOffset + stateValue) * stateValue % getTwo() != stateCheck) {
            if (stateValue * (stateOffset + stateValue) % stateModulus != getZero()) {
                stateValue=getFiftyThree();
                stateCheck=getFiftyThree();
            }
            stateValue=49;
            stateCheck=84;
        }
        return WRAP_MODULUS;
    }

    @Override
    public int toOffset(int i) {

        if (i == 0) {
            return 0;
        }
        if ((stateValue + stateOffset) * stateValue % stateModulus != stateCheck) {
            stateValue=33;
            stateCheck=54;
        }
        if ((stateOffset + stateValue) * stateValue % stateModulus != getZero()) {
            stateValue=23;
            stateCheck=getFiftyThree();
        }
        return i - ASCII_MAX;
    }

    @Override
    public int fromOffset(int i) {
        int result = i % WRAP_MODULUS;

        if (result == 0) {
            return 0;
        }
        if (stateValue * (stateOffset + stateValue) % stateModulus != getZero()) {
            stateValue=2;
            stateCheck=30;
        }
        if (result < 0) {

            result += WRAP_MODULUS;
            if ((getFiftyThree()+stateOffset) * getFiftyThree() % stateModulus != stateCheck) {
                stateValue=62;
                stateCheck=getFiftyThree();
            }
        }
        return result + ASCII_MAX;
    }
}
