package callback;

/**
 * Receives one value when an operation is done.
 */
public interface Callback<T> {
    void onCall(T value);
}
