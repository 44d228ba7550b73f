package callback;

/**
 * Result of an upload or save: the path or url it produced and whether it succeeded. A listener
 * that cares about a cancelled operation overrides onCancel.
 */
public interface StateListener {
    void onResult(String result, boolean success);

    default void onCancel() {
    }
}
