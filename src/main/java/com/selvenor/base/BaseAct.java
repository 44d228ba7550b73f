/*
 * Base screen activity. Before super.onCreate, onCreate applies locale, density, status-bar colors
 * and autofill settings. It then wraps the subclass layout from getLayoutId() in a
 * LayoutLevelView, optionally with a CommonHeaderView and an AutoSpeedFrameLayout, and keeps that
 * view as stateLayout. After that it binds ButterKnife and subscribes to RxBus events that finish
 * the page. The show methods switch stateLayout between content, loading, empty and error, and a
 * separate LoadingDialog covers blocking waits. Lifecycle callbacks keep the visible, paused and
 * stopped flags and attachedActivity up to date, and isUnavailable() reads attachedActivity.
 */
package com.selvenor.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.selvenor.rxbus.RxBus;
import com.selvenor.rxbus.RxBusBase;
import com.selvenor.utils.DensityUtils;
import com.selvenor.utils.DialogQueue;
import com.selvenor.utils.StatusBarUtils;
import com.selvenor.utils.ValueHolder;
import com.selvenor.view.AutoSpeedFrameLayout;
import com.selvenor.view.CommonHeaderView;
import com.selvenor.view.statelayout.LayoutLevelView;
import com.selvenor.view.statelayout.LayoutStateCallback;
import com.facebook.CallbackManager;

import com.sytavel.obmeza.R;

import page.CartHost;
import widget.LoadingDialog;
import common.LocaleUtil;

import drawable.SolidColorDrawable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import annotation.AutoSpeedLayout;
import navLists.Keep2;
import navLists.CacheAnnotation;
import navLists.RxEventFinish;

import state.LayoutState;
import state.StateLayout;

import util.annotation.AnnotationUtil;

import vp.aspectjlibrary.util.NeedPermissionsUtil;

public abstract class BaseAct extends RxFragmentActivity implements CartHost, LayoutStateCallback {

    /**
     * Shared by every instance. Once any page dispatches its ShowCallback, the flag stays false
     * and later pages skip theirs, unless code outside this class sets it back to true.
     */
    public static boolean sCanDispatchCallback = true;
    /**
     * Subscriptions a subclass adds here are disposed in onPause() when the page is finishing, or
     * at any time through cancelRequests().
     */
    protected final List<Disposable> disposables = new ArrayList<>();
    protected StateLayout stateLayout;
    protected boolean stopped = false;
    protected boolean paused = false;
    protected Disposable disposable;
    protected boolean bindDisabled = false;
    protected String brandCode;
    public String simpleName = getClass().getSimpleName();
    private CommonHeaderView headerView = null;
    private CallbackManager callbackManager;
    private LoadingDialog loadingDialog;
    private boolean visible = false;
    public boolean ignoreErrors = false;
    private ShowCallback callback;
    private long createTime = 0;
    /**
     * Cached answer of isInLunaStyle(); null until the first call.
     */
    private Boolean lunaStyle = null;
    private ViewTreeObserver.OnDrawListener drawListener;
    /**
     * Set in onCreate() and cleared in finish() and onDestroy().
     */
    private FragmentActivity attachedActivity;

    /**
     * Creates the CallbackManager lazily, at most once per activity. onActivityResult forwards to
     * it only after getCallbackManager() has created it.
     */
    private CallbackManager initCallbackManager() {
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    private void initWindow(@Nullable Bundle savedInstanceState) {
        // Only when ValueHolder reports 1 and a saved state exists does the bundle get this
        // class's loader for unparceling its entries.
        if (ValueHolder.getInstance().getValue() == 1 && savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClass().getClassLoader());
        }
        DensityUtils.applyDensity(this, getApplication(), true);
        applyStatusBarStyle();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * The colors come from two switches. With a light status bar, the bar is painted black (Luna)
     * or white with dark icons. Otherwise the content extends behind the bar, the decor gets a
     * solid black or white background, and the bar is black or transparent. The final
     * StatusBarUtils call runs in every branch.
     */
    private void applyStatusBarStyle() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (isLightStatusBar()) {
            if (isInLunaStyle()) {
                window.setStatusBarColor(Color.BLACK);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else {
                window.setStatusBarColor(Color.WHITE);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        } else {

            // content is laid out behind the status bar
            final int backgroundColor = isInLunaStyle() ? Color.BLACK : Color.WHITE;
            decorView.setBackground(new SolidColorDrawable(backgroundColor));
            // Without this flag the window does not draw the status bar background, and the
            // setStatusBarColor calls below would have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int flags;
            if (isInLunaStyle()) {
                window.setStatusBarColor(0xFF000000);
                flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
                flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
        StatusBarUtils.setStatusBarDarkMode(this, true);
    }

    private void subscribeRxBus() {
        // Events arrive on the main thread. bindToLifecycle() ends the subscription at the event
        // opposite to the one it is called in, so a subscription made from onCreate ends at
        // onDestroy.
        RxBus.getInstance().toObservable(RxBusBase.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::onRxEvent);
    }

    /**
     * Logs views whose id has no package byte but a non-zero rest, such as ids generated at runtime.
     */
    private void logViewId(int viewId, View view) {

        if (viewId == View.NO_ID) {
            return;
        }

        // Example: id 5 has package part 0 and entry 5, so it is logged; an id with any bit set in
        // the top byte returns below.
        int packageId = viewId & 0xff000000;
        int entryId = viewId & 0x00ffffff;

        if (packageId != 0) {
            return;
        }

        if (entryId == 0) {
            return;
        }

        Log.v("BaseFrg", "Fragment:" + getClass().getSimpleName() + "; view name is " + view.getClass().getName() + "; view id is " + viewId);
    }

    private void onRxEvent(RxBusBase rxBusBase) throws Exception {
        // Any RxBusBase event on the bus finishes this page unless its class carries
        // @RxEventFinish; annotated pages ignore these events.
        RxEventFinish eventFinish = getClass().getAnnotation(RxEventFinish.class);
        if (eventFinish == null) {
            finish();
        }
    }

    /**
     * Walks the tree depth first and checks each view's id; onResume() starts it from the
     * stateLayout root.
     */
    private void logViewTree(View rootView) {

        if (rootView == null) {
            return;
        }

        logViewId(rootView.getId(), rootView);

        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            for (int i = 0; i < vg.getChildCount(); i++) {
                logViewTree(vg.getChildAt(i));
            }
        }
    }

    protected void showContent() {
        stateLayout.showContent();
    }

    /**
     * Calls the ShowCallback at most once across all pages, guarded by the static flag. BaseFrg's
     * showContent, showEmpty and showError call this when hosted here. With no callback nothing
     * happens and the flag stays unchanged.
     */
    public void dispatchCallback() {
        if (callback != null && sCanDispatchCallback) {
            sCanDispatchCallback = false;
            callback.onShown();
        }
    }

    public void showLoading() {
        stateLayout.showLoading();
    }

    public void hideLoading() {
        // Does nothing until onCreate() has finished, and again once finish() or onDestroy() has
        // run.
        if (isUnavailable()) {
            return;
        }
        // Ends the dialog's loading state, then dismisses it.
        if (loadingDialog != null) {
            loadingDialog.setLoading(false);
        }
        dismissDialog();
    }

    @Override
    public final String getPageTag() {
        return pageTag;
    }

    protected void showErrorCode(int errCode, String errMsg) {
        stateLayout.showError();
    }

    protected void showError(Throwable t) {
        stateLayout.showError();
    }

    protected void setLayoutState(LayoutState state) {
        stateLayout.setState(state);
    }

    @Nullable
    public CommonHeaderView getCommonHeaderView() {
        return headerView;
    }

    public void restoreWindowAlpha() {
        // Undoes dimWindow(), which lowers the alpha of the whole window to 0.7.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Pages that skip the locale keep the base context unchanged. Otherwise LocaleUtil wraps
        // the context before onCreate(), so the resources this activity loads come from the
        // wrapped context.
        if (shouldSkipLocale()) {
            super.attachBaseContext(newBase);
            return;
        }
        super.attachBaseContext(LocaleUtil.applyLocale(newBase, null));
    }

    @Override
    public boolean isUnavailable() {
        // Also true while onCreate() is still running, so a dialog requested before setup ends is
        // dropped.
        return attachedActivity == null || isFinishing() || isDestroyed();
    }

    /** True once the page is finishing or destroyed: callbacks that arrive late skip their views. */
    public boolean isPageDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public boolean isActivityDestroyed() {
        return isPageDestroyed();
    }

    public boolean isGone() {
        return isPageDestroyed();
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean isInLunaStyle() {
        // The intent is read only on the first call, so a newer intent from onNewIntent() does not
        // change the cached answer. A missing intent counts as false and is cached as well.
        if (lunaStyle != null) {
            return lunaStyle;
        }

        Intent intent = getIntent();
        if (intent == null) {
            lunaStyle = false;
            return false;
        }

        lunaStyle = intent.getBooleanExtra("BUNDLE_KEY_IN_LUNA_STYLE", false);
        return lunaStyle;
    }

    public void dimWindow() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void finish() {
        attachedActivity = null;
        super.finish();
    }

    @Override
    public FragmentActivity getContext() {
        return this;
    }

    protected void getData() {
    }

    @Nullable
    protected View createHeaderView() {
        // Pages annotated with @Keep2 get no header. Every other page builds one CommonHeaderView
        // on the first call and reuses it after that.
        if (AnnotationUtil.hasAnnotation(this, Keep2.class)) {
            return null;
        }

        if (headerView == null) {
            headerView = new CommonHeaderView(this, isInLunaStyle());
        }
        return headerView;
    }

    public BaseAct getActivity() {
        return this;
    }

    public String getBrandCode() {
        return brandCode;
    }

    protected int getLayoutId() {
        // Subclasses override this with their screen layout; the default is the loading-dialog
        // layout.
        return R.layout.dialog_loading;
    }

    /** The screens give their content layout through getLayoutId(). */
    @Override
    public int getContentLayoutId() {
        return getLayoutId();
    }

    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected boolean isLightStatusBar() {
        // The status bar counts as light unless the class carries @CacheAnnotation.
        CacheAnnotation cacheAnno = getClass().getAnnotation(CacheAnnotation.class);
        return cacheAnno == null;
    }

    /** Kind of title bar the page wants; 0 by default, -1 for none (the page draws its own). */
    public int getHeaderType() {
        return 0;
    }

    @Override
    public void showDefaultLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showProgress() {
        showDefaultLoadingDialog();
    }

    @Override
    public CallbackManager getCallbackManager() {
        if (callbackManager == null) {
            initCallbackManager();
        }
        return callbackManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result goes first to the global listener in ActivityResultHolder, then to the Facebook
        // CallbackManager, but only if getCallbackManager() created that manager earlier.
        if (ActivityResultHolder.getResultListener() != null) {
            ActivityResultHolder.getResultListener().onActivityResult(this, requestCode, resultCode, data);
        }
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the loading dialog is showing, so the page cannot be
        // left during a blocking wait.
        if (!isDialogShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClickEmptyLayout(View v) {
        // Empty and retry clicks both put stateLayout into loading, then call getData(), which
        // subclasses override to load again.
        showLoading();
        getData();
    }

    @Override
    public void onClickRetryLayout(View v) {
        showLoading();
        getData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        createTime = System.currentTimeMillis();
        boolean skipLocale = shouldSkipLocale();
        if (!skipLocale) {
            // Pages that skip the locale also skip initWindow, so their saved bundle keeps its
            // default class loader; density and status-bar style are still applied below either
            // way.
            initWindow(savedInstanceState);
        }
        parseBrandCode();
        Log.e(simpleName, "onCreate: " + getClass().getSimpleName());
        DensityUtils.applyDensity(this, getApplication(), true);
        applyStatusBarStyle();
        // All window setup above runs before super.onCreate() restores any fragments.
        super.onCreate(savedInstanceState);
        if (!skipLocale && Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            disableAutofill();
        }

        LayoutLevelView levelView = new LayoutLevelView(this, this, createHeaderView(), isContentHidden());
        // @AutoSpeedLayout pages get the level view wrapped in an AutoSpeedFrameLayout that calls
        // onAutoSpeedReady(); stateLayout still points to the inner level view.
        if (isAutoSpeed()) {
            setContentView(AutoSpeedFrameLayout.wrap(
                    1,
                    levelView,
                    this::onAutoSpeedReady
            ));
        } else {
            setContentView(levelView);
        }

        stateLayout = levelView;
        // Binding happens after setContentView so the annotated views exist. A subclass must set
        // bindDisabled before calling super.onCreate() to skip it.
        if (!bindDisabled) {
            ButterKnife.bind(this);
        }
        // Set only at this point, so isUnavailable() stays true during all the setup above.
        attachedActivity = this;
        subscribeRxBus();
    }

    public void onAutoSpeedReady() {
    }

    @Override
    protected void onDestroy() {
        // Cleared first, so callbacks that arrive during teardown see isUnavailable() as true.
        this.attachedActivity = null;
        dismissDialog();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clears the dialogs that DialogQueue holds under this activity's class name, which is
        // used as the key.
        DialogQueue.getInstance().clearDialogs(String.format("%s", getComponentName().getClassName()));

        if (drawListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(drawListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, which parseBrandCode() then reads.
        setIntent(intent);
        parseBrandCode();
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();

        // An ordinary pause keeps the subscriptions; they are disposed only when the activity is
        // finishing. The list is not cleared here, only in cancelRequests().
        if (!isFinishing()) {
            return;
        }

        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );

        // After super.onRequestPermissionsResult passes the result on to the activity's fragments,
        // NeedPermissionsUtil receives it as well.
        NeedPermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        Log.v("BaseFrg", "onRestoreInstanceState : " + getClass().getName());
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        paused = false;
        // Logs ids without a package byte across the whole page each time it resumes.
        logViewTree((View) stateLayout);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // After the state is saved, isActivityVisible() reports false until the next onStart() or
        // onResume().
        visible = false;
        Log.v("BaseFrg", "onSaveInstanceState : " + getClass().getName());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        stopped = false;
        visible = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        // visible turns false before the framework stops the page; stopped turns true only after
        // super returns.
        visible = false;
        super.onStop();
        stopped = true;
    }

    protected boolean shouldSkipLocale() {
        return false;
    }

    public boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public boolean isDestroyedOrFinishing() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageFinished() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageClosed() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityDead() {
        return isPageDestroyed();
    }

    /** True between onPause() and the next onResume(). */
    public boolean isPaused() {
        return paused;
    }

    public boolean paused() {
        return paused;
    }

    /** Ends a subscription with the activity's lifecycle. */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleObservable() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }

    public boolean isActivityVisible() {
        return visible;
    }

    public void setEmptyView(View emptyView) {
        if (stateLayout != null) {
            stateLayout.setEmptyView(emptyView);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Each started intent carries its own request code in the "requestCode" extra, where the
        // target can read it.
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    protected boolean isAutoSpeed() {
        return getClass().getAnnotation(AutoSpeedLayout.class) != null;
    }

    @Override
    public final void setPageTag(@NonNull String pageTag) {
        this.pageTag = pageTag;
    }

    /**
     * Empty until setPageTag(); both accessors are final, so subclasses cannot move where the tag
     * is kept.
     */
    protected String pageTag            = "";

    protected void parseBrandCode() {
        // Runs from onCreate() and onNewIntent(); a missing extra leaves brandCode null.
        brandCode = getIntent().getStringExtra("brand_code");
        Log.d(simpleName, "brandCode=" + brandCode);
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    protected void showEmpty() {
        stateLayout.showEmpty();
    }

    /**
     * Only one LoadingDialog is built per activity, so content is used only on the first call and
     * later calls reuse that dialog and its text. show() runs only when the dialog is not showing,
     * while setLoading(true) runs every time.
     */
    public void showLoadingDialog(String content) {
        if (isUnavailable()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.layout.dialog_loading, content);
        }
        if (!isDialogShowing()) {
            loadingDialog.show();
        }

        loadingDialog.setLoading(true);
    }

    public interface ShowCallback {
        void onShown();
    }

    public boolean isLunaStyle() {
        return isInLunaStyle();
    }

    /** Whether the views are bound with ButterKnife after setContentView. */
    public boolean useButterKnife() {
        return !bindDisabled;
    }

    /** Disposes the page's pending requests (the subscriptions kept in disposables). */
    public void cancelRequests() {
        // Unlike onPause(), this also clears the list, so later subscriptions start from an empty
        // list.
        for (Disposable d : disposables) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
        disposables.clear();
    }
}
