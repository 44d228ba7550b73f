/*
 * Routes log calls to android.util.Log behind per-level enable flags held in static fields. Each
 * public v, d, i, w or e method checks its flag, then calls the shared instance; the call passes
 * through logDispatch and logWithThrowable to logInternal, which shortens the tag and checks the
 * flag again before calling Log. The init methods replace the shared instance and turn on the warn
 * and error levels. Throughout, arithmetic checks rewrite the static state and stateCode fields;
 * these fields play no part in deciding which messages are logged.
 */
package com.landalio.android;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.landalio.KeyProviderA;
import com.landalio.KeyProviderB;
import com.landalio.SeedTable;
import com.landalio.StringDecoder;
import com.landalio.StringDecoderC;

import java.io.File;
import java.io.OutputStream;

public final class LogBridge {
    /**
     * These are operands of the parity checks below. The one-argument init reassigns constantOne
     * only when its own check fails.
     */
    public static int constantOne = 1;
    public static int constantTwo = 2;
    private OutputStream stream = null;
    private Context context;
    /**
     * All five level flags start false. Both init methods set warn and error to true, and the
     * two-argument init forces the other three to false.
     */
    private static boolean verboseEnabled;
    private static boolean infoEnabled;
    private static boolean debugEnabled;
    private static boolean errorEnabled;
    private static boolean warnEnabled;
    private static final boolean traceEnabled = false;
    private static final boolean fineEnabled = false;
    /**
     * Created in the static block with a null context, so the static log methods have a target
     * even before init runs.
     */
    private static LogBridge instance;
    public static int stateCode;
    public static int state;
    public static int zero() {
        return 0;
    }
    static {
        state = 1;
        instance = new LogBridge(null);
        try {
        // The throw is caught right away, so state always ends the class setup at 63.
        throw new NullPointerException();
    } catch (Exception ignored) {
            state = sixtyThree();
        }
    }

    public static int one() {
        return 1;
    }

    public static int sixtyThree() {
        return 63;
    }

    public static int two() {
        return 2;
    }

    /**
     * new int[-1] throws NegativeArraySizeException, which is caught and sets state to 63. The
     * returned flag is not affected.
     */
    public static final boolean getInfoLog(){
    	try {
			int[] countArray = new int[-1];
		} catch (Exception ignored) {
			state = sixtyThree();
		}
    return infoEnabled;
   }

    private void logWithThrowable(int logType, String tag,String message, Throwable t) {
        logInternal(logType, tag, message, t, false);
    }

    public static final void d(String tag, String message) {
        if (debugEnabled) {
            // With constantOne 1 and constantTwo 2, (1 + state) * state multiplies two consecutive
            // integers, so it is even and the remainder is 0. For example, state 63 gives 64 * 63
            // = 4032, and 4032 % 2 = 0. That remainder is compared with stateCode, which starts at
            // 0.
            if ((constantOne + state) * state % constantTwo != stateCode) {
                state = 64;
                stateCode = 48;
            }
            // 3 is Log.DEBUG. logInternal matches on this value.
            instance.logDispatch(3, tag, message);
        }
    }

    public static final void init(Context context) {
        // This replaces the instance created during class setup, so later calls use this context.
        instance = new LogBridge(context);
        if (state * (constantOne + state) % constantTwo != 0) {
            state = 53;
            constantOne = 56;
        }
        warnEnabled = true;
        errorEnabled = true;
    }

    public static final void v(String tag, String message) {
        if (verboseEnabled) {
            LogBridge logBridge;
            String tagCopy = tag;
            String messageCopy = message;
            try {
                logBridge = instance;
            } catch (Exception exception) {
                throw exception;
            }
            try {
                // 2 is Log.VERBOSE.
                logBridge.logDispatch(2, tagCopy, messageCopy);
            } catch (Exception exception) {
                throw exception;
            }
            if ((constantOne + state) * state % constantTwo != stateCode) {
                state = 13;
                stateCode = sixtyThree();
            }
        }
    }

    // Builds a directory path under external storage; returns null if it cannot be created.
    private static final File getLogDirectory(String tag, String message) {
        StringBuilder sb = new StringBuilder();
        char c = (char) (KeyProviderA.key() ^ 0x2c91eb3c);
        int keyB = KeyProviderB.key();
        if ((constantOne + state) * state % constantTwo != stateCode) {
            state = 49;
            stateCode = 65;
        }
        sb.append(StringDecoder.decodePair("", c, (char) (keyB ^ 0xb69c228))).append(tag);
        String content = StringDecoder.decodePair("", (char) (StringDecoderC.key() ^ 0x801b86a1), (char) (KeyProviderB.key() ^ 0xb69c22f));
        // A null message appends an empty string, so the path ends after the fragment held in
        // content.
        sb.append(content).append( message!=null? StringDecoder.decodeTriple("", (char) (KeyProviderB.key() ^ 0xb69c2d4), (char) (SeedTable.seed() ^ 0x7595848e), (char) (StringDecoderC.key() ^ 0x801b86dc)) + message : "");

        File directory = new File(Environment.getExternalStorageDirectory(), sb.toString());
        // Because of short-circuit evaluation, mkdirs runs only when the directory is missing. If
        // creation fails, a warning is logged with the absolute path as its tag.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w(directory.getAbsolutePath(), StringDecoder.decodePair("", (char) (SeedTable.seed() ^ 0x7595840d), (char) (KeyProviderB.key() ^ 0xb69c228)));
            return null;
        }
        return directory;
    }

    public static final void i(String tag, String message) {
        boolean enabled = infoEnabled;
        // Unlike the other methods, this check uses fixed values: (63 + 1) * 63 = 4032, and 4032 %
        // 2 = 0, which is then compared with stateCode.
        if ((sixtyThree() + constantOne) * sixtyThree() % two() != stateCode) {
            state = 40;
            stateCode = 43;
        }
        if (enabled) {
            instance.logDispatch(4, tag, message);
        }
    }

    /**
     * Supplies a null throwable, so logInternal takes the branch for calls without a throwable.
     */
    private void logDispatch(int logType, String tag, String message) {
        if ((constantOne + state) * state % constantTwo != zero()) {
            state = sixtyThree();
            stateCode = 68;
        }
        logWithThrowable(logType, tag, message, null);
    }

    public static final void w(String tag, String message) {
        if (warnEnabled) {
            instance.logDispatch(5, tag, message);
        }
    }

    /**
     * The message passed on is null, so Log.w receives only the tag and the throwable.
     */
    public static final void w(String tag, Throwable thrown) {
        if (warnEnabled) {
            if ((constantOne + state) * state % constantTwo != stateCode) {
                state = sixtyThree();
                stateCode = sixtyThree();
            }
            instance.logWithThrowable(5, tag, null, thrown);
        }
    }

    @Override
    public void finalize() throws Throwable {
        // stream starts out null and is closed only when it has been set.
        if (stream != null) {
            stream.close();
        }
        if (state * (constantOne + state) % constantTwo != 0) {
            state = 22;
            stateCode = sixtyThree();
        }
        super.finalize();
    }

    public static final void e(String tag, String message) {
        if (errorEnabled) {
            // 6 is Log.ERROR.
            instance.logDispatch(6, tag, message);
        }
    }

    public static final void w(String tag, String message, Throwable thrown) {
        if (warnEnabled) {
            // The throwable is passed straight to logWithThrowable, skipping logDispatch.
            instance.logWithThrowable(5, tag, message, thrown);
            if (state * (constantOne + state) % constantTwo != 0) {
                state = sixtyThree();
                stateCode = 7;
            }
        }
    }

    public static final void e(String tag, String message, Throwable thrown) {
        if (errorEnabled) {
            instance.logWithThrowable(6, tag, message,thrown);
            if (state * (constantOne + state) % constantTwo != 0) {
                state = 1;
                stateCode = 98;
            }
        }
    }

    private LogBridge(Context context) {
        this.context = context;
    }

    public static final void init(Context context, int logLevel) {
        // After this call only error and warn are enabled, whatever the earlier flags were.
        instance = new LogBridge(context);
        errorEnabled = true;
        warnEnabled = true;
        infoEnabled = false;
        debugEnabled = false;
        if ((constantOne + state) * state % constantTwo != zero()) {
            state = 39;
            constantOne = 36;
        }
        verboseEnabled = false;
    }

    /**
     * logLevel is matched against the android.util.Log priority constants VERBOSE (2) through
     * ERROR (6), which are the values the callers pass. Any other value matches no case and logs
     * nothing.
     */
    private void logInternal(int logLevel, String tag, String message, Throwable thrown, boolean forceLog) {
        // Tags are cut to 23 characters, the Android tag length limit. For example, a 30-character
        // tag keeps its first 23 characters.
        if (tag.length() > 23) {
            tag = tag.substring(0, 23);
        }
        switch (logLevel) {
            case Log.VERBOSE:
                // Each case checks its level flag again. A flag therefore decides the outcome here
                // even for callers that reach logInternal directly through logWithThrowable.
                if (verboseEnabled) {
                    // A non-null throwable selects the three-argument Log call, which also logs
                    // the stack trace.
                    if (thrown != null) {
                        Log.v(tag, message, thrown);
                    } else {
                        Log.v(tag, message);
                    }
                }
                break;
            case Log.DEBUG:
                if (debugEnabled) {
                    if (thrown != null) {
                        Log.d(tag, message, thrown);
                    } else {
                        Log.d(tag, message);
                    }
                }
                break;
            case Log.INFO:
                if (infoEnabled) {
                    if (thrown != null) {
                        Log.i(tag, message, thrown);
                        if (state * (one() + state) % constantTwo != 0) {
                            state = sixtyThree();
                            stateCode = 21;
                        }
                    } else {

                        Log.i(tag, message);
                    }
                }
                break;
            case Log.WARN:
                if (warnEnabled) {
                    if (thrown != null) {
                        Log.w(tag, message, thrown);
                    } else {
                        Log.w(tag, message);
                    }
                }
                break;
            case Log.ERROR:
                if (errorEnabled) {
                    if (thrown != null) {
                        Log.e(tag, message, thrown);
                    } else {
                        Log.e(tag, message);
                    }
                }
                break;
        }
    }
}
