package rx;

import io.reactivex.functions.Consumer;

/**
 * A stream consumer whose {@link #accept} throws no checked exception, so its body cannot hand
 * one to the stream.
 */
public abstract class SafetyConsumer<T> implements Consumer<T> {
    @Override
    public abstract void accept(T value);
}
