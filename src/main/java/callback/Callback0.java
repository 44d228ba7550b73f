package callback;

/**
 * Called with no argument when an operation is done.
 */
public interface Callback0 {
    void onCall();
}
