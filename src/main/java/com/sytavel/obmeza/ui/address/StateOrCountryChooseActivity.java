/*
 * Hosts the state, country or region picker fragment, either as a full page or, when dialogStyle
 * is set, as a bottom sheet 90% of the screen tall. Callers first hand the data to the fragment's
 * static cache with a show…Chooser method, which also sets the shared static title. They then open
 * the page with a start… method, and all of those funnel into startWithExtras and start it for a
 * result under the given request code. onCreate reads the intent extras, sizes the window and
 * passes those values to the fragment as arguments. finish plays a slide-out unless the intent
 * asks to skip it.
 */
package com.sytavel.obmeza.ui.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.RegionImpl;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.ui.address.fragment.StateOrCountryChooseFragment;
import com.sytavel.obmeza.ui.homeaccount.HomeSettingActivity;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import event.HeaderVisibilityEvent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.obmeza.lib_patui.utils.ScreenUtils;

public class StateOrCountryChooseActivity extends BaseAct {
    /**
     * Created once by showFragment and reused on later calls; notifySelection forwards to it only
     * after it exists.
     */
    private StateOrCountryChooseFragment chooserFragment;

    private boolean formHomeSetting = false;
    private int requestIndex = -1;
    private boolean requestConfigApi = false;
    /**
     * Static, so it is shared by every instance. setTheme and setupWindow read it, and every
     * start… helper clears it before launching.
     */
    public static boolean dialogStyle;

    @Nullable
    private HomeSettingActivity.CountryPopupListener interfaceCallback;

    /**
     * Arguments are built only the first time; later calls put the same fragment, with its first
     * arguments, back into the container. The request code is copied from the intent, or -1 when
     * it is absent.
     */
    private void showFragment () {
        if (chooserFragment == null) {
            chooserFragment = new StateOrCountryChooseFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("formHomeSetting", formHomeSetting);
            bundle.putInt("key_bundle_index", requestIndex);
            bundle.putSerializable("key_bundle_interface", interfaceCallback);
            bundle.putSerializable("key_bundle_request_config_api", requestConfigApi);


            if (getIntent() != null) {
                bundle.putInt("BUNDLE_KEY_COUNTRY_LIST_REQUEST_CODE", getIntent().getIntExtra("BUNDLE_KEY_COUNTRY_LIST_REQUEST_CODE", -1));       // 传递值
            }

            chooserFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fg_container, chooserFragment);
        transaction.commit();
    }


    public interface IntentConfigurer {
        void configure (Intent intent);
    }


    /**
     * Clears any custom title so updateTitle falls back to its string resource, then caches the
     * countries and the current choice.
     */
    public static void showCountryChooser (List<CountryBean> countryBeans, CountryBean selected) {
        /* title恢复为默认值 */
        title = "";

        StateOrCountryChooseFragment.cacheCountries(countryBeans, selected);
    }

    /**
     * 展示地区 选择页
     *
     * @param states 数据源
     */
    public static void showStateChooser (List<State> states) {
        title = "";
        StateOrCountryChooseFragment.cacheStates(states);
    }

    /**
     * 展示地区 选择页
     *
     * @param states 数据源
     */
    public static void showRegionChooser (List<RegionImpl> states) {
        title = "";
        StateOrCountryChooseFragment.cacheRegions(states);
    }

    public static void showStateChooserWithTitle (List<State> states, String title) {
        StateOrCountryChooseActivity.title = title;
        StateOrCountryChooseFragment.cacheStates(states);
    }

    /**
     * Set by showStateChooserWithTitle and cleared by the other show…Chooser methods. An empty
     * value makes updateTitle pick a resource by request index.
     */
    private static String title;

    /**
     * Declared to throw so it fits the RxJava consumer in subscribeRxBus. A null event or a
     * missing header is ignored.
     */
    private void updateHeaderVisibility (HeaderVisibilityEvent event) throws Exception {
        if (event == null) {
            return;
        }
        View headerView = getCommonHeaderView();
        if (headerView == null) {
            return;
        }
        headerView.setVisibility(event.isHidden() ? View.GONE : View.VISIBLE);
    }

    public static void startForResult (Activity activity, int requestCode, Integer requestIndex, String lastPageUrl) {
        startForResultWithConfig(activity, requestCode, requestIndex, lastPageUrl, null);
    }

    /**
     * @param requestCode   请求码, 用于国家选择框判断
     * @param lastPageUrl   上一页 PageUrl地址
     * @param intetConfiger 用于配置 Intent
     */
    public static void startForResultWithConfig (Activity activity, int requestCode, Integer requestIndex, String lastPageUrl, IntentConfigurer intetConfiger) {
        startWithOptions(activity, requestCode, requestIndex, lastPageUrl, intetConfiger, false, false);
    }

    /**
     * @param formHomeSetting      是否从homeSetting页面, start到countryActivity页面.
     */
    public static void startWithOptions (Activity activity, int requestCode, Integer requestIndex, String lastPageUrl, IntentConfigurer intetConfiger, boolean formHomeSetting, boolean requestConfig) {
        startWithExtras(activity, requestCode, requestIndex, lastPageUrl, intetConfiger, formHomeSetting, requestConfig, null);
    }

    /**
     * @param extras          通过这个参数, 调用者 可以通过 extras传递接收方拥有的参数.
     */
    public static void startWithExtras (Activity activity, int requestCode, Integer requestIndex, String lastPageUrl, IntentConfigurer intetConfiger, boolean formHomeSetting, boolean requestConfig, Map<String, Serializable> extras) {
        // Order decides which value wins. The configurer runs first, so the fixed keys below
        // overwrite any it set, and the extras map runs last, so it can overwrite the fixed keys.
        // A null requestIndex reads back as -1 in readIntentExtras.
        Intent intent = new Intent(activity, StateOrCountryChooseActivity.class);

        if (intetConfiger != null) {
            intetConfiger.configure(intent);
        }
        intent.putExtra("key_bundle_index", requestIndex);
        intent.putExtra("key_bundle_last_page_url", lastPageUrl);
        intent.putExtra("formHomeSetting", formHomeSetting);
        intent.putExtra("key_bundle_request_config_api", requestConfig);
        intent.putExtra("BUNDLE_KEY_COUNTRY_LIST_REQUEST_CODE", requestCode); // 国家选择 请求码

        if (extras != null) {
            for (Map.Entry<String, Serializable> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        // A launch through here opens full screen unless dialogStyle is set again before the page
        // applies its theme.
        disableDialogStyle();

        activity.startActivityForResult(intent, requestCode);
        // Slide-in from the bottom, matched by the slide-out in applyExitAnimation.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
    }

    /**
     * @param extras        通过这个参数, 调用者 可以通过 extras传递接收方拥有的参数.
     */
    public static void startWithExtrasMap (Activity activity, int requestCode, Integer requestIndex, String lastPageUrl, IntentConfigurer intetConfiger, Map<String, Serializable> extras) {
        startWithExtras(activity, requestCode, requestIndex, lastPageUrl, intetConfiger, false, false, extras);
    }


    @BindView(R.id.cl_container)
    ConstraintLayout mClContainer;

    /**
     * The listener extra is not written by startWithExtras; it arrives only through the configurer
     * or the extras map. A value of the wrong type is caught and leaves the listener null.
     */
    private void readIntentExtras () {
        if (getIntent() == null) {
            return;
        }

        formHomeSetting = getIntent().getBooleanExtra("formHomeSetting", false);
        requestIndex = getIntent().getIntExtra("key_bundle_index", -1);
        requestConfigApi = getIntent().getBooleanExtra("key_bundle_request_config_api", false);

        try {
            interfaceCallback = ((HomeSettingActivity.CountryPopupListener) getIntent().getSerializableExtra("key_bundle_interface"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait is forced on every API level except 26. In dialog mode the container's parent gets
     * 10 design-dp bottom corners, and the window is pinned to the bottom at full width and 90% of
     * the screen height, e.g. 2000 px gives 1800 px. Tapping outside then closes the page. A
     * missing window or missing attributes skips the rest.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setupWindow () {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (dialogStyle) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            if (mClContainer != null && mClContainer.getParent() != null) {
                View parent = (View) mClContainer.getParent();
                if (parent != null) {
                    DensityUtils.setBottomRoundCorners(parent, ViewUtils.designDpToPx(10.0F));
                }
            }
            WindowManager.LayoutParams params = window.getAttributes();
            if (params == null) {
                return;
            }
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = (int) (ScreenUtils.getScreenHeight() * 0.9);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            setFinishOnTouchOutside(true);
        }
    }

    public static void disableDialogStyle () {
        dialogStyle = false;
    }

    private void subscribeRxBus () {
        RxBus.getInstance().toObservable(HeaderVisibilityEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::updateHeaderVisibility);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before showFragment, which packs these fields into the fragment's arguments.
        readIntentExtras();
        setupWindow();
        showFragment();

        subscribeRxBus();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
    }

    /**
     * 转发给选择页 Fragment
     */
    public void notifySelection (String addressVal, int partIndex) {
        // Calls made before the fragment exists are dropped.
        if (chooserFragment != null)
            chooserFragment.setSuggestText(addressVal, partIndex);
    }

    @Override
    public String getPageName () {
        return "setting_country";
    }

    @Override
    public int getContentLayoutId () {
        return R.layout.address_activity_country_choose;
    }

    @Override
    public String getPageUrl () {
        // The page address depends on whether the page was opened from home settings.
        if (formHomeSetting) {
            return "obmeza://setting/country";
        } else {
            return "obmeza://select_country";
        }
    }

    /**
     * Called from finish after super.finish. An intent extra SKIP_EXIT_ANIMATION set to true
     * suppresses the slide-out.
     */
    public void applyExitAnimation () {
        boolean skipExitAnimation = false;

        Intent intent = getIntent();
        if (intent != null) {
            skipExitAnimation = intent.getBooleanExtra("SKIP_EXIT_ANIMATION", false);
        }

        if (!skipExitAnimation) {
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
        }
    }

    /**
     * A non-empty static title wins. Otherwise index 0 shows the state title, and any other index,
     * including -1, shows the country one.
     */
    public void updateTitle (int requestIndex) {
        CommonHeaderView headerView = getCommonHeaderView();
        if (headerView == null) {
            return;
        }
        TextView titleView = headerView.getTitle();
        if (titleView != null) {
            TextStyleUtils.setDefaultStyle16Bold(titleView);
        }
        String title = !StringUtils.isEmpty(StateOrCountryChooseActivity.title) ? StateOrCountryChooseActivity.title : getString(requestIndex == 0 ? R.string.select_state : R.string.select_country4);
        headerView.setTitle(title);
    }

    /**
     * Outside dialog mode the requested theme is ignored and AppTheme_NoActionBar is used, so
     * dialogStyle must already hold its value when the theme is applied.
     */
    @Override
    public void setTheme (int resid) {
        if (dialogStyle) {
            super.setTheme(resid);
        } else {
            super.setTheme(R.style.AppTheme_NoActionBar);
        }
    }

    @Override
    public void finish () {
        super.finish();
        applyExitAnimation();
    }
}
