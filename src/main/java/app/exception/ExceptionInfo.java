/*
 * Turns a Throwable and its chain of causes into a linked chain of records, each holding a
 * message, class name and transformed stack trace plus a link to the record of its cause.
 * fromThrowable pushes the chain onto a stack and then pops it, so each new record can be built
 * around its cause's record, which already exists.
 */
package app.exception;

import androidx.annotation.Nullable;

import java.util.Stack;

public class ExceptionInfo {
    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    @Nullable
    public final ExceptionInfo cause;

    private ExceptionInfo(String message, String className, StackTraceElement[] stackTrace, @Nullable ExceptionInfo cause) {
        this.message = message;
        this.className = className;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }

    public static ExceptionInfo fromThrowable(Throwable throwable, StackTraceTransformer transformer) {
        // Source order: Throwable -> Cause -> ...
        // Stack order:  ... -> Cause -> Throwable
        Stack<Throwable> throwableStack = new Stack<>();
        while (throwable != null) {
            throwableStack.push(throwable);
            throwable = throwable.getCause();
        }
        // Stays null when the throwable passed in is null, so the method then returns null.
        ExceptionInfo result = null;
        // Build from the root cause outward so each entry links to its cause.
        while (!throwableStack.isEmpty()) {
            throwable = throwableStack.pop();
            result = new ExceptionInfo(
                    throwable.getLocalizedMessage(),
                    throwable.getClass().getName(),
                    transformer.transform(throwable.getStackTrace()),
                    result);
        }
        return result;
    }
}
