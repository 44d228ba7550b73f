package banner;

/**
 * Tells a picture container which image url to show for one of its items.
 */
public interface BitmapUrlInterface<T> {
    String getBitmapUrl(T item);

    default String getUrl(T item) {
        return getBitmapUrl(item);
    }
}
