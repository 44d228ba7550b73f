package callback;

/**
 * Receives two values at once, e.g. the chosen payment method and bank, or an item and its
 * position. Callers name the call after what they report; every name runs onCallback.
 */
public interface BankSelectListener<A, B> {
    void onCallback(A first, B second);

    default void accept(A first, B second) {
        onCallback(first, second);
    }

    default void update(A first, B second) {
        onCallback(first, second);
    }

    default void onSelect(A first, B second) {
        onCallback(first, second);
    }

    default void onSelected(A first, B second) {
        onCallback(first, second);
    }

    default void onPositionResult(A first, B second) {
        onCallback(first, second);
    }
}
