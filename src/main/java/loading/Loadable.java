package loading;

/**
 * Marks a page that shows its own loading state while its first data is fetched.
 */
public interface Loadable {
}
