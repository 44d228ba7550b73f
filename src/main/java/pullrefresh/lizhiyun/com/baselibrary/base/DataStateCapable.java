package pullrefresh.lizhiyun.com.baselibrary.base;

/**
 * A page that loads its data: whether it shows the loading and retry states, its title, and the
 * key of the page of data it is at. The defaults are in {@link PageHelper}.
 */
public interface DataStateCapable {

    default boolean isLoadingEnabled() {
        return PageHelper.isLoadingEnabled(this);
    }

    default boolean isRetryEnabled() {
        return PageHelper.isRetryEnabled(this);
    }

    default String getPageTitle() {
        return PageHelper.getPageTitle(this);
    }

    default String getPageKey(int page, int maxPage, long total) {
        return PageHelper.getPageKey(this, page, maxPage, total);
    }
}
