package callback;

/**
 * Takes one value and answers with a result.
 */
public interface ValueCallback2<T, R> {
    R onCall(T value);
}
