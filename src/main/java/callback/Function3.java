package callback;

/**
 * Takes three values and answers with a result.
 */
public interface Function3<A, B, C, R> {
    R onCall(A a, B b, C c);
}
