package functions;

import io.reactivex.functions.Consumer;

/**
 * A Consumer handed to RxJava (an event bus subscription).
 */
public interface RxConsumer<T> extends Consumer<T> {
}
