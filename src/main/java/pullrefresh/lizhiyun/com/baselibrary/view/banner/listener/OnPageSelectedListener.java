package pullrefresh.lizhiyun.com.baselibrary.view.banner.listener;

/**
 * A banner page became current; position is the item's index in the data.
 */
public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
