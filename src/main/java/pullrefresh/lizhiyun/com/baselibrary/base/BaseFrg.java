/*
 * Base fragment that builds its view either as a plain inflated layout or wrapped in a
 * LayoutLevelView state layout, binds ButterKnife to it, and tracks whether that view currently
 * exists. Most capability methods delegate to StateLayoutHelper or PageHelper, passing this
 * fragment. Empty and retry clicks switch to the loading layout and refetch through getData. A
 * loading dialog is created on first use and dismissed when the view is torn down. The page name
 * is kept locally, but the hosting activity's name wins when that activity is itself a
 * PageNameHolder.
 */
package pullrefresh.lizhiyun.com.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.LayoutLevelView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayout;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutListener;

public abstract class BaseFrg extends LazyFragment implements LoadingCapable, DataStateCapable, PageNameHolder, StateLayoutListener {
    @Nullable
    private StateLayout stateLayout;
    private boolean viewCreated = false;
    private LoadingDialog loadingDialog;
    private Unbinder unbinder;
    private String pageName = "";

    /**
     * 初始化view
     *
     * @param view view
     */
    protected abstract void initView(View view);

    protected Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    //--------------------------------------StateLayout----------------------------------------------

    /**
     * 是否是空数据布局
     *
     * @return bool
     */
    protected boolean isStateEmpty() {
        // stateLayout is assigned in onCreateView only when isStateLayoutEnabled() returns true,
        // so this method and the show methods below need that mode; otherwise the field is null.
        return stateLayout.getStatus() == 2;
    }

    /**
     * Overriding this to return false makes onCreateView inflate getLayoutId() directly, with no
     * state layout around it.
     */
    protected boolean isStateLayoutEnabled() {
        return true;
    }

    /**
     * 显示空数据布局
     */
    protected void showEmptyView() {
        stateLayout.showEmpty();
    }

    /**
     * 显示错误布局
     */
    protected void showErrorView() {
        stateLayout.showError();
    }

    /**
     * 显示加载布局
     */
    protected void showLoadingView() {
        stateLayout.showLoading();
    }

    /**
     * 显示数据布局
     */
    protected void showContentView() {
        stateLayout.showContent();
    }
    //--------------------------------------StateLayout----------------------------------------------

    /** The same as {@link #isViewDestroyed()}. */
    public boolean isViewGone() {
        return isViewDestroyed();
    }

    @Override
    public boolean isViewDestroyed() {
        // viewCreated turns true in onViewCreated and false in onDestroyView, so a fragment whose
        // view has not been created yet also reports itself as destroyed.
        return !viewCreated;
    }

    @CallSuper
    @Override
    public void setPageName(@NonNull final String pageName) {
        // getPageName falls back to this local copy when there is no activity or the activity is
        // not a PageNameHolder.
        this.pageName = pageName;
        final Activity activity = getActivity();
        if (activity instanceof PageNameHolder) {
            ((PageNameHolder) activity).setPageName(pageName);
        }
    }

    @Override
    public final String getPageName() {
        final Activity activity = getActivity();
        if (activity instanceof PageNameHolder) {
            return ((PageNameHolder) activity).getPageName();
        }
        return pageName;
    }

    @Override
    public View getContentView() {
        return StateLayoutHelper.getContentView(this);
    }

    @Override
    public void showLoadingDialog() {
        if (!viewCreated) {
            //防止意外Fr已销毁时调用该函数
            return;
        }
        // Created once per fragment with the activity current at first use, then reused by later
        // calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // setLoading(true) runs on every call, even when the dialog was already showing.
        loadingDialog.setLoading(true);
    }

    @Override
    public int getLoadingLayoutId() {
        return StateLayoutHelper.getLoadingLayoutId(this);
    }

    @Override
    public View getLoadingView() {
        return StateLayoutHelper.getLoadingView(this);
    }

    @Override
    public void onClickLoadingLayout(View root) {
        StateLayoutHelper.onClickLoadingLayout(this, root);
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public boolean isLoadingEnabled() {
        return PageHelper.isLoadingEnabled(this);
    }

    @Override
    public int getErrorLayoutId() {
        return StateLayoutHelper.getErrorLayoutId(this);
    }

    @Override
    public View getErrorView() {
        return StateLayoutHelper.getErrorView(this);
    }

    @Override
    public String getPageKey(int page, int maxPage, long total) {
        return PageHelper.getPageKey(this, page, maxPage, total);
    }

    @Override
    public String getPageTitle() {
        return PageHelper.getPageTitle(this);
    }

    @Override
    public boolean isRetryEnabled() {
        return PageHelper.isRetryEnabled(this);
    }

    @Override
    public int getEmptyLayoutId() {
        return StateLayoutHelper.getEmptyLayoutId(this);
    }

    @Override
    public View getEmptyView() {
        return StateLayoutHelper.getEmptyView(this);
    }

    @Override
    public void onClickEmptyLayout(View root) {
        // Both empty and retry clicks call getData directly, so they refetch even after
        // LazyFragment has marked its data as loaded.
        showLoadingView();
        getData();
    }

    @Override
    public void onClickRetryLayout(View root) {
        showLoadingView();
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!isStateLayoutEnabled()) {
            View childView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, childView);
            return childView;
        }else{
            // This fragment is passed to the wrapper along with the context, and the wrapper also
            // serves as stateLayout; ButterKnife binds against the whole wrapper tree.
            LayoutLevelView rootView = new LayoutLevelView(getContext(), this, null);// 设置自己定义的布局文件作为主布局文件
            unbinder = ButterKnife.bind(this, rootView);
            stateLayout = rootView;
            return rootView;
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared before dismissing and before super, so any later showLoadingDialog
        // call returns early; unbinding comes last, after LazyFragment's teardown.
        viewCreated = false;
        dismissDialog();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
        final ViewGroup vp = (ViewGroup) view;
        // initView gets the root's first child, not the root itself, so in plain mode the inflated
        // layout must be a ViewGroup with at least one child.
        initView(vp.getChildAt(0));
        // super runs after initView, so any getData that LazyFragment triggers sees views that are
        // already set up.
        super.onViewCreated(view, savedInstanceState);
    }
}
