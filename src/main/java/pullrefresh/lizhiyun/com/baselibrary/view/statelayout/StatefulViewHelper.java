package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

/**
 * The show methods of StatefulView, each setting its state.
 */
public final class StatefulViewHelper {

    private StatefulViewHelper() {
    }

    public static void showContent(StatefulView view) {
        view.setStatus(StatefulView.STATE_CONTENT);
    }

    public static void showLoading(StatefulView view) {
        view.setStatus(StatefulView.STATE_LOADING);
    }

    public static void showRetry(StatefulView view) {
        view.setStatus(StatefulView.STATE_RETRY);
    }

    public static void showEmpty(StatefulView view) {
        view.setStatus(StatefulView.STATE_EMPTY);
    }
}
