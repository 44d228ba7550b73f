package rx.queue;

import java.util.concurrent.Callable;

/**
 * Callable whose call declares no checked exception.
 *
 * @param <T> the value type to return
 */
public interface ValueCallable<T> extends Callable<T> {
    /**
     * Calls a method and returns a value.
     *
     * @return the returned value
     */
    @Override
    T call();
}
