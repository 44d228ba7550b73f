package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * A short toast that does not stack up: the same text is shown again only after the previous
 * toast of it has had time to disappear, so repeated taps show it once.
 */
public class AntiShakeClosure {
    /** Toast.LENGTH_SHORT lasts about two seconds. */
    static final long REPEAT_INTERVAL_MS = 2000L;

    private static String lastText;
    private static long lastShownAt;

    private final Context context;
    private final String text;

    public AntiShakeClosure(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    /**
     * Returns whether a toast was shown; an empty text or a repeat within the interval shows
     * nothing.
     */
    public boolean show() {
        if (context == null || text == null || text.isEmpty()) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        synchronized (AntiShakeClosure.class) {
            if (text.equals(lastText) && now - lastShownAt < REPEAT_INTERVAL_MS) {
                return false;
            }
            lastText = text;
            lastShownAt = now;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        return true;
    }
}
