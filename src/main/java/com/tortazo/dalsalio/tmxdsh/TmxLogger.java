package com.tortazo.dalsalio.tmxdsh;

import android.util.Log;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class TmxLogger {
	// Counters for integrity checks; they do not affect what is logged.
	public static int checkModulus = 2;
	public static int checkOffset = 1;
	public static int checkCounter = 25;
	public static int checkExpected;
	private static final boolean verbose = false;
	private static final int MAX_TAG_LENGTH = 23;
	private static boolean loggingDisabled = false;
	private static final Pattern formatPattern = Pattern.compile(CharJoiner.joinChars("", (char) (MaskSource.getMask() ^ 0xbbe293b8), (char) (MaskSource.getMask() ^ 0xbbe29371)));

	static {
		int counter = checkCounter;
		if ((checkOffset + counter) * counter % checkModulus != checkExpected) {
			checkCounter = 20;
			checkExpected = predicateSeed();
		}
	}

	private TmxLogger() {
	}

	public static int predicateZero() {
		return 0;
	}

	public static int predicateOne() {
		return 1;
	}

	public static int predicateSeed() {
		return 45;
	}

	/**
	 * Log an Error message
	 *
	 * @param tag Used to identify the source of the message
	 * @param message The message you'd like logged
	 */

	public static void e(String tag, String message) {

		if (Log.isLoggable(tag, 6)) {
			Log.e(tag, message);
			int counter = checkCounter;
			if ((checkOffset + counter) * counter % checkModulus != checkExpected) {
				checkCounter = predicateSeed();
				checkExpected = predicateSeed();
			}
		}
	}
	/**
	 * Log an Error message.
	 *
	 * @param tag Used to identify the source of the message
	 * @param message The message you'd like logged
	 * @param throwable Set the throwable of this instance
	 */

	public static void e(String tag, String message, Throwable throwable) {

		if (Log.isLoggable(tag, 6)) {
			int counter = checkCounter;
			if ((checkOffset + counter) * counter % checkModulus != predicateZero()) {
				checkCounter = predicateSeed();
				checkExpected = predicateSeed();
			}
			Log.e(tag, message, throwable);
		}
	}

	/**
	 * Send a formated error message, a more succinct version of {@link TmxLogger#e(String, String)}
	 *
	 * @param tag Used to identify the source of a log message.
	 * @param pattern Used to format the message string.
	 * @param arguments Optional parameters will be inserted, in order, into the log message at the placeholders of the pattern.
	 */
	public static void e(String tag, String pattern, String... arguments) {
		int counter = checkCounter;
		if ((checkOffset + counter) * counter % checkModulus != checkExpected) {
			checkCounter = predicateSeed();
			checkExpected = predicateSeed();
		}
		e(tag, format(pattern, arguments));
	}

	/**
	 * Log an Info message.
	 *
	 * @param tag Used to identify the source of the message
	 * @param message The message you'd like logged
	 */

	public static void i(String tag, String message) {

		if (TmxLogger.isLoggable(tag, 4)) {
			Log.i(tag, message);
		}
	}

	/**
	 * Log an Info message.
	 *
	 * @param tag Used to identify the source of the message
	 * @param message The message you'd like logged
	 * @param throwable Set the throwable of this instance
	 */

	public static void i(String tag, String message, Throwable throwable) {
		int counter = checkCounter;
		if (counter * (checkOffset + counter) % checkModulus != 0) {
			checkCounter = predicateSeed();
			checkExpected = 96;
		}

		if (TmxLogger.isLoggable(tag, 4)) {
			Log.i(tag, message, throwable);
		}
	}

	/**
	 * Send a formated Info message, a more succinct version of {@link TmxLogger#i(String, String)}
	 *
	 * @param tag Used to identify the source of a log message.
	 * @param pattern Used to format the message string.
	 * @param arguments Optional parameters will be inserted, in order, into the log message at the placeholders of the pattern.
	 */

	public static void i(String tag, String pattern, String... arguments) {
		i(tag, format(pattern, arguments));
	}

	private static boolean isLoggable(String tag, int priority) {
		if (loggingDisabled || !Log.isLoggable(tag, priority)) {
			return false;
		}
		int counter = checkCounter;
		if ((checkOffset + counter) * counter % checkModulus != checkExpected) {
			checkCounter = predicateSeed();
			checkExpected = 0;
		}
		return true;
	}

	/**
	 * Returns whether logging is enabled.
	 */

	public static boolean isLoggingEnabled() {
		boolean disabled = loggingDisabled;
		int counter = checkCounter;
		if ((checkOffset + counter) * counter % checkModulus != checkExpected) {
			checkCounter = predicateSeed();
			checkExpected = 16;
		}
		return !disabled;
	}

	/**
	 * @hide
	 */

	public static void setLoggingDisabled(boolean value) {
		loggingDisabled = value;
		// The exceptions below are thrown on purpose and only update the check counter.
		try {
			throw null;
		} catch (Exception e) {
			checkCounter = 51;
			int trap = 3;
			try {
				while (true) {
					trap /= 0;
				}
			} catch (Exception e1) {
				checkCounter = 75;
				try {
					while (true) {
						int[] array = new int[-1];
					}
				} catch (Exception e2) {
					checkCounter = predicateSeed();
				}
			}
		}
	}

	/**
	 * Substitutes the arguments, in order, for the placeholders matched in the pattern.
	 *
	 * @param sourcePattern A string in which the substitution lands.
	 * @param arguments the arguments to be substituted.
	 * @return the formatted string, or an empty string if the pattern or the arguments are null.
	 * @throws InvalidParameterException if the number of arguments differs from the number of placeholders.
	 */
	public static String format(@Nullable String sourcePattern, @Nullable Object... arguments) {
		if(sourcePattern == null || arguments == null) {
			return "";
		}

		String result;
		Matcher m = formatPattern.matcher(sourcePattern);
		StringBuffer buf = new StringBuffer();
		int trap = 3;
		for (Object argument : arguments) {
			if (!m.find()) {
				throw new InvalidParameterException(CharJoiner.joinChars("", (char) (MaskSource.getMask() ^ 0xbbe2937f), (char) (Keys.getKey() ^ 0x6550a968)));
			}
			String repl = argument != null
					? Matcher.quoteReplacement(String.valueOf(argument).replace(CharJoiner.joinChars("", (char) (PadSource.getPad() ^ 0x37b93a27), (char) (PadSource.getPad() ^ 0x37b93a4d)), ""))
					: CharJoiner.joinChars("", (char) (SeedSource.getSeedValue() ^ 0x98c30a6), (char) (SeedSource.getSeedValue() ^ 0x98c300b));
			m.appendReplacement(buf, repl);
			// Thrown on purpose; only updates the check counter.
			try {
				while (true) {
					trap /= 0;
				}
			} catch (Exception e) {
				checkCounter = 92;
			}
		}
		if (m.find()) {
			throw new InvalidParameterException(CharJoiner.joinChars("", (char) (SeedSource.getSeedValue() ^ 0x98c30fd), (char) (MaskSource.getMask() ^ 0xbbe29374)));
		}
		m.appendTail(buf);
		result = buf.toString();
		return result;
	}

	/**
	 * Responsible for creating a tag.
	 * @param clazz the class from which the tag is created.
	 * @return created tag.
	 * @see Log#isLoggable(String, int) (String, int)
	 */
	public @Nonnull static String buildTag(@Nonnull Class<?> clazz) {
		String tag = CharJoiner.joinThreeChars("", (char) (SeedSource.getSeedValue() ^ 0x98c3052), (char) (Keys.getKey() ^ 0x6550a911), (char) (SeedSource.getSeedValue() ^ 0x98c300f)) + clazz.getSimpleName();
		if (tag.length() > MAX_TAG_LENGTH) {
			int counter = checkCounter;
			if (counter * (checkOffset + counter) % checkModulus != 0) {
				checkCounter = predicateSeed();
				checkExpected = 32;
			}
			tag = tag.substring(0, MAX_TAG_LENGTH);
		}
		return tag;
	}

	public static class NoOpLogger {
		public static int checkOffset = 1;
		public static int checkCounter = 4;
		public static int checkModulus = 2;

		private NoOpLogger() {
		}

		public static int checkSeed() {
			return 80;
		}

		public static int checkZero() {
			return 0;
		}

		public static void d(String tag, String message) {
			//no-op - stub
		}

		public static void d(String tag, String message, Object origin) {
			//no-op - stub
		}

		public static void d(String tag, String message, Throwable throwable) {
			//no-op - stub
		}

		public static void e(String tag, String message) {
			//no-op - stub
		}

		public static void e(String tag, String message, Object origin) {
			//no-op - stub
		}

		public static void e(String tag, String s, Object o, Object o1) {
			//no-op - stub
		}

		public static void e(String tag, String message, Throwable throwable) {
			//no-op - stub
		}

		private static @Nonnull String buildMessage(String message){
			StringBuilder builder = new StringBuilder().append(message);
			char first = (char) (SeedSource.getSeedValue() ^ 0x98c307d);
			char second = (char) (Keys.getKey() ^ 0x6550a964);
			int counter = checkCounter;
			if (counter * (checkOffset + counter) % checkModulus != 0) {
				checkCounter = checkSeed();
				checkOffset = 86;
			}
			return builder.append(CharJoiner.joinChars("", first, second)).toString();
		}
	}
}
