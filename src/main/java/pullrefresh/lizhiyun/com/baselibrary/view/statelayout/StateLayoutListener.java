package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * A {@link LayoutProvider} as the fragments see it: they name the retry state's layout and view
 * the error layout and view.
 */
public interface StateLayoutListener extends LayoutProvider {

    default int getErrorLayoutId() {
        return StateLayoutHelper.getErrorLayoutId(this);
    }

    @Nullable
    default View getErrorView() {
        return StateLayoutHelper.getErrorView(this);
    }

    @Override
    default int getRetryLayoutId() {
        return getErrorLayoutId();
    }

    @Nullable
    @Override
    default View getRetryView() {
        return getErrorView();
    }
}
