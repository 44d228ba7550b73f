package rx.queue;

import io.reactivex.FlowableSubscriber;

/**
 * A subscriber that also reports whether it accepted a value.
 *
 * @param <T> the value type
 */
public interface PredicateQueue<T> extends FlowableSubscriber<T> {
    /**
     * Passes the given value on.
     *
     * @param value the value to pass
     * @return true if the value was accepted
     */
    boolean accept(T value);
}
