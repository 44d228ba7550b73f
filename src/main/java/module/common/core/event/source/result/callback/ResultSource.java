package module.common.core.event.source.result.callback;

/**
 * Something that produces results of type T for registered callbacks.
 */
public interface ResultSource<T> {

    /** Gets each result and the source it came from. */
    interface Callback<T> {
        void onResult(ResultSource<?> source, T result);
    }
}
