package intercept;

/**
 * Lets a field hand its taps to something else (e.g. an address search screen) instead of
 * editing itself, while the rule is enabled.
 */
public interface InterceptRule {
    boolean isInterceptEnabled();

    /** Called once per tap the field gave up. */
    void onIntercepted();

    default boolean shouldIntercept() {
        return isInterceptEnabled();
    }

    default void onIntercept() {
        onIntercepted();
    }
}
