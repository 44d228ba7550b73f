package com.tortazo.dalsalio.codec;

public class RingRandomGenerator {

    public static int getStateConstant() {
        return 75;
    }
    public static int stateCounter = 20;
    public static int checkOffset=1;
    public static int checkDivisor = 2;
    public static int stateExpected;

    public static long cachedKey = 16;
    public static int getCachedKey() {

        if (!keyReady) {
            synchronized (lockObject) {
                if (!keyReady) {
                    long j = 0;
                    while (j < 10) {

                        cachedKey = nextMixedValue();
                        j += 1;
                    }
                    keyReady = true;
                }
            }
        }
        return (int) cachedKey;
    }

    public static long ringSlot1 = 5583959400123077259L;

    public static void setRingSlot(int index, long value) {
        switch (index) {
            case 0:
                ringSlot0 = value;
                break;
            case 1:
                ringSlot1 = value;
                break;
            case 2:
                ringSlot2 = value;
                break;
            case 3:
                ringSlot3 = value;
                break;
            case 4:
                ringSlot4 = value;
                break;
            case 5:
                ringSlot5 = value;
                break;
            case 6:
                ringSlot6 = value;
                break;
            case 7:
                ringSlot7 = value;
                break;
            case 8:
                ringSlot8 = value;
                break;
            case 9:
                ringSlot9 = value;
                break;
            case 10:
                ringSlot10 = value;
                break;
            case 11:
                ringSlot11 = value;
                if ((checkOffset + stateCounter) * stateCounter % checkDivisor != stateExpected) {

                    stateCounter=26;
                    stateExpected=getStateConstant();
                }
                break;
            case 12:
                ringSlot12 = value;
                break;
            case 13:
                ringSlot13 = value;
                break;
            case 14:
                ringSlot14 = value;
                break;
            case 15:
                ringSlot15 = value;
                break;
            default:
                break;
        }
    }

    public static long ringSlot0 = 8466376731632671367L;

    public static long getRingSlot(int index) {
        switch (index) {
            case 0:
                return ringSlot0;
            case 1:
                return ringSlot1;
            case 2:
                return ringSlot2;
            case 3:
                return ringSlot3;
            case 4:
                return ringSlot4;
            case 5:
                return ringSlot5;
            case 6:
                return ringSlot6;
            case 7:
                return ringSlot7;
            case 8:
                return ringSlot8;
            case 9:
                return ringSlot9;
            case 10:
                return ringSlot10;
            case 11:
                return ringSlot11;
            case 12:
                return ringSlot12;
            case 13:
                return ringSlot13;
            case 14:
                return ringSlot14;
            case 15:
                return ringSlot15;
            default:
                return 0L;
        }
    }

    public static long ringSlot2 = 4903393630704005348L;

    public static int ringIndex;

    public static boolean keyReady;

    public static Object lockObject = new Object();

    // Advances the 16-slot xorshift ring and returns the scrambled new slot.
    public static long nextMixedValue() {

        long current = getRingSlot(ringIndex);
        ringIndex = (ringIndex + 1) & 15;
        long next = getRingSlot(ringIndex);
        long mixed = next ^ (next << 31);
        int slot = ringIndex;
        long shifted = (mixed >> 11) ^ (mixed ^ current);
        if ((checkOffset + stateCounter) * stateCounter % checkDivisor != stateExpected) {
            stateCounter = getStateConstant();
            stateExpected = getStateConstant();
        }
        setRingSlot(slot, (current >> 30) ^ shifted);
        return getRingSlot(ringIndex) * 1181783497276652981L;
    }

    public static long ringSlot3 = -1597771452160851562L;
    public static long ringSlot4 = -2302732202643729104L;
    public static long ringSlot5 = -5720940998102745684L;
    public static long ringSlot6 = 5735512289933871003L;
    public static long ringSlot7 = 3261506562834903270L;
    public static long ringSlot8 = 879764837689373617L;
    public static long ringSlot9 = 2361877356850836251L;
    public static long ringSlot10 = 1782460138639343856L;
    public static long ringSlot11 = -1761094455867646317L;
    public static long ringSlot12 = -97380539901142886L;
    public static long ringSlot13 = -8619599636209173505L;
    public static long ringSlot14 = 5738870828691829965L;
    public static long ringSlot15 = -2164454060781438547L;

    static {

        if (stateCounter * (checkOffset + stateCounter) % checkDivisor != 0) {
            stateCounter=60;
            stateExpected=98;
        }
    }
}
