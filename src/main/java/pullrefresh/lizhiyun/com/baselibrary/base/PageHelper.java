package pullrefresh.lizhiyun.com.baselibrary.base;

/**
 * The answers of a plain {@link DataStateCapable} page: it shows its loading and retry states,
 * has no title of its own, and keys a page of data by its number, the last page and the total.
 */
public final class PageHelper {

    private PageHelper() {
    }

    public static boolean isLoadingEnabled(DataStateCapable page) {
        return true;
    }

    public static boolean isRetryEnabled(DataStateCapable page) {
        return true;
    }

    public static String getPageTitle(DataStateCapable page) {
        return "";
    }

    public static String getPageKey(DataStateCapable page, int pageNo, int maxPage, long total) {
        return pageNo + "_" + maxPage + "_" + total;
    }
}
