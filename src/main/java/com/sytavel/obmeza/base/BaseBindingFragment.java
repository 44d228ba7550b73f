package com.sytavel.obmeza.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.selvenor.base.BaseFrg;

import state.StateLayout;

/**
 * Base fragment whose content layout is bound through a view binding. The content layout comes
 * from getLayoutRes(); once the state layout has inflated it, the binding is made from the
 * content view, initViewsHook() copies the bound views into fields and onViewReady() runs.
 */
public abstract class BaseBindingFragment<T extends ViewBinding> extends BaseFrg {

    @Nullable
    private T binding;

    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * Binds the inflated content view; null when the view does not carry the binding's layout.
     */
    @Nullable
    protected abstract T createBinding(@Nullable View view);

    /**
     * Called right after the binding is made, before onViewReady().
     */
    protected void initViewsHook() {
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutRes();
    }

    @Override
    protected void onContentViewReady(View itemView) {
        binding = createBinding(itemView);
        initViewsHook();
        onViewReady(itemView);
    }

    public T getBinding() {
        return binding;
    }

    /**
     * True before the content is bound and after the view is destroyed: late callbacks skip
     * their views.
     */
    public boolean isViewDestroyed() {
        return binding == null || getView() == null;
    }

    public boolean isPageDestroyed() {
        FragmentActivity activity = getActivity();
        return isViewDestroyed() || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * True when the page shows no loading state while it loads.
     */
    public boolean isLoadingDisabled() {
        return false;
    }

    protected boolean canRefresh() {
        return !isViewDestroyed();
    }

    protected void showLoading() {
        reloadState();
    }

    protected boolean isLoadingShown() {
        return stateLayout != null && stateLayout.getStatus() == StateLayout.STATUS_LOADING;
    }

    /**
     * Shows the state layout's empty view, whatever a subclass does in showEmpty().
     */
    protected void showEmptyLayout() {
        super.showEmpty();
    }

    protected void showApiErrorView(int errorCode, String errorMessage) {
        super.showErrorCode(errorCode, errorMessage);
    }

    protected void showErrorView(Throwable error) {
        super.showError(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
