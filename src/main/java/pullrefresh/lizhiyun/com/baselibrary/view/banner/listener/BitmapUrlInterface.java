package pullrefresh.lizhiyun.com.baselibrary.view.banner.listener;

/**
 * Tells a picture banner which image url to show for one of its items.
 */
public interface BitmapUrlInterface<T> {
    String getUrl(T item);
}
