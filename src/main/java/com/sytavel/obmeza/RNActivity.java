/*
 * Hosts a React Native screen inside a BaseAct activity. It builds its own ReactInstanceManager
 * with the autolinked packages plus AppReactPackage, and loads either a downloaded bundle or the
 * bundled asset. It starts the "ObmeZa" component with the pageName and params taken from the
 * launching intent. Lifecycle and back-press calls are forwarded to the instance manager. RxBus
 * events become JavaScript device events through emitEvent, and a site change is held until the
 * next resume. Subscriptions are disposed and the React instance is torn down in onDestroy.
 */
package com.sytavel.obmeza;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.facebook.soloader.SoLoader;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.rn.model.CurrencyEventData;
import com.sytavel.obmeza.rn.model.LoginEventData;
import com.sytavel.obmeza.rxEvents.ActivityCheckEvent;
import event.AccountRefreshEvent;
import com.sytavel.obmeza.rxEvents.AuthStatusEvent;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import event.ProductLikeEvent;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.JsonArrayConverter;
import com.sytavel.obmeza.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import lib.core.base.common.json.GsonProvider;
import com.selvenor.rxbus.RxBus;
import common.base.library.core.annotation.marker.PageTrack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

@PageTrack
public class RNActivity extends BaseAct implements
        DefaultHardwareBackBtnHandler {
    /**
     * Null until createReactView runs, which is why every lifecycle method checks it before use.
     */
    private ReactInstanceManager instanceManager;
    private ReactRootView rootView;
    /**
     * Collected in onCreate and disposed in onDestroy, so event handlers stop before the React
     * instance is destroyed.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();

    /**
     * Default page name reported by getPageName unless setModuleName replaces it.
     */
    private String moduleName = "rn_page";

    /**
     * Set by onSiteAbbChanged, run once by onResume and then cleared.
     */
    private Runnable pendingSiteAbbAction = null;

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Drops the event without error if there is no manager yet, the React context has not been
     * created, or the emitter module cannot be found. A JSON conversion failure is printed and
     * nothing is emitted.
     */
    private void emitEvent(String type, JSONObject info) {
        if (instanceManager == null) return;

        ReactContext context = instanceManager.getCurrentReactContext();
        if (context == null) return;

        DeviceEventManagerModule.RCTDeviceEventEmitter module = context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (module == null) return;

        try {
            module.emit(type, JsonArrayConverter.convertToMap(info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View getContentView() {
        // Every call builds a new root view and a new instance manager, replacing the fields.
        return createReactView();
    }

    private View createReactView() {
        rootView = new ReactRootView(this);
        // Autolinked packages plus AppReactPackage. This list is built fresh for every view.
        List<ReactPackage> reactPackages = new PackageList(getApplication()).getPackages();
        reactPackages.add(new AppReactPackage());

        // getBoolean2 can return null, and a null value is treated the same as false.
        Boolean isUpdateEnable = PrefStore.getInstance().getBoolean2("REACT_NATIVE_UPDATE_ENABLE");
        String bundleUrl;

        // use the updated bundle when enabled, otherwise the bundled asset
        if (isUpdateEnable != null && isUpdateEnable.booleanValue()) {
            bundleUrl = ObmezaApplication.getJsBundlePath(this);
        } else {
            bundleUrl = String.format("assets://%s", "ReactNative/10.0.jsbundle");
        }

        // setJSBundleFile is applied after setBundleAssetName, so bundleUrl, either the downloaded
        // path or the asset URL, decides which bundle loads. The manager starts in the RESUMED
        // state.
        instanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName("ReactNative/10.0.jsbundle")
                .setJSMainModulePath("index")
                .addPackages(reactPackages)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .setJSBundleFile(bundleUrl)
                .build();

        Bundle initialProperties = new Bundle();
        // Intent extras that are missing are passed to JavaScript as null props.
        initialProperties.putString("pageName", getIntent().getStringExtra("pageName"));
        initialProperties.putString("params", getIntent().getStringExtra("params"));

        // "ObmeZa" must match the component name registered by the JS bundle.
        rootView.startReactApplication(instanceManager, "ObmeZa", initialProperties);

        return rootView;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, because this class's own onBackPressed sends the press
        // back to React and would loop.
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the view comes from getContentView, not from a layout resource.
        return 0;
    }

    @Override
    public String getPageName() {
        return moduleName;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.handleLoadingLayoutClick(this, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
            if (Util.areNotificationsEnabled()) {
                // 用户手动勾选了允许接受推送
                RxBus.getInstance().post(new AuthStatusEvent(true));
            }
        } else if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // Runs only when overlay permission is now granted on Android M and later. It
                    // builds a new root view and a new instance manager.
                    createReactView();
                }
            }

        } else if (requestCode == EventCode.post_share_normal.getRequestCode()
                || requestCode == EventCode.post_share_instagram.getRequestCode()) {
            // nothing to handle for these share results

        } else if (requestCode == EventCode.post_share_twitter.getRequestCode()) {
            //twitter share
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.twitter_share_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.twitter_share_cancelled), Toast.LENGTH_SHORT).show();
            }
        }else if (resultCode == 1002){
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("message"))) {
                ToastUtils.show(this,
                        Util.formatPriceDefault(data.getStringExtra("message")));
            }

        }else if (requestCode == 240){
            // 修改cart badge
            CartBadgeUtil.refreshCartBadge(this);
        }else if (requestCode == 17){
            if (Util.areNotificationsEnabled()) {
                CartBadgeUtil.updateCartBadge(1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets React handle the press first. If JavaScript does not handle it,
        // invokeDefaultOnBackPressed is called.
        if (instanceManager != null) {
            instanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean shouldSkipInit() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Native libraries are loaded before super.onCreate so that they are ready before any
        // React instance is built.
        SoLoader.init(this, /* native exopackage */ false);
        butterKnifeBound = true;

        // Passes null, so the base classes restore no saved state.
        super.onCreate(null);

        // Layout extends under the status bar, and on Lollipop and later that bar is made
        // transparent so the React content shows through it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    Color.TRANSPARENT
            );
        }


        // Allows right-to-left layout for React views when the locale needs it.
        I18nUtil.getInstance().allowRTL(this, true);

        // Event to handler: ActivityCheckEvent to site change, AccountRefreshEvent to currency,
        // ConfigRefreshEvent to login status, ProductLikeEvent to favorites. All handlers run on the main
        // thread.
        subscriptions.add(RxBus.getInstance().toObservable(ActivityCheckEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> onSiteAbbChanged(event)));

        subscriptions.add(RxBus.getInstance().toObservable(AccountRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> onCurrencyChanged(event)));

        subscriptions.add(RxBus.getInstance().toObservable(ConfigRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> onLoginStatusChanged(event)));

        subscriptions.add(RxBus.getInstance().toObservable(ProductLikeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> onFavoriteStatusChanged(event)));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops event handlers from emitting into a React instance that is being
        // torn down below.
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }

        super.onDestroy();

        // Teardown order is host destroy, then unmounting the root view, then destroying the
        // manager.
        if (instanceManager != null) {
            instanceManager.onHostDestroy(this);
        }
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
        if (instanceManager != null) {
            instanceManager.destroy();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (instanceManager != null) {
            // Detaches the root view from the manager when the window goes away.
            instanceManager.detachRootView(rootView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (instanceManager != null) {
            instanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (instanceManager != null) {
            instanceManager.onHostResume(this, this);
        }

        // Runs after onHostResume so the site change reaches JavaScript while the screen is in the
        // foreground, and it is cleared so it fires only once.
        if (pendingSiteAbbAction != null) {
            pendingSiteAbbAction.run();
            pendingSiteAbbAction = null;
        }
    }

    private void onSiteAbbChanged(ActivityCheckEvent event) throws Exception {
        if (event == null) return;

        // emitted on the next resume
        pendingSiteAbbAction = () -> emitEvent("changed_site_abb_event", null);
    }

    private void onCurrencyChanged(AccountRefreshEvent event) throws Exception {
        // Emits nothing when the application instance, its class loader or a usable currency
        // setting is missing.
        if (ObmezaApplication.getInstance() == null
                || ObmezaApplication.getInstance().getClassLoader() == null
                || !ObmezaApplication.getInstance().getCurrencySetting().available()) return;

        // The payload is the current uid with the chosen currency, serialized by Gson and then
        // turned into a JSONObject.
        CurrencyEventData data = new CurrencyEventData(
                ObmezaApplication.getUid(),
                ObmezaApplication.getInstance().getCurrencySetting().currency
        );
        emitEvent("changed_currency_event", new JSONObject(GsonProvider.getGson().toJson(data)));
    }

    private void onLoginStatusChanged(ConfigRefreshEvent event) throws Exception {
        // The payload carries only the current uid and is sent on every config refresh event.
        LoginEventData data = new LoginEventData(
                ObmezaApplication.getUid()
        );
        emitEvent("changed_login_status_event", new JSONObject(GsonProvider.getGson().toJson(data)));
    }

    private void onFavoriteStatusChanged(ProductLikeEvent event) throws Exception {
        // Skips events without changedEvent, and sends the changedEvent object to JavaScript as
        // JSON.
        if (event == null || event.changedEvent == null) return;
        emitEvent("changed_favorite_status_event", new JSONObject(GsonProvider.getGson().toJson(event.changedEvent)));
    }
}
