package app.exception;

/**
 * Rewrites a stack trace before it is recorded, e.g. to shorten or clean it.
 */
public interface StackTraceTransformer {
    StackTraceElement[] transform(StackTraceElement[] stackTrace);
}
