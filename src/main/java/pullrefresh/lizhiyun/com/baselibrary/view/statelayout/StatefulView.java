package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

/**
 * A view that shows one of four states: content (0), loading (1), retry (2) or empty (3).
 */
public interface StatefulView {
    int STATE_CONTENT = 0;
    int STATE_LOADING = 1;
    int STATE_RETRY = 2;
    int STATE_EMPTY = 3;

    int getStatus();

    void setStatus(int status);

    void showContent();

    void showLoading();

    void showRetry();

    void showEmpty();
}
