package pullrefresh.lizhiyun.com.baselibrary.view.statelayout;

import android.view.View;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

/**
 * The answers of a plain {@link LayoutProvider}: a screen that overrides one of its methods can
 * still ask here for the default. No custom state views (the layouts layout_state_loading and
 * layout_state_retry, and no empty layout), default-sized content, and a click on the loading
 * view does nothing. The click handler goes by several names in the screens; all do the same.
 */
public final class StateLayoutUtils {

    private StateLayoutUtils() {
    }

    @Nullable
    public static View getRetryView(LayoutProvider provider) {
        return null;
    }

    @Nullable
    public static View getLoadingView(LayoutProvider provider) {
        return null;
    }

    @Nullable
    public static View getEmptyView(LayoutProvider provider) {
        return null;
    }

    @Nullable
    public static View getContentView(LayoutProvider provider) {
        return null;
    }

    @Nullable
    public static LayoutProvider.ViewWithParams getViewWithParams(LayoutProvider provider) {
        return null;
    }

    public static int getRetryLayoutId(LayoutProvider provider) {
        return R.layout.layout_state_retry;
    }

    public static int getLoadingLayoutId(LayoutProvider provider) {
        return R.layout.layout_state_loading;
    }

    public static int getEmptyLayoutId(LayoutProvider provider) {
        return -1;
    }

    public static boolean isWrapContent(LayoutProvider provider) {
        return false;
    }

    public static void handleLoadingClick(LayoutProvider provider, View view) {
    }

    public static void handleLoadingLayoutClick(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }

    public static void handleClickLoadingLayout(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }

    public static void handleClick(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }

    public static void onClickLoadingLayout(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }

    public static void onClickLoading(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }

    public static void onLoadingClick(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }

    public static void onLoadingLayoutClick(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }

    public static void reload(LayoutProvider provider, View view) {
        handleLoadingClick(provider, view);
    }
}
