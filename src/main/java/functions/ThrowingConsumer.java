package functions;

import io.reactivex.functions.Consumer;

/**
 * A Consumer handed to RxJava's subscribe; accept may throw.
 */
public interface ThrowingConsumer<T> extends Consumer<T> {
}
