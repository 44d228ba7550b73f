package callback;

/**
 * Receives one value when an operation is done.
 */
public interface Callback2<T> {
    void onCall(T value);

    /** Runs the callback for a caller that has no value to pass. */
    default void execute() {
        onCall(null);
    }
}
