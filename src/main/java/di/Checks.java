package di;

/**
 * Null checks on what a dependency graph hands out.
 */
public final class Checks {

    private Checks() {
    }

    /** A component method must not return null. */
    public static <T> T nonNullFromComponent(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }

    /** A builder argument must not be null. */
    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /** A builder must have been given its requirement before build(). */
    public static <T> void requireSet(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    /** A provides method must not return null. */
    public static <T> T nonNullFromProvides(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
