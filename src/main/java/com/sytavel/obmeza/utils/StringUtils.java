package com.sytavel.obmeza.utils;

public class StringUtils {
    /**
     * 判断字符串是否为null或零长度
     *
     * @param s 要判断的字符串
     * @return 若字符串为null或者零长度,则返回true，否则返回false。
     */
    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as non-empty here.
        return (s == null || s.length() == 0);
    }

    /** Joins the non-empty parts with the separator; null parts are skipped. */
    public static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
