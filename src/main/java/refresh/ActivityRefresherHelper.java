package refresh;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs something once two things have both happened to a screen, in either order: a sticky
 * event arrived and the window got focus. A screen registers a key, reports each event with
 * check, and check answers true exactly once, when the second of the two is reported.
 */
public final class ActivityRefresherHelper {
    public static final int sticky_event_received = 1;
    public static final int activity_window_focused = 2;
    private static final int BOTH = sticky_event_received | activity_window_focused;
    private static final int DONE = 4;

    private static final Map<String, Integer> STATES = new HashMap<>();

    private ActivityRefresherHelper() {
    }

    public static synchronized void register(String key) {
        STATES.put(key, 0);
    }

    /**
     * Notes that the event happened for key.
     *
     * @return true the first time both events have happened; false for an unregistered key
     */
    public static synchronized boolean check(String key, int event) {
        Integer state = STATES.get(key);
        if (state == null || (state & DONE) != 0) {
            return false;
        }
        state |= event;
        if ((state & BOTH) == BOTH) {
            STATES.put(key, state | DONE);
            return true;
        }
        STATES.put(key, state);
        return false;
    }
}
