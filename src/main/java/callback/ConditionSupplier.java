package callback;

/**
 * Supplies a value (often a condition) when asked.
 */
public interface ConditionSupplier<T> {
    T onCall();
}
