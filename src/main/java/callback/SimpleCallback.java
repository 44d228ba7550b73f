package callback;

/**
 * An action with no argument and no result.
 */
public interface SimpleCallback {
    void onCall();
}
