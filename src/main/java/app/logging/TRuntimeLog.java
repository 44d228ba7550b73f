package app.logging;

import android.os.Build;
import android.util.Log;

/**
 * A class to compartmentalize our logging.
 */
public final class TRuntimeLog {
    // cannot be instantiated
    private TRuntimeLog() {
    }

    /**
     * Joins tag and postfix and cuts the result to 23 characters. With the 9-character "TRuntime."
     * prefix, 14 characters of the caller's tag survive.
     */
    private static String truncateTag (String tag, String postfix) {
        String messy = tag + postfix;
        if(messy.length() > 23) return messy.substring(0, 23);
        else return messy;
    }
    /**
     * Log a debug message.
     *
     * @param tag    An identifying tag for the log message
     * @param format The message to print to the log
     * @param arg0   The first item to pass to the format
     */
    public static void debug(String tag, String format, Object arg0) {
        tag = tagFor(tag);

        // The message is formatted only when the level is loggable, so disabled levels skip the
        // String.format cost.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg0));
        }
    }

    /**
     * Log a debug message.
     *
     * @param tag    An identifying tag for the log message
     * @param format The message to print to the log
     * @param args   The vararg items to pass to the format
     */
    public static void debugVarargs(String tag, String format, Object... args) {
        tag = tagFor(tag);

        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, args));
        }
    }

    /**
     * Log an error message.
     *
     * @param tag    An identifying tag for the log message
     * @param format The message to print to the log
     * @param e      The exception to print out the stacktrace
     */
    public static void error(String tag, String format, Throwable e) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.ERROR)) {
            // Here format is passed as the message without formatting; e supplies the stack trace.
            Log.e(tag, format, e);
        }
    }

    /**
     * Return the tag prefixed with our package.
     *
     * @param tag An identifying tag for the log message
     * @return and identifying tag with a prefix
     */
    private static String tagFor(String tag) {
        // Before Android O, Log.isLoggable rejects tags longer than 23 characters, so the prefixed
        // tag is truncated only on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return truncateTag("TRuntime.",tag);
        }
        else return "TRuntime." + tag;
    }

    /**
     * Log an informational message.
     *
     * @param tag    An identifying tag for the log message
     * @param format The message to print to the log
     * @param arg0   The first item to pass to the format
     */
    public static void info(String tag, String format, Object arg0) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(format, arg0));
        }
    }

    /**
     * Log a warning message.
     *
     * @param tag    An identifying tag for the log message
     * @param format The message to print to the log
     * @param arg0   The first item to pass to the format
     */
    public static void warn(String tag, String format, Object arg0) {
        tag = tagFor(tag);
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, String.format(format, arg0));
        }
    }
}
