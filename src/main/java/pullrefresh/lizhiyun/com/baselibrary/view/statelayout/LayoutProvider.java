package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

/**
 * Supplies the views of each LayoutLevelView state. A state's view is asked for the first time
 * the state is shown; a view given directly wins over a layout id, and -1 means no layout.
 */
public interface LayoutProvider {

    /** The content layout; the screens and fragments of this library name it getLayoutId. */
    int getLayoutId();

    @Nullable
    default ViewWithParams getViewWithParams() {
        return null;
    }

    /** The same as {@link #getViewWithParams()}. */
    @Nullable
    default ViewWithParams getContentViewWithParams() {
        return getViewWithParams();
    }

    /** True when the content is sized to its own height rather than to the screen. */
    default boolean isWrapContent() {
        return false;
    }

    @Nullable
    default View getContentView() {
        return null;
    }

    @Nullable
    default View getLoadingView() {
        return null;
    }

    default int getLoadingLayoutId() {
        return R.layout.layout_state_loading;
    }

    @Nullable
    default View getRetryView() {
        return null;
    }

    default int getRetryLayoutId() {
        return R.layout.layout_state_retry;
    }

    @Nullable
    default View getEmptyView() {
        return null;
    }

    default int getEmptyLayoutId() {
        return -1;
    }

    default void onClickLoadingLayout(View view) {
    }

    default void onClickRetryLayout(View view) {
    }

    default void onClickEmptyLayout(View view) {
    }

    /**
     * A content view with the layout params to add it with; null params mean the defaults.
     */
    class ViewWithParams {
        public final View view;
        @Nullable
        public final ViewGroup.LayoutParams params;

        public ViewWithParams(View view, @Nullable ViewGroup.LayoutParams params) {
            this.view = view;
            this.params = params;
        }
    }
}
