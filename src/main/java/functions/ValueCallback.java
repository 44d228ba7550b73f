package functions;

/**
 * Receives one value.
 */
public interface ValueCallback<T> {
    void onCall(T value);
}
