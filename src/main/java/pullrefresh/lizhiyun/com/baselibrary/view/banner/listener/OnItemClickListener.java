package pullrefresh.lizhiyun.com.baselibrary.view.banner.listener;

/**
 * Click on a banner page; position is the item's index in the data.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
