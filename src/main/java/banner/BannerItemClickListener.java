package banner;

/**
 * A click on one page of a banner: its position and the item shown there.
 */
public interface BannerItemClickListener<T> {
    void onItemClick(int position, T item);
}
