package pullrefresh.lizhiyun.com.baselibrary.view.countdown;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Runs one countdown per view on the view's own thread: a tick at once and then once a second
 * until the end time. Starting another countdown on the view, or hiding it through
 * {@link #setVisibility(View, int)}, stops the one before, so a recycled list row never shows an
 * old item's time.
 */
public final class CountDownHelper {

    private static final long TICK = 1000L;
    private static final Map<View, Runnable> RUNNING = new WeakHashMap<>();

    private CountDownHelper() {
    }

    /**
     * Counts down from {@code now} to {@code end} (both in milliseconds of the same clock).
     * With {@code hideWhenFinished} the view is hidden when the time is up.
     */
    public static void start(final View view, long now, long end, final CountDownCallback callback,
                             final boolean hideWhenFinished) {
        cancel(view);
        final long finishAt = SystemClock.elapsedRealtime() + Math.max(0L, end - now);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (RUNNING.get(view) != this) {
                    return;
                }
                long left = finishAt - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    RUNNING.remove(view);
                    callback.onTick(0L);
                    callback.onFinished();
                    if (hideWhenFinished) {
                        view.setVisibility(View.GONE);
                    }
                    return;
                }
                callback.onTick(left);
                // The tick may have stopped this countdown (a hidden view).
                if (RUNNING.get(view) == this) {
                    view.postDelayed(this, Math.min(TICK, left));
                }
            }
        };
        RUNNING.put(view, tick);
        tick.run();
    }

    /** Sets the view's visibility; hiding it with GONE also stops its countdown. */
    public static void setVisibility(View view, int visibility) {
        if (visibility == View.GONE) {
            cancel(view);
        }
        view.setVisibility(visibility);
    }

    private static void cancel(View view) {
        Runnable running = RUNNING.remove(view);
        if (running != null) {
            view.removeCallbacks(running);
        }
    }
}
