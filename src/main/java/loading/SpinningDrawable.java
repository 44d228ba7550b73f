package loading;

/**
 * Marks a drawable that a LoadingImageView keeps rotating while it is shown (a spinner drawn as a
 * still image).
 */
public interface SpinningDrawable {
}
