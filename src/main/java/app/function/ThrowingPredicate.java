package app.function;

import io.reactivex.functions.Predicate;

/**
 * Represents a predicate (boolean-valued function) of one argument.
 * <p>
 * This is a functional interface whose functional method is {@link #test(Object)}.
 *
 * @param <T> the type of the input to the predicate
 */
public interface ThrowingPredicate<T> extends Predicate<T> {
    /**
     * Evaluates this predicate on the given argument.
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate, otherwise {@code false}
     */
    boolean test(T t) throws Exception;
}
