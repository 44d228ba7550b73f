package page;

/**
 * A screen or dialog that hosts loading views; holders ask it whether it is still usable before
 * they touch it.
 */
public interface LoadingHost {
    /** True once the host is finishing, destroyed or detached. */
    boolean isUnavailable();

    /** Shows the host's loading dialog with no message; nothing by default. */
    default void showDefaultLoadingDialog() {
    }

    default boolean isBaseWindowNull() {
        return isUnavailable();
    }

    default boolean isActivityInvalid() {
        return isUnavailable();
    }
}
