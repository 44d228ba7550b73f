package pullrefresh.lizhiyun.com.baselibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.LifecycleTransformer;

import page.PageUri;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page fragment: inflates {@link #getLayoutId()}, hands the view to its setup hook, and answers
 * the page questions (uri, referrer, language, loading dialog) through its host activity. As a
 * home tab it loads its data lazily, once it is visible.
 */
public abstract class BaseFragment extends LazyFragment {

    private String language;
    /** Subscriptions the page holds; they are disposed when the view goes away. */
    protected final List<Disposable> disposables = new ArrayList<>();

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
        super.onDestroyView();
    }

    /** The uri the page's events are reported under; pages name their own. */
    public String getPageUrl() {
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
        onInitView(view);
        onViewReady(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /** Sets up the inflated view, before the data loads. */
    protected void initViews(View view) {
    }

    /** The same hook as {@link #initViews(View)}. */
    protected void onInitView(View view) {
    }

    /** The same hook as {@link #initViews(View)}. */
    protected void onViewReady(View view) {
    }

    /** A home tab loads its data once it is visible, not on creation. */
    protected void setupAsHomeTab() {
        markInitialized();
    }

    public boolean isTrackable() {
        return true;
    }

    public String getScreenName() {
        return null;
    }

    /** The page the host activity was opened from, or "" without one. */
    public String getReferrer() {
        Activity activity = getActivity();
        String preUrl = activity instanceof PageUri ? ((PageUri) activity).getPreUrl() : null;
        return preUrl == null ? "" : preUrl;
    }

    /** The same as {@link #getReferrer()}. */
    public String getPageSource() {
        return getReferrer();
    }

    /** The item key of a tracked list: type, position and id joined by underscores. */
    public String buildTrackId(int type, int position, long id) {
        return type + "_" + position + "_" + id;
    }

    /** The same as {@link #buildTrackId(int, int, long)}. */
    public String buildTrackingKey(int type, int position, long id) {
        return buildTrackId(type, position, id);
    }

    /** The same as {@link #buildTrackId(int, int, long)}. */
    public String getProductListTag(int type, int position, long id) {
        return buildTrackId(type, position, id);
    }

    public Context getHostContext() {
        return getActivity();
    }

    /** Ends a subscription with the fragment's lifecycle. */
    protected <T> LifecycleTransformer<T> lifecycleSignal() {
        return bindToLifecycle();
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }

    public boolean isActivityInvalid() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** A response that arrives after the fragment left its activity or lost its view is dropped. */
    public boolean isPageInvalid() {
        return !isAdded() || isActivityInvalid() || isViewDestroyed();
    }

    public void setLanguage(@NonNull String language) {
        this.language = language;
    }

    public String getLanguage2() {
        return language;
    }

    public void showLoadingDialog() {
        if (getActivity() instanceof DialogController && !isActivityInvalid()) {
            ((DialogController) getActivity()).showLoadingDialog();
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof DialogController && !isActivityInvalid()) {
            ((DialogController) getActivity()).dismissDialog();
        }
    }
}
