package callback;

/**
 * Told a number that changed: a page index, a pointer count, a price step.
 */
public interface PageChangedListener {
    void onCallback(int value);

    default void accept(int value) {
        onCallback(value);
    }
}
