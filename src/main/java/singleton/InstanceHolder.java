package singleton;

/**
 * The shared object a screen keeps while it is open; the screen resets it when it closes.
 */
public final class InstanceHolder {
    private static Object instance;

    private InstanceHolder() {
    }

    public static synchronized void reset() {
        instance = null;
    }
}
