package app.function;

import io.reactivex.functions.Consumer;

/**
 * Receives a value; accept may throw. It is RxJava's Consumer, so it can be handed to subscribe.
 */
public interface Consumer2<T> extends Consumer<T> {
}
