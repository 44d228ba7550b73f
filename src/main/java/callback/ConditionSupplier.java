package callback;

/**
 * Supplies a value (often a condition) when asked.
 */
public interface ConditionSupplier<T> {
    T onCall();

    /** Calls {@link #onCall()} and drops its result. */
    default void run() {
        onCall();
    }
}
