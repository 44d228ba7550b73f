package app.function;

import io.reactivex.functions.BiFunction;

/**
 * Represents a function that accepts two arguments and produces a result.
 * <p>
 * This is a functional interface whose functional method is {@link #apply(Object, Object)}.
 *
 * @param <T1> the type of the first argument to the function
 * @param <T2> the type of the second argument to the function
 * @param <R>  the type of the result of the function
 */
public interface ThrowingBiFunction<T1, T2, R> extends BiFunction<T1, T2, R> {
    /**
     * Unlike BiFunction, apply may throw checked exceptions that callers must handle or declare.
     */
    R apply(T1 t1, T2 t2) throws Exception;
}
