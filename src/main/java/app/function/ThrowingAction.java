package app.function;

/**
 * Like Runnable, but run may throw checked exceptions.
 */
public interface ThrowingAction {
    /**
     * Runs this operation.
     */
    void run() throws Exception;
}
