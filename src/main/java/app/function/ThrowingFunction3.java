package app.function;

import io.reactivex.functions.Function3;

/**
 * Represents a function that accepts three arguments and produces a result.
 * <p>
 * This is a functional interface whose functional method is {@link #apply(Object, Object, Object)}.
 *
 * @param <T1> the type of the first argument to the function
 * @param <T2> the type of the second argument to the function
 * @param <T3> the type of the third argument to the function
 * @param <R>  the type of the result of the function
 */
public interface ThrowingFunction3<T1, T2, T3, R> extends Function3<T1, T2, T3, R> {
    /**
     * Three-argument counterpart; apply may throw checked exceptions, so callers must catch or
     * declare Exception.
     */
    R apply(T1 t1, T2 t2, T3 t3) throws Exception;
}
