package callback;

/**
 * Takes three values and answers with a result (Void when there is none).
 */
public interface TriCallback<A, B, C, R> {
    R onCall(A a, B b, C c);
}
