package com.selvenor.view.statelayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

/**
 * Supplies the views for each LayoutLevelView state. Each state's view is requested only the first
 * time that state is shown.
 */
public interface LayoutStateCallback {
    /**
     * Provide content layout LayoutParams.
     *
     * @return the ViewWithParams pair
     */
    @Nullable
    default ViewWithParams getContentWithParams() {
        // A non-null result here takes precedence over getContentView and getContentLayoutId. A
        // null layoutParams means the view is added with default params.
        return null;
    }

    /**
     * Provide content layout id.
     *
     * @return layout id int
     */
    @LayoutRes
    int getContentLayoutId();

    /**
     * Provide content layout.
     *
     * @return the view
     */
    @Nullable
    default View getContentView() {
        return createContentView();
    }

    /** The screens that build their content view in code (e.g. through data binding) give it here. */
    @Nullable
    default View createContentView() {
        return null;
    }

    @Nullable
    default boolean isContentHidden() {
        return false;
    }

    /**
     * Provide loading layout id.
     *
     * @return layout id int
     */
    @LayoutRes
    default int getLoadingLayoutId() {
        // Loading and retry fall back to library layouts, so those states show something without
        // an override.
        return R.layout.layout_state_loading;
    }

    /**
     * Provide loadingView.
     *
     * @return the view
     */
    @Nullable
    default View getLoadingView() {
        return null;
    }

    /**
     * Provide empty layout id.
     *
     * @return layout id int
     */
    @LayoutRes
    default int getEmptyLayoutId() {
        // -1 means no layout. Without an override, the empty state shows the content view.
        return -1;
    }


    /**
     * Provide emptyView.
     *
     * @return the view
     */
    @Nullable
    default View getEmptyView() {
        return null;
    }
    /**
     * Provide retry layout id.
     *
     * @return layout id int
     */
    @LayoutRes
    default int getRetryLayoutId() {
      return R.layout.layout_state_retry;
    }

    /**
     * Provide netErrorView.
     *
     * @return the view
     */
    @Nullable
    default View getRetryView() {
        return null;
    }

    /**
     * The click handlers receive the view that was clicked. For retry, that is either the retry
     * layout or its retryButton.
     */
    default void onClickEmptyLayout(View v) {}

    default void onClickRetryLayout(View v) {}

    default void onClickLoadingLayout(View v) {}

    class ViewWithParams {
        public final View view;
        public final ViewGroup.LayoutParams layoutParams;

        public ViewWithParams(View view, ViewGroup.LayoutParams layoutParams) {
            this.view = view;
            this.layoutParams = layoutParams;
        }
    }
}
