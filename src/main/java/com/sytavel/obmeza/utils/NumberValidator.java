/*
 * Checks whether a ten-digit string starting with 1 or 2 passes a mod-10 checksum in which digits
 * at even indices are doubled and reduced to their digit sum while digits at odd indices are added
 * unchanged. The two private helpers serve only that doubling step: padString left-pads a doubled
 * value to two characters using repeatToLength, so its tens and units digits can be read by
 * position.
 */
package com.sytavel.obmeza.utils;

import android.text.TextUtils;

public class NumberValidator {

    /**
     * Builds a string of exactly num characters by repeating str and cutting the last copy short;
     * e.g. str "ab" with num 5 gives "ab", then "abab", then the remaining 1 adds "a" for "ababa".
     * When num is an exact multiple, the last pass appends an empty substring.
     */
    private static String repeatToLength(String str, int num){
        String result = "";
        boolean isFirstParagraph = true;
        if(num < str.length()){
            result = str.substring(0, num);
        }else{
            while (num >= 0){
                if(num >=  str.length()){
                    result = isFirstParagraph ? str : result + str;
                }else{
                    String currentStr = str.substring(0, num);
                    result = isFirstParagraph ? currentStr : result + currentStr;
                    break;
                }
                num = num - str.length();
                isFirstParagraph = false;
            }
        }
        return result;
    }

    /**
     * padLeft picks the side: "STR_PAD_RIGHT", "STR_PAD_LEFT", or any other value to pad both
     * sides; a string already at or above length is returned unchanged.
     */
    private static String padString(String str, int length, String padStr, String padLeft){
        String result = "";
        int countPadStr = length - str.length();
        if(countPadStr <= 0){
            result = str;
        }else if(padLeft.equals("STR_PAD_RIGHT")){
            result = str + repeatToLength(padStr, countPadStr);
        }else if(padLeft.equals("STR_PAD_LEFT")){
            result = repeatToLength(padStr, countPadStr) + str;
        }else{
            // countPadStr / 2 is integer division before Math.ceil, so forwardPad is the lower
            // half and the right side gets the rest, e.g. 3 pad characters split as 1 before and 2
            // after.
            int forwardPad = (int)(Math.ceil(countPadStr / 2));
            String first = repeatToLength(padStr, forwardPad);
            String behind = repeatToLength(padStr, countPadStr - forwardPad);
            result =  first + str + behind;
        }
        return result;
    }

    public static boolean isValidChecksum(String presxid){
        if(TextUtils.isEmpty(presxid)){
            return false;
        }
        // Whitespace is trimmed before the numeric and length checks run.
        presxid = presxid.trim();
        boolean isdigital = StringUtil.isNumeric(presxid);
        if(!isdigital) {
            return false;
        }
        int length = 10;
        int taiwanesexidLength = presxid.length();
        if(taiwanesexidLength != length){
            return false;
        }

        //確認首碼是否為 1 or 2
        int codeFirst = Integer.parseInt(presxid.substring(0,1));
        if(codeFirst != 1 && codeFirst != 2){
            return false;
        }
        // Worked example: "1000000008" doubles the 1 at index 0 to 2 and adds the 8 at odd index
        // 9, totalling 10, which is divisible by 10, so it is valid.
        int checkSum = 0;
        for (int i = 0; i < taiwanesexidLength; i++) {
            if(i % 2 == 0){
                /*
                 * 單數相加取個位數與十位數
                 * 2*5 = 1 0
                 *
                 * */
                int pointN = Integer.parseInt(presxid.substring(i,i+1));
                pointN = pointN * 2;
                // Doubled digits range from 0 to 18; padding to two characters makes the split
                // uniform, e.g. 8 becomes "08" for 0 + 8, and 14 gives 1 + 4 = 5.
                String strPointN = padString(String.valueOf(pointN),2, "0", "STR_PAD_LEFT");
                int ten = Integer.parseInt(strPointN.substring(0,1));
                int unit = Integer.parseInt(strPointN.substring(1,2));
                int result = ten + unit;
                checkSum = checkSum + result;
            }else{
                /*
                 * 雙數相加
                 *
                 * */
                int doubleN = Integer.parseInt(presxid.substring(i,i+1));
                checkSum = checkSum + doubleN;
            }
        }

        return checkSum % 10 == 0 ;
    }
}
