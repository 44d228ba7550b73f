package functions;

/**
 * Called with any number of arguments.
 */
public interface VarargCallback {
    void onCall(Object... arguments);
}
