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

    int getContentLayoutId();

    @Nullable
    default ViewWithParams getContentViewWithParams() {
        return null;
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
