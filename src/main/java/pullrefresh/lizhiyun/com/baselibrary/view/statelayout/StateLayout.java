package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

/**
 * A {@link StatefulView} as the fragments see it: their error state is the retry state.
 */
public interface StateLayout extends StatefulView {

    default void showError() {
        showRetry();
    }
}
