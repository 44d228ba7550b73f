/*
 * Hosts one FlutterBoost page, chosen by the route_url intent extra, inside a fragment container.
 * onCreate reads the route and copies every other extra into the page parameters. It applies a
 * transparent immersive status bar unless the route is flash-sale or referral, then attaches the
 * Flutter fragment, positions an anchor view and subscribes to cart-add events. On cart routes
 * those events animate the badge and show an add-to-bag tip anchored to that view. Back presses go
 * to Flutter instead of finishing the activity, and subscriptions are disposed in onDestroy.
 */
package com.sytavel.obmeza.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import accessibility.AccessibilityUtils;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagTipHelper;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.DensityUtils;

import event.BooleanFlag;
import event.CartAddOutcome;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseFlutterBoostActivity extends BaseAct {
    /**
     * Default page name until setPageName supplies one.
     */
    private String pageName = "flutter_page";
    /** The page the user came from, as the Flutter page reports it. */
    private String pageUri;
    public static String ROUTE_URL = "route_url";
    /** The name the routing code uses for ROUTE_URL. */
    public static final String ROUTE_URL_KEY = ROUTE_URL;
    private BaseFlutterBoostFragment flutterFragment;
    private View anchorView;
    private AddBagTipHelper addBagPopup;
    /**
     * Stays "/" when the intent has no extras; with extras but no route_url entry, getString sets
     * it to null.
     */
    String routeName = "/";
    String pageTitle = "";

    protected final List<Disposable> rxSubscriptions = new ArrayList<>();

    /**
     * With blackText true, the content child keeps clear of the status bar, which is painted
     * statusColor, and dark icons are requested only if that color is white or transparent. With
     * blackText false, content lies under a transparent status bar, and setLightStatusBar still
     * receives TRANSPARENT, so dark icons are requested in that case too.
     */
    public static void applyImmersiveStyle(Activity activity, int statusColor, boolean blackText) {
        applyFitsSystemWindows(activity, blackText);
        if (blackText) {
            setLightStatusBar(activity, statusColor);
        } else {
            setLightStatusBar(activity, Color.TRANSPARENT);
        }
        activity.getWindow().setStatusBarColor(blackText ? statusColor : Color.TRANSPARENT);
    }

    private boolean isCustomRoute() {
        // True for every route other than the flash-sale and referral keys, including a null
        // route.
        return !FlutterPageNames.flashSaleKey.equals(routeName)
                && !FlutterPageNames.referralKey.equals(routeName);
    }

    private void onAddToCartEvent(CartAddOutcome event) throws Exception {
        // Only the listed cart routes react; events arriving on any other route are ignored.
        if (isCartRoute()) {
            FlutterConfigHelper.sendBadgeButtonAnimate();
            if (addBagPopup == null) {
                addBagPopup = new AddBagTipHelper();
            }
            // The tip helper is created on the first event and reused for later ones.
            addBagPopup.showTipOnView(getActivity(), anchorView, event.getProducts(), event.getCartResult(), event.getMessage());
            AccessibilityUtils.announce(getContext(), getString(R.string.add_to_cart_successfully));
        }
    }

    private static void applyFitsSystemWindows(Activity activity, boolean changeFits) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            // Only the first child of the content frame, the layout root, is changed.
            if (contentView.getChildCount() > 0) {
                View contentChild = contentView.getChildAt(0);
                if (contentChild != null) {
                    contentChild.setFitsSystemWindows(changeFits);
                }
            }
        }
    }

    public static void setLightStatusBar(Activity activity, int bgColor) {
        // Any other color leaves the window flags untouched.
        if (bgColor == Color.WHITE || bgColor == Color.TRANSPARENT) {
            // Use dark status bar icons when the background is white or transparent.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Drawing system bar backgrounds with translucent status cleared lets the color given
            // to setStatusBarColor show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView() {
        anchorView = findViewById(R.id.anchor_view);
        // On immersive routes the content runs under the status bar, so the anchor is pushed down
        // by the status bar height. The cast requires the anchor's parent to be a FrameLayout.
        if (isCustomRoute()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchorView.getLayoutParams();
            params.topMargin = DensityUtils.getStatusBarHeight(getContext());
            anchorView.setLayoutParams(params);
        }
    }

    private void subscribeRxBus() {
        // The Disposable is stored so onDestroy can dispose it with the others.
        rxSubscriptions.add(RxBus.getInstance()
                .toObservable(CartAddOutcome.class)
                .compose(bindToLifecycle())
                .subscribe(this::onAddToCartEvent));
    }

    public void showFlutterPage(HashMap<String, Object> params) {
        // routeName selects the Flutter page and params become its URL parameters. The cast relies
        // on build() returning an instance of the class passed to the builder.
        flutterFragment = (BaseFlutterBoostFragment) new FlutterBoostFragment.CachedEngineFragmentBuilder(BaseFlutterBoostFragment.class)
                .url(routeName)
                .urlParams(params)
                .build();
        replaceFragment(flutterFragment);
    }

    public boolean isCartRoute() {
        return FlutterPageNames.dailySpecialKey.equals(routeName)
                || FlutterPageNames.searchResultKey.equals(routeName)
                || FlutterPageNames.flashSaleKey.equals(routeName)
                || FlutterPageNames.categoryListKey.equals(routeName)
                ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_flutter_boost;
    }

    protected void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replacing rather than adding keeps a single fragment in the container.
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageUri(String pageUri) {
        this.pageUri = pageUri;
    }

    @Override
    public String getPreUrl() {
        // Reports the URI recorded by setPageUri as the previous page; null until it is set.
        return pageUri;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When returning from the notification-settings request, a true flag is broadcast only if
        // notifications are now enabled; nothing is posted otherwise.
        if (requestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
            if (Util.isNotificationEnabled()) {
                RxBus.getInstance().post(new BooleanFlag(true));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        HashMap<String, Object> params = new HashMap<>();
        if (bundle != null) {
            routeName = bundle.getString(ROUTE_URL);
            for (String key : bundle.keySet()) {
                // The route key is skipped so only the remaining extras reach Flutter as
                // parameters.
                if (!key.equals(ROUTE_URL)) {
                    params.put(key, bundle.get(key));
                }
            }
        }
        ObmezaApplication.lastTitle = routeName;
        // Flash-sale and referral routes keep the default status bar; all others get the
        // transparent immersive style.
        if (isCustomRoute()) {
            applyImmersiveStyle(this, ContextCompat.getColor(this, R.color.transparent), false);
        }
        setContentView(R.layout.base_flutter_boost);
        // The fragment is attached before initView, and initView needs the layout from
        // setContentView to find the anchor. The subscription starts last, so cart events only
        // arrive once the anchor is in place.
        showFlutterPage(params);
        initView();
        subscribeRxBus();
    }

    @Override
    protected void onDestroy() {
        // Disposes each stored subscription not already disposed before the base class tears down.
        for (Disposable disposable : rxSubscriptions) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and reported to Flutter through the helper. Returning true without
        // calling super keeps the default back handling from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FlutterConfigHelper.sendBackPop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("dd", "flutter-base-onResume-" + routeName);
    }
}
