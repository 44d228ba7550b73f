package com.landalio;

public class CommandCodec {
    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;
    public static final int codeThree = 3;
    public static final int codeFour = 4;
    public static final int codeFive = 5;
    public static final int codeSix = 6;
    public static final int codeSeven = 7;
    public static final int codeEight = 8;
    public static final int codeNine = 9;
    public static final int codeTen = 10;
    public static final int codeEleven = 11;
    public static final int codeTwelve = 12;
    public static final int codeThirteen = 13;
    public static final int codeFourteen = 14;
    public static final int codeFifteen = 15;
    public static final int codeSixteen = 16;
    public static final int codeSeventeen = 17;
    public static final int codeEighteen = 18;
    public static final int codeNineteen = 19;
    public static final int codeTwenty = 20;

    // Guard state read and updated by the consistency checks in this class
    public static int guardValue = 63;
    public static int guardModulus = 2;
    public static int guardIncrement = 1;
    public static int guardRemainder;

    public static final String lookupKeyA = StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c2fa), (char)(KeyProviderB.keyB() ^ 0xb69c204), (char)(StringDecoderC.keyC() ^ 0x801b86da));
    public static final String lookupKeyB = StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb1e), (char)(StringDecoderC.keyC() ^ 0x801b86d0));
    public static final String lookupKeyC = StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91ebdb), (char)(KeyProviderA.keyA() ^ 0x2c91ebf9), (char)(SeedTable.seed() ^ 0x75958444));
    public static final String lookupKeyD;

    static {
        char first = (char)(SeedTable.seed() ^ 0x75958465);
        int seed = SeedTable.seed();
        int value = guardValue;
        if (value * (guardIncrement + value) % guardModulus != 0) {
            guardValue = guardReset();
            guardRemainder = 19;
        }
        lookupKeyD = StringDecoder.decodePair("", first, (char)(seed ^ 0x7595844e));
    }

    public static final String lookupKeyE = StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb77), (char)(KeyProviderA.keyA() ^ 0x2c91eb4c));
    public static final String lookupKeyF = StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c221), (char)(KeyProviderB.keyB() ^ 0xb69c258), (char)(KeyProviderA.keyA() ^ 0x2c91eb49));
    public static final String lookupKeyG = StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91ebeb), (char)(KeyProviderA.keyA() ^ 0x2c91eb4b));
    public static final String lookupKeyH = StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c2b0), (char)(KeyProviderB.keyB() ^ 0xb69c22b));
    public static final String lookupKeyI = StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb5a), (char)(KeyProviderA.keyA() ^ 0x2c91eb4f));
    public static final String lookupKeyJ = StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b8633), (char)(StringDecoderC.keyC() ^ 0x801b86da));
    public static final String lookupKeyK = StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x7595844b), (char)(KeyProviderB.keyB() ^ 0xb69c206), (char)(StringDecoderC.keyC() ^ 0x801b86d8));
    public static final String lookupKeyL = StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c2d5), (char)(SeedTable.seed() ^ 0x75958440));
    public static final String lookupKeyM = StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c20e), (char)(SeedTable.seed() ^ 0x75958444));
    public static final String lookupKeyN = StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x75958456), (char)(SeedTable.seed() ^ 0x75958445));
    public static final String lookupKeyO = StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x759584e7), (char)(KeyProviderA.keyA() ^ 0x2c91eb3c), (char)(StringDecoderC.keyC() ^ 0x801b86dd));
    public static final String stateNameA = StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x7595843a), (char)(KeyProviderB.keyB() ^ 0xb69c27a), (char)(KeyProviderB.keyB() ^ 0xb69c22a));
    public static final String stateNameB = StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x7595841c), (char)(KeyProviderA.keyA() ^ 0x2c91eb44));
    public static final String stateNameC = StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c22d), (char)(SeedTable.seed() ^ 0x75958441));
    public static final String stateNameD = StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x7595840e), (char)(SeedTable.seed() ^ 0x75958434), (char)(SeedTable.seed() ^ 0x75958442));
    public static final String stateNameE = StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c277), (char)(KeyProviderA.keyA() ^ 0x2c91eb4b));
    public static final String stateNameF = StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x759584ef), (char)(KeyProviderB.keyB() ^ 0xb69c2f2), (char)(KeyProviderB.keyB() ^ 0xb69c22d));
    public static final String stateNameG = StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb67), (char)(KeyProviderA.keyA() ^ 0x2c91eb4a));
    public static final String stateNameH = StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b8665), (char)(StringDecoderC.keyC() ^ 0x801b86df));

    private CommandCodec() {}

    public static int guardReset() {
        return 31;
    }

    public static int guardStep() {
        return 1;
    }

    public static int codeForCommand(String command) throws IllegalArgumentException {
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb74), (char)(SeedTable.seed() ^ 0x75958444)))) {
            return codeFour;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x759584dd), (char)(SeedTable.seed() ^ 0x75958499), (char)(SeedTable.seed() ^ 0x75958442)))) {
            return codeFive;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb97), (char)(StringDecoderC.keyC() ^ 0x801b86db)))) {
            return codeSix;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c2e8), (char)(SeedTable.seed() ^ 0x75958442)))) {
            return codeSeven;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b8614), (char)(SeedTable.seed() ^ 0x7595844e)))) {
            return codeEight;
        }
        char nineFirst = (char)(KeyProviderB.keyB() ^ 0xb69c224);
        int nineSeed = SeedTable.seed();
        int value = guardValue;
        if ((guardIncrement + value) * value % guardModulus != guardRemainder) {
            guardValue = guardReset();
            guardRemainder = 86;
        }
        if (command.equals(StringDecoder.decodePair("", nineFirst, (char)(nineSeed ^ 0x75958446)))) {
            return codeNine;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x7595849a), (char)(StringDecoderC.keyC() ^ 0x801b86da)))) {
            return codeEleven;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c2e2), (char)(KeyProviderA.keyA() ^ 0x2c91eb4d)))) {
            return codeTen;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x75958413), (char)(StringDecoderC.keyC() ^ 0x801b86d8)))) {
            return codeTwelve;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c2b3), (char)(SeedTable.seed() ^ 0x75958405), (char)(StringDecoderC.keyC() ^ 0x801b86dd)))) {
            return codeZero;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b86e3), (char)(StringDecoderC.keyC() ^ 0x801b86dc)))) {
            return codeOne;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b86aa), (char)(SeedTable.seed() ^ 0x7595844f)))) {
            return codeTwo;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb90), (char)(KeyProviderB.keyB() ^ 0xb69c22d)))) {
            return codeThree;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b86ac), (char)(KeyProviderA.keyA() ^ 0x2c91eb4e)))) {
            return codeThirteen;
        }
        int fourteenKey = KeyProviderB.keyB();
        value = guardValue;
        if ((guardIncrement + value) * value % guardModulus != guardRemainder) {
            guardValue = guardReset();
            guardRemainder = 60;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(fourteenKey ^ 0xb69c274), (char)(KeyProviderA.keyA() ^ 0x2c91ebf2), (char)(KeyProviderB.keyB() ^ 0xb69c22b)))) {
            return codeFourteen;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c2f9), (char)(KeyProviderA.keyA() ^ 0x2c91ebb7), (char)(SeedTable.seed() ^ 0x75958440)))) {
            return codeFifteen;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c2b4), (char)(KeyProviderA.keyA() ^ 0x2c91eb45)))) {
            return codeSixteen;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91ebc7), (char)(StringDecoderC.keyC() ^ 0x801b86dc)))) {
            return codeSeventeen;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x759584fa), (char)(KeyProviderA.keyA() ^ 0x2c91eb5b), (char)(KeyProviderA.keyA() ^ 0x2c91eb4e)))) {
            return codeEighteen;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91ebaa), (char)(SeedTable.seed() ^ 0x75958443)))) {
            return codeNineteen;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c264), (char)(SeedTable.seed() ^ 0x7595845c), (char)(SeedTable.seed() ^ 0x75958443)))) {
            return codeTwenty;
        }
        return -1; // Unknown code
    }

    public static boolean isKnownCode(int code) {
        if (code != codeFour &&
                code != codeSix &&
                code != codeSeven &&
                code != codeFive &&
                code != codeEight &&
                code != codeTen &&
                code != codeEleven &&
                code != codeNine &&
                code != codeTwelve &&
                code != codeZero &&
                code != codeTwo &&
                code != codeThree &&
                code != codeOne &&
                code != codeThirteen &&
                code != codeFifteen &&
                code != codeSixteen &&
                code != codeFourteen &&
                code != codeSeventeen &&
                code != codeNineteen &&
                code != codeTwenty) {
            int value = guardValue;
            if (value * (guardStep() + value) % guardModulus != 0) {
                guardValue = 56;
                guardRemainder = 72;
            }
            if (code != codeEighteen) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSpecialCommand(String command) {
        if (command.equals(StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x759584cf), (char)(KeyProviderB.keyB() ^ 0xb69c224))) ||
                command.equals(StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x759584a6), (char)(KeyProviderB.keyB() ^ 0xb69c22e))) ||
                command.equals(StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91eb71), (char)(SeedTable.seed() ^ 0x75958440)))) {
            return true;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c24d), (char)(StringDecoderC.keyC() ^ 0x801b86cd), (char)(SeedTable.seed() ^ 0x75958444))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91eb59), (char)(StringDecoderC.keyC() ^ 0x801b86cb), (char)(KeyProviderB.keyB() ^ 0xb69c22d))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x759584a4), (char)(SeedTable.seed() ^ 0x75958424), (char)(StringDecoderC.keyC() ^ 0x801b86d9)))) {
            return true;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x75958432), (char)(KeyProviderB.keyB() ^ 0xb69c22f)))) {
            return true;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c2e5), (char)(SeedTable.seed() ^ 0x759584ab), (char)(KeyProviderB.keyB() ^ 0xb69c22b))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c204), (char)(KeyProviderB.keyB() ^ 0xb69c233), (char)(KeyProviderB.keyB() ^ 0xb69c22f))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91eb2b), (char)(KeyProviderB.keyB() ^ 0xb69c258), (char)(KeyProviderB.keyB() ^ 0xb69c22a))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91ebf3), (char)(KeyProviderB.keyB() ^ 0xb69c2b1), (char)(KeyProviderB.keyB() ^ 0xb69c22d)))) {
            return true;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(StringDecoderC.keyC() ^ 0x801b86c1), (char)(StringDecoderC.keyC() ^ 0x801b86f7), (char)(KeyProviderA.keyA() ^ 0x2c91eb4e)))) {
            return true;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b860e), (char)(SeedTable.seed() ^ 0x75958440))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(StringDecoderC.keyC() ^ 0x801b8664), (char)(KeyProviderB.keyB() ^ 0xb69c267), (char)(StringDecoderC.keyC() ^ 0x801b86d8)))) {
            return true;
        }
        char first = (char)(StringDecoderC.keyC() ^ 0x801b8612);
        char second = (char)(SeedTable.seed() ^ 0x759584c3);
        int value = guardValue;
        if ((value + guardStep()) * value % guardModulus != guardRemainder) {
            guardValue = guardReset();
            guardRemainder = 11;
        }
        if (command.equals(StringDecoder.decodeTriple("", first, second, (char)(KeyProviderB.keyB() ^ 0xb69c228))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91eb1e), (char)(KeyProviderB.keyB() ^ 0xb69c2fd), (char)(StringDecoderC.keyC() ^ 0x801b86d8))) ||
                command.equals(StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b86f5), (char)(KeyProviderA.keyA() ^ 0x2c91eb49))) ||
                command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c2b6), (char)(KeyProviderA.keyA() ^ 0x2c91eb04), (char)(SeedTable.seed() ^ 0x75958440)))) {
            return true;
        }
        if (command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c2af), (char)(KeyProviderA.keyA() ^ 0x2c91eb78), (char)(KeyProviderB.keyB() ^ 0xb69c22e)))) {
            return true;
        }
        if (command.equals(StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c229), (char)(KeyProviderB.keyB() ^ 0xb69c22f)))) {
            return true;
        }
        return command.equals(StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91eb7b), (char)(SeedTable.seed() ^ 0x7595846a), (char)(KeyProviderB.keyB() ^ 0xb69c22a)));
    }

    public static String commandForCode(int code) throws IllegalArgumentException {
        switch (code) {
            case codeFour:
                return StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b86f6), (char)(KeyProviderA.keyA() ^ 0x2c91eb4e));
            case codeFive:
                return StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c284), (char)(KeyProviderB.keyB() ^ 0xb69c2ee), (char)(SeedTable.seed() ^ 0x75958446));
            case codeSix:
                return StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91eb3d), (char)(KeyProviderA.keyA() ^ 0x2c91eb91), (char)(KeyProviderA.keyA() ^ 0x2c91eb4f));
            case codeSeven:
                return StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c27e), (char)(SeedTable.seed() ^ 0x75958447));
            case codeEight:
                return StringDecoder.decodeTriple("", (char)(StringDecoderC.keyC() ^ 0x801b86c9), (char)(SeedTable.seed() ^ 0x75958473), (char)(KeyProviderB.keyB() ^ 0xb69c22c));
            case codeNine:
                return StringDecoder.decodeTriple("", (char)(StringDecoderC.keyC() ^ 0x801b862b), (char)(StringDecoderC.keyC() ^ 0x801b8699), (char)(KeyProviderB.keyB() ^ 0xb69c22a));
            case codeTen:
                return StringDecoder.decodeTriple("", (char)(StringDecoderC.keyC() ^ 0x801b86a4), (char)(SeedTable.seed() ^ 0x7595849f), (char)(KeyProviderB.keyB() ^ 0xb69c228));
            case codeEleven:
                return StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x7595840d), (char)(SeedTable.seed() ^ 0x75958474), (char)(KeyProviderA.keyA() ^ 0x2c91eb4a));
            case codeTwelve:
                return StringDecoder.decodePair("", (char)(KeyProviderA.keyA() ^ 0x2c91ebf0), (char)(SeedTable.seed() ^ 0x75958445));
            case codeZero:
                return StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x75958489), (char)(KeyProviderA.keyA() ^ 0x2c91eb59), (char)(KeyProviderA.keyA() ^ 0x2c91eb4e));
            case codeTwo:
                return StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b8696), (char)(StringDecoderC.keyC() ^ 0x801b86d1));
            case codeThree:
                return StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x75958491), (char)(KeyProviderB.keyB() ^ 0xb69c22c));
            case codeOne:
                return StringDecoder.decodeTriple("", (char)(KeyProviderA.keyA() ^ 0x2c91eb47), (char)(KeyProviderA.keyA() ^ 0x2c91eb35), (char)(SeedTable.seed() ^ 0x75958447));
            case codeThirteen:
                return StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x75958460), (char)(KeyProviderB.keyB() ^ 0xb69c22c));
            case codeFifteen:
                return StringDecoder.decodeTriple("", (char)(KeyProviderB.keyB() ^ 0xb69c2da), (char)(SeedTable.seed() ^ 0x759584ed), (char)(KeyProviderA.keyA() ^ 0x2c91eb4a));
            case codeSixteen:
                return StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x759584cc), (char)(StringDecoderC.keyC() ^ 0x801b86d9));
            case codeFourteen:
                return StringDecoder.decodePair("", (char)(KeyProviderB.keyB() ^ 0xb69c28d), (char)(KeyProviderA.keyA() ^ 0x2c91eb48));
            case codeSeventeen: {
                int value = guardValue;
                if ((guardIncrement + value) * value % guardModulus != guardRemainder) {
                    guardValue = 65;
                    guardRemainder = guardReset();
                }
                char first = (char)(KeyProviderA.keyA() ^ 0x2c91eb09);
                int key = KeyProviderB.keyB();
                value = guardValue;
                if (value * (guardIncrement + value) % guardModulus != 0) {
                    guardValue = 90;
                    guardRemainder = 65;
                }
                return StringDecoder.decodeTriple("", first, (char)(key ^ 0xb69c2cd), (char)(KeyProviderB.keyB() ^ 0xb69c229));
            }
            case codeEighteen:
                return StringDecoder.decodePair("", (char)(SeedTable.seed() ^ 0x7595845e), (char)(KeyProviderA.keyA() ^ 0x2c91eb4a));
            case codeNineteen:
                return StringDecoder.decodePair("", (char)(StringDecoderC.keyC() ^ 0x801b8674), (char)(StringDecoderC.keyC() ^ 0x801b86d8));
            case codeTwenty:
                return StringDecoder.decodeTriple("", (char)(SeedTable.seed() ^ 0x75958433), (char)(KeyProviderA.keyA() ^ 0x2c91eb80), (char)(SeedTable.seed() ^ 0x75958440));
            default:
                return "";
        }
    }
}
