package callback;

/**
 * Receives loaded data. It is a Callback2, so it can be handed to code that takes one.
 */
public interface DataCallback<T> extends Callback2<T> {
}
