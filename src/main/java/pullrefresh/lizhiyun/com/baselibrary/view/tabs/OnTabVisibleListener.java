package pullrefresh.lizhiyun.com.baselibrary.view.tabs;

public interface OnTabVisibleListener {
    /**
     * Called again for the same index on each draw and scroll.
     */
    void onTabVisible(int index);
}
