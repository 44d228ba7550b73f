package com.sytavel.obmeza.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers: joining address parts and the font-colour markup that Html.fromHtml renders.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for a non-empty string of ASCII digits only. */
    public static boolean isNumeric(String s) {
        return !isEmpty(s) && s.matches("[0-9]+");
    }

    /**
     * Joins the non-empty parts with the separator: join(" ", "A", null, "", "B") gives "A B".
     */
    public static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts == null) {
            return "";
        }
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /** Wraps text in a font tag of the given colour: ("$5", "#f1435a") gives "<font color='#f1435a'>$5</font>". */
    public static String wrapWith(String text, String color) {
        return "<font color='" + color + "'>" + text + "</font>";
    }

    public static String wrapWithColor(String text, String color) {
        return wrapWith(text, color);
    }

    public static String toColorHtml(String text, String color) {
        return wrapWith(text, color);
    }

    public static String colorText(String text, String color) {
        return wrapWith(text, color);
    }

    public static String colorize(String text, String color) {
        return wrapWith(text, color);
    }

    /** Replaces every match of regex in the buffer, in place. */
    public static void replaceAll(StringBuffer buffer, String regex, String replacement) {
        Matcher matcher = Pattern.compile(regex).matcher(buffer);
        String replaced = matcher.replaceAll(Matcher.quoteReplacement(replacement));
        buffer.setLength(0);
        buffer.append(replaced);
    }
}
