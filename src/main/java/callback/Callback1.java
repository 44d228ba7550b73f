package callback;

/**
 * Receives one value when an operation is done.
 */
public interface Callback1<T> {
    void onCall(T value);
}
