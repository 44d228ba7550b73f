package callback;

/**
 * An action with no argument and no result, handed to a screen or helper to run later.
 */
public interface ActionCallback {
    void onCall();
}
