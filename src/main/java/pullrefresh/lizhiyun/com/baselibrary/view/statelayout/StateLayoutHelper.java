package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The same defaults as {@link StateLayoutUtils}, under the names the fragments and some screens
 * use: the error layout and view are the retry ones, and a click on the loading view does nothing.
 */
public final class StateLayoutHelper {

    private StateLayoutHelper() {
    }

    @Nullable
    public static View getContentView(LayoutProvider provider) {
        return StateLayoutUtils.getContentView(provider);
    }

    public static int getLoadingLayoutId(LayoutProvider provider) {
        return StateLayoutUtils.getLoadingLayoutId(provider);
    }

    @Nullable
    public static View getLoadingView(LayoutProvider provider) {
        return StateLayoutUtils.getLoadingView(provider);
    }

    public static int getErrorLayoutId(LayoutProvider provider) {
        return StateLayoutUtils.getRetryLayoutId(provider);
    }

    @Nullable
    public static View getErrorView(LayoutProvider provider) {
        return StateLayoutUtils.getRetryView(provider);
    }

    public static int getEmptyLayoutId(LayoutProvider provider) {
        return StateLayoutUtils.getEmptyLayoutId(provider);
    }

    @Nullable
    public static View getEmptyView(LayoutProvider provider) {
        return StateLayoutUtils.getEmptyView(provider);
    }

    public static void onClickLoadingLayout(LayoutProvider provider, View view) {
        StateLayoutUtils.handleLoadingClick(provider, view);
    }

    public static void handleLoadingClick(LayoutProvider provider, View view) {
        StateLayoutUtils.handleLoadingClick(provider, view);
    }

    public static void handleLoadingLayoutClick(LayoutProvider provider, View view) {
        StateLayoutUtils.handleLoadingClick(provider, view);
    }

    public static void onClickLoading(LayoutProvider provider, View view) {
        StateLayoutUtils.handleLoadingClick(provider, view);
    }

    public static void onLoadingClick(LayoutProvider provider, View view) {
        StateLayoutUtils.handleLoadingClick(provider, view);
    }

    public static void onLoadingLayoutClick(LayoutProvider provider, View view) {
        StateLayoutUtils.handleLoadingClick(provider, view);
    }
}
