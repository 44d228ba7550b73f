/*
 * Base activity that sets up locale, window and status bar, then builds each page as a
 * LayoutLevelView holding an optional header and switchable loading, retry, empty and content
 * states. attachBaseContext wraps the context with a Locale taken from the intent. onCreate sets
 * up the window before super.onCreate, then sets the content view, stores it in statusLayout and
 * binds ButterKnife. The activity field is set as onCreate's last step and cleared in finish and
 * onDestroy, which bounds when isActivityInvalid is false. Most provider and toolbar methods pass
 * this activity to StateLayoutUtils or BaseActivityHelper.
 */
package pullrefresh.lizhiyun.com.baselibrary.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import java.util.Locale;

import common.base.library.core.ShippingAddressEvent;
import common.base.library.core.annotation.checker.AnnotationChecker;
import common.base.library.core.annotation.marker.PageTrack;
import common.base.library.core.annotation.marker.ScreenName;
import common.base.library.core.annotation.marker.StateLayout;
import common.base.library.core.drawable.StatusBarBackgroundDrawable;
import common.base.library.core.util.ProcessConfig;
import common.base.library.core.util.StatusBarUtils;
import common.base.library.core.util.SystemBarTinter;
import common.base.library.core.util.TraceManager;
import common.base.library.core.util.WindowInitializer;
import permission.runtime.result.PermissionResultDispatcher;
import pullrefresh.lizhiyun.com.baselibrary.view.AutoSpeedFrameLayout;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.LayoutLevelView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.LayoutProvider;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StatefulView;

public abstract class BaseAct extends RxFragmentActivity implements ToolbarHost, DialogController, LayoutProvider, DialogHost {

    /**
     * Non-null only from the end of onCreate until finish or onDestroy; isActivityInvalid reads
     * it, so showLoadingDialog and hideLoadingDialog do nothing outside that window.
     */
    private Activity activity;



    /**
     * onDestroy disposes whatever subscription this holds at that moment, if it is not already
     * disposed.
     */
    protected io.reactivex.disposables.Disposable disposable;
    /**
     * Assigned in onCreate to the page view; the show and hide layout methods call it directly, so
     * they must not run before onCreate.
     */
    protected StatefulView statusLayout;
    /**
     * True from onPause until the next onResume; false before the first pause.
     */
    protected boolean paused = false;
    /**
     * Built on the first showLoadingDialog call and reused after that; null until then, which the
     * dialog methods check.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays null on screens with the PageTrack annotation, since createHeaderView only builds it
     * otherwise.
     */
    private CommonHeaderView headerView = null;
    /**
     * A subclass sets this to true before onCreate runs, for example in a field initializer, to
     * skip ButterKnife.bind there.
     */
    protected boolean butterKnifeBound = false;
    /**
     * Simple name of the runtime subclass, so log lines name the actual screen.
     */
    private String tag = getClass().getSimpleName();

    /**
     * Only stored by setLanguage and returned by getLanguage2; empty until set, and nothing here
     * applies it to the context.
     */
    protected String language = "";

    /**
     * Runs only when shouldSkipInit returns false.
     */
    private void initWindow(@Nullable Bundle savedInstanceState) {
        // In mode 1 the saved bundle gets this class's loader, so app-defined Parcelable or
        // Serializable values in it can be unmarshalled; a null bundle, as on a first launch, is
        // skipped.
        if (ProcessConfig.getInstance().getMode() == 1 && savedInstanceState != null)
            savedInstanceState.setClassLoader(getClass().getClassLoader());

        WindowInitializer.init(this, getApplication(), true);
        setupStatusBar();
    }

    /**
     * setImportantForAutofill exists from API 26; the annotation only quiets lint, and onCreate
     * checks SDK_INT before calling this.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * Picks one of three paths by API level. From M, a screen without the ScreenName annotation
     * gets a white bar with dark icons, while an annotated one lays content under a transparent
     * bar with StatusBarBackgroundDrawable on the decor view. From Lollipop the bar is grey, and
     * annotated screens draw under a translucent tint; older devices get the translucent status
     * flag plus a SystemBarTinter tint. Every path ends with StatusBarUtils.setLightStatusBar.
     */
    private void setupStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isFullScreen()) {
                window.setStatusBarColor(Color.WHITE);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                decorView.setBackground(new StatusBarBackgroundDrawable());
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(0xFFA0A0A0);
            if (!isFullScreen()) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0x44888888);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= bits;
            window.setAttributes(attributes);
            SystemBarTinter systemBarTinter = new SystemBarTinter(this);
            systemBarTinter.setStatusBarEnabled(true);
            systemBarTinter.setStatusBarTintColor(0x44888888);
        }

        StatusBarUtils.setLightStatusBar(this, true);
    }

    /**
     * True when the runtime class lacks the ScreenName annotation; such screens get the plain
     * status bar and annotated ones the edge-to-edge layout.
     */
    protected boolean isFullScreen() {
        return getClass().getAnnotation(ScreenName.class) == null;
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Decides in onCreate whether the page view is wrapped by AutoSpeedFrameLayout with
     * onSpeedFrameReady passed as its callback.
     */
    protected boolean hasStateLayoutAnnotation() {
        return getClass().getAnnotation(StateLayout.class) != null;
    }

    /**
     * Needs statusLayout, which onCreate assigns; calling earlier throws a NullPointerException.
     */
    protected void showLoadingLayout() {
        statusLayout.showLoading();
    }

    /**
     * onClickRetryLayout and onClickEmptyLayout call this before getData reloads.
     */
    protected void hideLoadingLayout() {
        statusLayout.showContent();
    }

    /**
     * Does nothing unless the loading dialog is showing; otherwise it is switched out of the
     * loading state, which closes it.
     */
    public void hideLoadingDialog() {
        if (isActivityInvalid())
            return;
        if (!isLoadingDialogShowing())
            return;
        if (loadingDialog != null) {
            loadingDialog.setLoading(false);
        }
    }

    /**
     * Shows the retry view, despite the name: screens call it when a load fails, and retry then
     * reloads through onClickRetryLayout. hideLoadingLayout is what shows the content.
     */
    protected void showContentLayout() {
        statusLayout.showRetry();
    }


    /**
     * Same branches as setupStatusBar, except that from M an annotated screen keeps only the
     * light-status flag, without LAYOUT_FULLSCREEN, and the window background is replaced at the
     * end. BaseAct itself never calls it.
     */
    protected void setupTransparentStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isFullScreen()) {
                window.setStatusBarColor(Color.WHITE);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                decorView.setBackground(new StatusBarBackgroundDrawable());
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(0xFFA0A0A0);
            if (!isFullScreen()) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0x44888888);
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= bits;
            window.setAttributes(attributes);
            SystemBarTinter systemBarTinter = new SystemBarTinter(this);
            systemBarTinter.setStatusBarEnabled(true);
            systemBarTinter.setStatusBarTintColor(0x44888888);
        }

        StatusBarUtils.setLightStatusBar(this, true);
        // Replaces the window background drawn behind the content with a translucent color.
        self().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }

    @Override
    public void showLoadingDialog() {
        if (isActivityInvalid())
            return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getContentLayoutId());
        }
        if (!isLoadingDialogShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setLoading(true);
    }

    @Override
    public final String getLanguage2() {
        return language;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        boolean skip = shouldSkipInit();
        if (skip) {
            super.attachBaseContext(newBase);
        } else {
            Intent intent = getIntent();
            Locale locale = null;
            if (intent != null) {
                Object object = intent.getSerializableExtra("BUNDLE_KEY_FORCE_USE_LANG");
                if (object instanceof Locale) {
                    locale = (Locale) object;
                }
            }
            super.attachBaseContext(LocaleHelper.wrap(newBase, locale));
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void finish() {
        activity = null;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (ActivityResultHolder.get() != null)
            ActivityResultHolder.get().dispatch(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!isLoadingDialogShowing())
            super.onBackPressed();
    }

    @Override
    public void onClickEmptyLayout(View view) {
        hideLoadingLayout();
        getData();
    }

    @Override
    public void onClickRetryLayout(View view) {
        hideLoadingLayout();
        getData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        boolean skip = shouldSkipInit();
        if (!skip)
            initWindow(savedInstanceState);
        Log.e(tag, "onCreate: " );
        // Run again here so density and status bar are set even when shouldSkipInit skips
        // initWindow.
        WindowInitializer.init(this,getApplication(), true);
        setupStatusBar();
        super.onCreate(savedInstanceState);
        // 26 is Build.VERSION_CODES.O, the level disableAutofill needs; screens that skip init
        // keep autofill.
        if (!skip && 26 <= Build.VERSION.SDK_INT)
            disableAutofill();

        LayoutLevelView view = new LayoutLevelView(this, this,
                createHeaderView(), isWrapContent());

        // StateLayout-annotated screens get the page inside AutoSpeedFrameLayout with
        // onSpeedFrameReady as callback; others set the page directly.
        if (hasStateLayoutAnnotation())
            setContentView(AutoSpeedFrameLayout.wrap(1, view, this::onSpeedFrameReady));
        else
            setContentView(view);

        // statusLayout points at the inner page view even when it is wrapped, so state switches
        // reach it.
        statusLayout = view;
        if (!butterKnifeBound){
            ButterKnife.bind(this);
        }
        activity = this;
    }

    @Override
    protected void onDestroy() {
        activity = null;
        dismissDialog();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        TraceManager.getInstance().recordDestroy(String.format("%s", getComponentName().getClassName()));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public final void setLanguage(@NonNull String language) {
        this.language = language;
    }

    /**
     * Reload hook for the empty and retry clicks; empty here.
     */
    protected void getData() {
    }

    /**
     * Undoes dimWindow by setting the window alpha back to 1.
     */
    public void restoreWindowAlpha() {
        WindowManager.LayoutParams params = self().getWindow().getAttributes();
        params.alpha = 1f;
        self().getWindow().setAttributes(params);
    }

    /**
     * Draws the whole window at alpha 0.7 until restoreWindowAlpha runs.
     */
    public void dimWindow() {
        WindowManager.LayoutParams params = self().getWindow().getAttributes();
        params.alpha = 0.7f;
        self().getWindow().setAttributes(params);
    }



    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Nullable
    protected View createHeaderView() {
        if (!AnnotationChecker.hasAnnotation(this, PageTrack.class)) {
            if (headerView == null)
                headerView = new CommonHeaderView(this);
        }
        return headerView;
    }

    @Nullable
    public CommonHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * Callback handed to AutoSpeedFrameLayout.wrap on StateLayout screens; empty by default.
     */
    public void onSpeedFrameReady() {

    }

    /**
     * Read once, when showLoadingDialog first builds the LoadingDialog.
     */
    protected int getContentLayoutId() {
        return ShippingAddressEvent.CONTENT_LAYOUT_ID;
    }

    /**
     * These overrides, down to isWrapContent, pass this activity to BaseActivityHelper or
     * StateLayoutUtils and return their result unchanged.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return BaseActivityHelper.isSwipeBackEnabled(this);
    }

    @Override
    public boolean isBlurBackground() {
        return BaseActivityHelper.isBlurBackground(this);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return BaseActivityHelper.isTransparentStatusBar(this);
    }

    @Override
    public String getDefaultTitle() {
        return BaseActivityHelper.getDefaultTitle(this);
    }

    @Override
    public View getRetryView() {
        return StateLayoutUtils.getRetryView(this);
    }

    @Override
    public View getLoadingView() {
        return StateLayoutUtils.getLoadingView(this);
    }

    @Override
    public View getEmptyView() {
        return StateLayoutUtils.getEmptyView(this);
    }

    @Override
    public int getRetryLayoutId() {
        return StateLayoutUtils.getRetryLayoutId(this);
    }

    @Override
    public int getLoadingLayoutId() {
        return StateLayoutUtils.getLoadingLayoutId(this);
    }

    @Override
    public int getEmptyLayoutId() {
        return StateLayoutUtils.getEmptyLayoutId(this);
    }

    @Override
    public ViewWithParams getViewWithParams() {
        return StateLayoutUtils.getViewWithParams(this);
    }

    @Override
    public View getContentView() {
        return StateLayoutUtils.getContentView(this);
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleLoadingClick(this, view);
    }

    @Override
    public boolean isWrapContent() {
        return StateLayoutUtils.isWrapContent(this);
    }

    /** The url of the sign-in or sign-up page that a sign-in screen shows; null on other screens. */
    public String getLoginUrl() {
        return null;
    }

    /** Whether this screen is the home page, which product cells report as their place; false here. */
    public boolean isShowInHome() {
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        return BaseActivityHelper.isTitleBarVisible(this);
    }

    @Override
    public String formatTime(int day, int hour, long value) {
        return BaseActivityHelper.formatTime(this, day, hour, value);
    }

    protected void startActivityByClass(Class<?> to) {
        startActivity(new Intent(this, to));
    }

    /**
     * The bundle's extras go into a new Intent for the class, and the call passes through the
     * overridden startActivityForResult, which adds the requestCode extra.
     */
    protected void startActivityForResultWithBundle(Class<?> to, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, to);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns this typed as BaseAct; getActivity, getAct, getBaseAct and getContext all return the
     * same object.
     */
    public BaseAct self() {
        return this;
    }

    /**
     * When true, attachBaseContext skips the locale wrap and onCreate skips initWindow and
     * disableAutofill; the window init and status bar setup still run.
     */
    protected boolean shouldSkipInit() {
        return false;
    }

    @Override
    public boolean isActivityInvalid() {
        return activity == null || isFinishing()
                || isDestroyed();
    }

    /** True once the page is finishing or destroyed: callbacks that arrive late skip their views. */
    public boolean isPageDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Same answer as isPageDestroyed; unlike isActivityInvalid it ignores the activity field.
     */
    public boolean isActivityDestroyed() {
        return isPageDestroyed();
    }

    public BaseAct getActivity() {
        return self();
    }

    public BaseAct getAct() {
        return self();
    }

    public BaseAct getBaseAct() {
        return self();
    }

    /** The page's header view (null for pages without one). */
    @Nullable
    public CommonHeaderView getTitleBar() {
        return getHeaderView();
    }

    /**
     * Alias of showLoadingDialog with the same checks.
     */
    public void showLoad() {
        showLoadingDialog();
    }

    public boolean isDestroyedOrFinishing() {
        return isPageDestroyed();
    }

    public BaseAct getContext() {
        return self();
    }
}
