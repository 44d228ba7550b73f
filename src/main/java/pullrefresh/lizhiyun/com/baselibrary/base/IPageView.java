package pullrefresh.lizhiyun.com.baselibrary.base;

/** A page that names its uri and says whether its default view state applies. */
public interface IPageView {
    String getPageUrl();

    default boolean isDefaultEnabled() {
        return true;
    }
}
