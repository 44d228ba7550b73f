package callback;

/**
 * An action with no argument and no result; the same as {@link ActionCallback}, under the name some
 * callers use.
 */
public interface SimpleCallback extends ActionCallback {
}
