package banner;

/**
 * Told when a banner page is tapped.
 */
public interface BannerListener<T> {
    /**
     * @param position     the page's index in the banner's data
     * @param item         the page's data
     * @param positionName the tracking position name of the page, when the adapter has one
     */
    void onItemClick(int position, T item, String positionName);
}
