package pullrefresh.lizhiyun.com.baselibrary.view.banner.listener;

/**
 * Click on an item of a picture banner.
 */
public interface OnBannerItemClickListener<T> {
    void onItemClick(int position, T item);
}
