/*
 * Base fragment. onCreateView either inflates the plain content layout or builds a
 * LayoutLevelView, which becomes stateLayout, and binds ButterKnife to the result. onViewCreated
 * then hands the content view to onContentViewReady, or the whole view to onViewReady.
 * viewCreated2 marks the span between onViewCreated and onDestroyView, and isUnavailable() and the
 * loading-dialog methods read it. The show methods switch stateLayout between loading, content,
 * empty and error, after firing the hosting BaseAct's one-time ShowCallback. Page tags are shared
 * with a host activity that is a PageUri, and onDestroyView disposes subscriptions, dismisses the
 * dialog and unbinds views.
 */
package com.selvenor.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvenor.view.statelayout.LayoutLevelView;
import com.selvenor.view.statelayout.LayoutStateCallback;

import inflater.DialogController;
import widget.LoadingDialog;
import page.LoadingHost;
import page.PageUri;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import state.LayoutState;
import state.StateLayout;

public abstract class BaseFrg extends LazyFragment implements LoadingHost, DialogController, PageUri, LayoutStateCallback {

    /**
     * Set in onActivityCreated, so it points to the fragment that passed that step most recently;
     * being weak, it does not keep a destroyed fragment alive.
     */
    public static WeakReference<BaseFrg> sActiveFragment = null;

    private boolean viewCreated2                = false;
    private Unbinder     unbinder;
    private LoadingDialog loadingDialog;

    @Nullable
    protected StateLayout stateLayout;

    public boolean keepAlive = false;
    public boolean loadRequested = false;
    public boolean needRefresh = false;
    protected final List<Disposable> disposables = new ArrayList<>();
    private String pageTag = "";
    public String simpleName = getClass().getSimpleName();

    private Boolean lunaStyle = null;

    /**
     * Logs views whose id has no package byte but a non-zero rest, such as ids generated at runtime.
     */
    private void logViewId(int viewId, View view) {

        if(viewId == View.NO_ID) {
            return;
        }

        // Example: id 5 has package part 0 and entry 5 and is logged; an id with a bit set in the
        // top byte returns below.
        int packageId = viewId & 0xff000000;
        int entryId = viewId & 0x00ffffff;

        if(packageId != 0) {
            return;
        }

        if(entryId == 0) {
            return;
        }

        Log.v("BaseFrg", "Fragment:" + getClass().getSimpleName() + "; view name is " + view.getClass().getName() + "; view id is " + viewId);
    }

    private void logViewTree(View rootView) {

        if(rootView == null) {
            return;
        }

        logViewId(rootView.getId(), rootView);

        if(rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            for(int i = 0; i < vg.getChildCount(); i++) {
                logViewTree(vg.getChildAt(i));
            }
        }
    }

    /**
     * Tag for logs and entry-page names; the class name unless a screen names itself.
     */
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    public String getPageTag() {
        // A host activity that is a PageUri owns the tag, so every fragment in it reports the same
        // tag. The local field is used only otherwise, for example while detached, when
        // getActivity() is null.
        if (getHostActivity() instanceof PageUri) {
            return ((PageUri) getHostActivity()).getPageTag();
        } else {
            return pageTag;
        }
    }

    @Override
    public boolean isUnavailable() {
        // True before onViewCreated() and from the start of onDestroyView().
        return !viewCreated2;
    }

    @Override
    public void dismissDialog() {
        // Dismisses only a dialog that is showing; hideLoading() calls this after clearing the
        // loading state.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void setLayoutState(LayoutState curState) {
        if (stateLayout == null) return;
        stateLayout.setState(curState);
    }

    protected void onViewReady(View itemView) {
    }

    public BaseFrg getFragment() {
        return this;
    }

    /**
     * The activity this fragment is attached to, or null while detached.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showDefaultLoadingDialog() {
        showLoadingDialog(null);
    }

    protected boolean shouldDismissOnDestroy() {
        return true;
    }

    protected boolean isStateError() {
        return stateLayout != null && stateLayout.getStatus() == 2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        sActiveFragment = new WeakReference<>(this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClickEmptyLayout(View v) {
        reloadState();
        getData();
    }

    @Override
    public void onClickRetryLayout(View v) {
        reloadState();
        getData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass that returns false from hasStateLayout supplies its layout through
        // getLayoutId(), and ButterKnife binds to that view directly.
        if (!hasStateLayout()) {
            View view = inflater.inflate(getContentLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, view);
            return view;
        }
        LayoutLevelView view = new LayoutLevelView(getContext(), this, createStateView(), isContentHidden());
        unbinder = ButterKnife.bind(this, view);

        // stateLayout is assigned only in this branch, so it stays null for plain pages and every
        // state method then returns early.
        stateLayout = view;

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so dialog calls made during teardown are ignored.
        viewCreated2 = false;

        if(shouldDismissOnDestroy()) {
            dismissDialog();
        }

        // The subscriptions end with the view rather than the fragment; the list itself is kept.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        super.onDestroyView();
        // unbinder is null only if onCreateView never bound anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logViewTree(getView());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the ready hooks, so they can already show the loading dialog.
        viewCreated2 = true;
        if (hasStateLayout()) {
            if (stateLayout != null && stateLayout instanceof LayoutLevelView) {
                // The level view's current view is the content handed on. For any other root, for
                // example one a subclass built itself, the root's first child is taken as the
                // content.
                onContentViewReady(((LayoutLevelView) stateLayout).getCurrView());
            } else {
                Log.v("App[Dev]", String.format("fragment name[%s]", getClass().getSimpleName()));
                onContentViewReady(((ViewGroup) view).getChildAt(0));
            }
        } else {
            onViewReady(view);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }

    /** A response that arrives after the fragment left its activity or lost its view is dropped. */
    public boolean isPageInvalid() {
        FragmentActivity activity = getActivity();
        // Checks the fragment, its activity and its view, so this also turns true between
        // onDestroyView() and onDestroy(), while the fragment is still added.
        return !isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed() || isViewDestroyed();
    }

    public boolean isPageDestroyed() {
        return isPageInvalid();
    }

    public boolean isFragmentDetached() {
        return isPageInvalid();
    }

    public boolean isFragmentGone() {
        return isPageInvalid();
    }

    public boolean isDetachedOrDestroyed() {
        return isPageInvalid();
    }

    public boolean isDestroyed() {
        return isPageInvalid();
    }

    public boolean isGone() {
        return isPageInvalid();
    }

    public void showLoadingDialog() {
        showDefaultLoadingDialog();
    }

    /** Shows the state layout's loading view. */
    protected void showLoadingView() {
        reloadState();
    }

    /** Ends a subscription with the fragment's lifecycle. */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleSignal() {
        return bindToLifecycle();
    }

    /** Shows the loading dialog, as BaseAct.showLoading() does for activities. */
    protected void showLoading() {
        showDefaultLoadingDialog();
    }

    /** The same as {@link #showLoading()}. */
    public void showLoadingState() {
        showLoading();
    }

    public boolean isLunaStyle() {
        if (lunaStyle != null) {
            return lunaStyle;
        }

        // Read from the arguments once and cached, so arguments set later have no effect; missing
        // arguments count as false.
        Bundle args = getArguments();
        if (args == null) {
            lunaStyle = false;
            return false;
        }

        lunaStyle = args.getBoolean("BUNDLE_KEY_IN_LUNA_STYLE", false);
        return lunaStyle;
    }

    protected abstract void onContentViewReady(View itemView);

    /** The screens give their content layout through getLayoutId(), or -1 with createContentView(). */
    public int getLayoutId() {
        return -1;
    }

    @Override
    public int getContentLayoutId() {
        return getLayoutId();
    }

    @Nullable
    public View createContentView() {
        return null;
    }

    @Nullable
    @Override
    public View getContentView() {
        return createContentView();
    }

    protected boolean hasStateLayout() {
        return true;
    }

    protected View createStateView() {
        return null;
    }

    public void showEmpty() {
        // The host's ShowCallback fires even when stateLayout is null, so pages without a state
        // layout still report that they were shown.
        if (getContext() instanceof BaseAct) {
            ((BaseAct) getContext()).dispatchCallback();
        }
        if (stateLayout == null) return;
        stateLayout.showEmpty();
    }

    public void showLoadingDialog(String content) {
        // Ignored before onViewCreated and after onDestroyView. The dialog is built once on the
        // host activity, so content applies only on the first call.
        if(!viewCreated2) return;
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHostActivity(), content);
        }

        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setLoading(true);
    }

    protected void showContent() {
        if (getContext() instanceof BaseAct) {
            ((BaseAct) getContext()).dispatchCallback();
        }
        if (stateLayout == null) return;
        stateLayout.showContent();
    }

    /**
     * Empty and retry clicks call this before getData(), so the layout shows loading while the
     * page reloads.
     */
    protected void reloadState() {
        if (stateLayout == null) return;
        stateLayout.showLoading();
    }

    @Override
    @CallSuper
    public void setPageTag(@NonNull String pageTag) {
        this.pageTag = pageTag;
        // Copies the tag into a PageUri host, so getPageTag(), which prefers the host's tag,
        // returns it.
        if (getHostActivity() instanceof PageUri) {
            ((PageUri) getHostActivity()).setPageTag(pageTag);
        }
    }

    public void hideLoading() {
        // Like showLoadingDialog, this is ignored outside the view's lifetime.
        if (isUnavailable()) return;
        // Ends the dialog's loading state, then dismisses it.
        if (loadingDialog != null) {
            loadingDialog.setLoading(false);
        }
        dismissDialog();
    }

    public void showErrorCode(int errCode, String errMsg) {
        if (getContext() instanceof BaseAct) {
            ((BaseAct) getContext()).dispatchCallback();
        }
        if (stateLayout == null) return;
        stateLayout.showError();
    }

    public void showError(Throwable e) {
        if (getContext() instanceof BaseAct) {
            ((BaseAct) getContext()).dispatchCallback();
        }
        if (stateLayout == null) return;
        stateLayout.showError();
    }

    public boolean isViewInvalid() {
        return isPageInvalid();
    }

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    /** Whether the page draws under the status bar; it then pads its own content. False by default. */
    public boolean isImmersive() {
        return false;
    }
}
