/*
 * Builds class-based log tags and fills the matches of a placeholder pattern with arguments. The
 * pattern and every literal here come from StringDecoder at run time, keyed by values from the
 * mixer classes. The static block compiles PLACEHOLDER_PATTERN once, at class load, before format
 * can use it. Log offers d and e entry points whose bodies are empty, so calling them produces no
 * output. The guard counters are public static fields read and written by the static block,
 * buildTag and format, with no synchronization.
 */
package com.tortazo.dalsalio.codec;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Log tag construction, placeholder formatting and logging entry points.
 */
public final class Logger {

    private static final boolean debugEnabled = false;

    /**
     * buildTag enforces this bound by cutting the tag short, never by rejecting it.
     */
    private static final int MAX_TAG_LENGTH = 23;

    // Counters read and updated by the consistency checks in this class.
    public static int guardIncrement = 1;
    public static int guardModulus;
    public static int guardValue;
    public static int guardTarget;

    /**
     * Compiled once and shared by every format call; each call makes its own Matcher from it.
     */
    private static final Pattern PLACEHOLDER_PATTERN;

    static {
        guardValue = 79;
        guardModulus = 2;
        int seed = StateMixer.nextSeed();
        int value = guardValue;
        if (value * (guardIncrement + value) % guardModulus != 0) {
            guardValue = 69;
            guardTarget = guardReset();
        }
        // The first key char reuses the StateMixer seed read at the top of this block, so that
        // read must stay ahead of this call.
        PLACEHOLDER_PATTERN = Pattern.compile(StringDecoder.decode("", (char) (seed ^ 0x97cc90cd),
                (char) (LongMixer.nextSeed() ^ 0xf421e902)));
    }

    private Logger() { }

    /**
     * Prepends a decoded prefix to the class's simple name and keeps at most MAX_TAG_LENGTH
     * characters; a 30-character prefix plus name keeps its first 23. An anonymous class has an
     * empty simple name, which leaves just the prefix.
     */
    @Nonnull
    public static String buildTag(@Nonnull Class<?> cls) {
        String tag = StringDecoder.decode("", (char) (SeedMixer.nextSeed() ^ 0x98c4adb4),
                (char) (SeedMixer.nextSeed() ^ 0x98c4adde)) + cls.getSimpleName();
        int value = guardValue;
        if ((guardIncrement + value) * value % guardModulus != guardTarget) {
            guardValue = 90;
            guardTarget = guardReset();
        }
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    /**
     * Replaces each placeholder match in order with the corresponding argument.
     * Throws if args and placeholders disagree.
     */
    public static String format(@Nullable String format, @Nullable Object... args) {
        // Passing a bare null as the varargs array hits the args check and gives an empty string,
        // while a cast (Object) null makes a one-element array that is formatted below.
        if (format == null || args == null) return "";

        Matcher matcher = PLACEHOLDER_PATTERN.matcher(format);
        StringBuffer sb = new StringBuffer();

        // Each argument takes the next match in order: with two matches and args (a, b), both are
        // replaced and the loop ends; with a third argument, its find fails and throws.
        for (Object arg : args) {
            if (matcher.find()) {
                String replacement;
                if (arg != null) {
                    int value = guardValue;
                    if (value * (guardOne() + value) % guardTwo() != 0) {
                        guardValue = guardReset();
                        guardTarget = 15;
                    }
                    // Every occurrence of a decoded substring is removed from the argument's text,
                    // which is then quoted so that $ and \ are copied literally instead of being
                    // read as group references by appendReplacement.
                    replacement = Matcher.quoteReplacement(String.valueOf(arg)
                            .replace(StringDecoder.decodeExtended("",
                                    (char) (SeedMixer.nextSeed() ^ 0x98c4adc3),
                                    (char) (StateMixer.nextSeed() ^ 0x97cc9061),
                                    (char) (StateMixer.nextSeed() ^ 0x97cc902c)), ""));
                } else {
                    // A null argument is replaced by a fixed decoded string.
                    replacement = StringDecoder.decode("",
                            (char) (StateMixer.nextSeed() ^ 0x97cc9060),
                            (char) (KeyMixer.nextSeed() ^ 0x92cb8e62));
                }
                // Copies the text between the previous match and this one, then the replacement,
                // into sb.
                matcher.appendReplacement(sb, replacement);
            } else {
                throw new InvalidParameterException(StringDecoder.decodeExtended("",
                        (char) (StateMixer.nextSeed() ^ 0x97cc90ef),
                        (char) (StateMixer.nextSeed() ^ 0x97cc90cb),
                        (char) (KeyMixer.nextSeed() ^ 0x92cb8e65)));
            }
        }

        // One more find after the loop catches leftover matches, so two matches with a single
        // argument throw here. Only when the counts agree does appendTail copy the text after the
        // last match; with no args and no matches, the format comes back unchanged.
        if (matcher.find()) {
            throw new InvalidParameterException(StringDecoder.decode("",
                    (char) (StateMixer.nextSeed() ^ 0x97cc900c),
                    (char) (KeyMixer.nextSeed() ^ 0x92cb8e67)));
        } else {
            matcher.appendTail(sb);
        }
        return sb.toString();
    }

    public static int guardTwo() {
        return 2;
    }

    public static int guardReset() {
        return 67;
    }

    public static int guardOne() {
        return 1;
    }

    /**
     * Keeps its own guard counters, separate from the outer fields of the same names; its guardOne
     * and guardReset hide the outer ones inside this class.
     */
    public static class Log {

        // Counters read and updated by the consistency check in this class.
        public static int guardModulus = 2;
        public static int guardTarget;
        public static int guardIncrement = 1;
        public static int guardValue = 58;

        private Log() { }

        // Logging entry points with empty bodies.
        public static void d(String tag, String message) { }

        public static void e(String tag, String message) { }

        public static void e(String tag, String message, Object arg) { }

        public static void e(String tag, String message, Object arg, Object arg2) { }

        @Nonnull
        private static String decorate(String message) {
            StringBuilder builder = new StringBuilder().append(message)
                    .append(StringDecoder.decode("", (char) (StateMixer.nextSeed() ^ 0x97cc902c),
                            (char) (KeyMixer.nextSeed() ^ 0x92cb8e61)));
            int value = guardValue;
            if (value * (guardOne() + value) % guardModulus != 0) {
                guardValue = 57;
                guardTarget = 69;
            }
            return builder.toString();
        }

        public static int guardOne() {
            return 1;
        }

        public static int guardReset() {
            return 42;
        }
    }
}
