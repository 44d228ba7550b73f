/*
 * Drives the account tab's native chrome and feeds the hosted Flutter page. The Flutter child is
 * built once in onAttach, and the first time the content view and user visibility coincide, it is
 * added to baseContainer while a shimmer placeholder covers it. The placeholder stays until an
 * AccountPageLoadedEvent arrives, or is hidden after an 8 s fallback. After the view exists, RxBus
 * events from the rest of the app are turned into badge, icon and loading-view updates, and into
 * FlutterConfigHelper.sendEvent calls that carry the logged-in user, currency settings or favorite
 * changes to Flutter. Tapping the country flag loads the country list and opens a chooser whose
 * serializable listener can switch the whole app to another site.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.base.BaseFrg;
import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.SplashView;
import com.sytavel.obmeza.bean.ABCIndexBean;
import com.sytavel.obmeza.bean.AddressGroupForCountryList;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.SiteInfoWrapper;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CountryPromptDialog;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.home_flutter.HomeAccountFlutterFragment;
import com.sytavel.obmeza.ui.notify.AllNotificationAct;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagTipHelper;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;
import com.sytavel.obmeza.utils.CheckInActLauncher;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import accessibility.AccessibilityUtils;

import api2.ApiServices;

import app.function.Consumer2;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import event.AccountPageLoadedEvent;
import event.AccountRefreshEvent;
import event.AccountUpdateEvent;
import event.CartAddOutcome;
import event.CheckInEvent;
import event.CountryUpdateEvent;
import event.FlagSet;
import event.LoadingEvent;
import event.LoginStateEvent;
import event.ProductLikeEvent;
import event.ProfileEvent;
import event.ReloadEvent;
import event.TimedCount;
import event.TimestampValue;
import event.UserCenterRefreshEvent;
import event.UserInfoChangedEvent;

import navigation.CartNavigator;

import callback.ActionCallback;
import callback.Callback2;

import navigation.ActivityIntentBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.json.JSONObject;

/**
 * Account tab. A native top bar (cart, settings, notifications, customer service, check-in,
 * country flag) sits over a Flutter page hosted in baseContainer. Account content loads once per
 * instance, the first time either the view is ready while it is visible to the user or a visible hint
 * arrives after the view exists; RxBus events are relayed to Flutter through
 * FlutterConfigHelper.sendEvent.
 */
public class HomeAccountFragment extends BaseFrg {


    @BindView(R.id.base_container)
    FrameLayout baseContainer;
    @BindView(R.id.shop_cart)
    ImageView shopCart;
    @BindView(R.id.account_set)
    ImageView accountSet;
    @BindView(R.id.account_notify)
    ImageView accountNotify;
    @BindView(R.id.customer_service)
    ImageView customerService;
    @BindView(R.id.check_in)
    ImageView checkInBtn;
    @BindView(R.id.country_flag)
    ImageView country_flag;
    @BindView(R.id.loading_view)
    View loadingView;
    /**
     * Created lazily by updateCartBadge on its first call and reused afterwards, so repeated
     * refreshes do not stack badges on the cart icon.
     */
    private BadgeView cartBadge;
    /**
     * Created only when accountNotify is visible at the time refreshAccountUi runs.
     */
    private BadgeView notifyBadge;
    @BindView(R.id.account_load)
    ShimmerFrameLayout accountLoad;


    //is view created
    private boolean viewCreated = false;
    //is account data had loaded
    private boolean dataLoaded = false;

    /**
     * Built in onAttach before any view exists, so attachFlutterFragment always finds it when the
     * first load happens.
     */
    private HomeAccountFlutterFragment flutterFragment;
    /**
     * Created in onContentViewReady; refreshAccountUi and updateServiceEntry use it for exposure
     * events, so they depend on the view having been set up first.
     */
    private EventTracker tracker;

    /**
     * Set by applyStatusBarMargin and read later by attachFlutterFragment to place baseContainer
     * below the top bar.
     */
    private int statusBarHeight = 0;
    /**
     * Created on the first add-to-cart event that passes the current-tab check, then reused.
     */
    private AddBagTipHelper addToBagPopup;

    /**
     * Updates the cart badge and service icon, pushes user info and currency to Flutter, then asks
     * Flutter to refresh the user center after a 1 s delay.
     */
    private void onAccountRefreshEvent(AccountRefreshEvent e) {
        updateServiceEntry();
        notifyUserInfoChanged();
        sendCurrencyInfo();
        scheduleUserCenterRefresh();
    }

    private void onAccountUpdateEvent(AccountUpdateEvent event) {
        refreshAccountUi();
    }

    @Override
    public String getPageName() {
        return "account";
    }

    /**
     * Reacts to FlagSet by rebuilding the top bar and sending both user_info and
     * user_center_refresh_without_history, both carrying the same user JSON.
     */
    private void onUserInfoUpdateEvent(FlagSet evt) {
        refreshAccountUi();
        notifyUserInfoChanged();
        notifyRefreshWithoutHistory();
    }

    private void onProfileEvent(ProfileEvent event) {
        notifyUserInfoChanged();
        scheduleUserCenterRefresh();
    }

    private void onCheckInEvent(CheckInEvent evt) {
        refreshAccountUi();
    }

    /**
     * The top bar is always rebuilt. Currency info and a payload-less user_center_refresh are sent
     * only when the application instance, its class loader and its global setting are all present
     * and usable.
     */
    private void onLoginStateEvent(LoginStateEvent evt) {
        refreshAccountUi();

        if (ObmezaApplication.getInstance() != null && ObmezaApplication.getInstance().getClassLoader() != null && ObmezaApplication.getInstance().getGlobalSetting().available()) {
            sendCurrencyInfo();
            FlutterConfigHelper.sendEvent("user_center_refresh", null);
        }
    }

    /**
     * Static and shared with CountryChangeHandler, which has no fragment reference. Each
     * successful country-list load clears it and refills it from the response.
     */
    public static final List<CountryBean> countries = new ArrayList<>();

    /**
     * Runs only when the response has both a country list and an IP country. Otherwise it returns
     * without touching the shared list or opening the chooser.
     */
    private void onCountryListLoaded(AddressGroupForCountryList resp) {
        if (isGone()) return;
        if (resp == null || resp.countryList == null || resp.ipCountry == null) {
            return;
        }
        countries.clear();
        countries.addAll(resp.countryList);
        int selectedPos = -1;
        // Walking from the end and stopping at the first hit selects the highest index whose key
        // equals the site country. With matches at 2 and 5, selectedPos is 5. With no match it
        // stays -1.
        for (int i = countries.size() - 1; i >= 0; i--) {
            CountryBean b = countries.get(i);
            if (b.getKeyText().equals(DeviceInfo.getInstance().siteCountry)) {
                selectedPos = i;
                break;
            }
        }
        StateOrCountryChooseActivity.showCountryChooser(countries, resp.ipCountry);
        // As a static nested class, the listener holds no reference to this fragment when it is
        // put into the intent as a Serializable extra.
        HomeSettingActivity.CountryPopupListener listener = new CountryChangeHandler();
        StateOrCountryChooseActivity.startForResultWithConfig(getHostActivity(), -1, selectedPos, getPageUrl(), (intent) -> putListenerExtra(listener, intent));
    }

    private static void putListenerExtra(HomeSettingActivity.CountryPopupListener listener, Intent intent) {
        intent.putExtra("key_bundle_interface", (Serializable) listener);
    }

    /**
     * Runs in the chooser activity after a country is picked. A different country triggers a
     * confirmation dialog, and confirming it switches the site and restarts the app task.
     */
    public static final class CountryChangeHandler implements HomeSettingActivity.CountryPopupListener {
        @Override
        public void onCountryPicked(BaseAct a, ABCIndexBean b, Integer from, boolean hasCoupon) {
            // A missing pick or a pick without a frontend position ends handling before anything
            // is tracked.
            if (b == null || b.getOriginalPositionFrontend() == null) {
                return;
            }
            TrackDispatcher.trackClick(new TrackClickBean(a.getPageUrl(), a.getPageTag(), String.format("click_country_%1$s", b.getKeyText()), new JSONObject()));
            // Only a CountryBean with a non-empty country can count as the current site. The
            // comparison is case-sensitive, unlike isCurrentCountry.
            boolean siteEqual = false;
            if (b instanceof CountryBean) {
                CountryBean cb = (CountryBean) b;
                if (!TextUtils.isEmpty(cb.country)) {
                    siteEqual = cb.country.equals(DeviceInfo.getInstance().siteCountry);
                }
            }
            if (siteEqual) {
                return; //same, no action
            }
            // Looked up in the shared static list. When nothing is found it is null, and the stay
            // button label is formatted with an empty name.
            CountryBean current = CountryCodeUtil.getSelectedCountry(countries);
            // The positive button keeps the current country and only tracks the choice. The
            // negative button, labelled with the picked country, performs the switch.
            Dialog dialog = new CountryPromptDialog.CountryDialogBuilder().setContext(a)
                    .setPrimaryCountry(current)
                    .setSecondaryCountry((CountryBean) b)
                    .setHeadline(a.getString(R.string.confirm_country))
                    .setMessage(a.getString(R.string.price_will_change))
                    .setPositiveLabel(String.format(a.getString(R.string.site_dialog_2_no_btn), current == null ? "" : current.getText()))
                    .setNegativeLabel(String.format("%s %s", a.getString(R.string.Ship_To), ((CountryBean) b).getText()))
                    .setPositiveAction(() -> trackStayClick(a))
                    .setNegativeAction(() -> confirmCountryChange(a, b))
                    .setTrackValue("setting_country_pop_view")
                    .setTrackKey("show_pop_site_2")
                    .setTrackPrefix("setting_country-pop_view-default-001")
                    .build();
            if (dialog == null) {
                return;
            }
            // The dialog is not shown if the activity is already gone or a bad-token exception has
            // been recorded.
            if (a.isGone() || BadTokenExceptionLogger.hasBadTokenException()) {
                return;
            }
            dialog.show();
        }

        private static void trackStayClick(BaseAct a) {
            if (a == null || a.isGone()) {
                return;
            }
            TrackDispatcher.trackClick(new TrackClickBean(a, "setting_country_pop_view", "setting_country-pop_view-cancel-001", "click_pop_site_2_stay"));
        }

        /**
         * Clears the cached country list so the next request fetches it again for the new site,
         * then tracks the confirm and starts the switch.
         */
        private void confirmCountryChange(BaseAct a, ABCIndexBean b) {
            if (a == null || a.isGone()) {
                return;
            }
            CountryListCache.clear();
            TrackDispatcher.trackClick(new TrackClickBean(a, "setting_country_pop_view", "setting_country-pop_view-confirm-001", "click_pop_site_2_confirm"));
            switchSiteAndCart(a, b);
        }

        /**
         * Order matters: fetch site info for the chosen key, apply it, merge the cart from the
         * previous site, then restart the task. The loading dialog is dismissed on a request error
         * or unusable site info; on success the cleared task replaces it.
         */
        private void switchSiteAndCart(BaseAct a, ABCIndexBean b) {


            // Both requests are bound to the activity's DESTROY event, so neither callback runs
            // after the activity is destroyed.
            a.showLoadingDialog();
            ApiServices.getSettingService().getCountryLanguageAndCurrency(b.getKeyText(), ObmezaApplication.getUid())
                    .compose(a.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiServices.mainThreadTransformer())
                    .subscribe(new BaseObserver<SiteInfoWrapper>(a) {

                        @Override
                        public void onResponse(SiteInfoWrapper siteInfoBean) {

                            if (a.isGone()) return;

                            // A response counts as usable only if the wrapper, its site_info and
                            // site_info.available() all hold. Any other case falls through to
                            // dismissing the loading dialog.
                            if (siteInfoBean != null && siteInfoBean.site_info != null && siteInfoBean.site_info.available()) {
                                SplashView.reset();
                                PrefStore.putBooleanSetting("SHOULD_UPLOAD_APP_INFO", true);

                                // Read before applySite runs, so the merge call is given the
                                // abbreviation as it stood before the switch.
                                final String old_site_abbr = DeviceInfo.getInstance().siteAbbreviation;
                                ObmezaApplication.sessionFlag = true;
                                ObmezaApplication.getInstance().applySite(siteInfoBean.site_info, b.getKeyText());
                                //merge cart
                                ApiServices.getPaymentService().initial_cart_merge(old_site_abbr)
                                        .compose(a.bindUntilEvent(ActivityEvent.DESTROY))
                                        .compose(ApiServices.mainThreadTransformer())
                                        .subscribe(new BaseObserver<String>(a) {

                                            @Override
                                            public void onResponse(String bean) {
                                                // On a successful merge, the home screen's
                                                // first-launch flag is also set before the cleared
                                                // task is started.
                                                HomeActivity.sFirstLaunch = true;
                                                new ActivityIntentBuilder(a).withNewTask(true).withClearTask(true).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).withAnimation(4).start();
                                            }

                                            @Override
                                            public void onErrors(Throwable e) {
                                                // A failed merge still restarts the task, so the
                                                // site switch is never left half-applied on screen.
                                                new ActivityIntentBuilder(a).withNewTask(true).withClearTask(true).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).withAnimation(4).start();
                                            }
                                        });

                            } else {
                                a.dismissDialog();
                            }
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            // After a request error, the loading dialog is closed and the user
                            // stays on the chooser.
                            if (a.isGone()) return;
                            a.dismissDialog();
                        }
                    });

        }

    }

    private void onCountryUpdateEvent(CountryUpdateEvent e) {
        scheduleUserCenterRefresh();
    }

    private void onOrderStatusEvent(TimedCount e) {
        scheduleUserCenterRefresh();
    }

    private void onUserInfoChangedEvent(UserInfoChangedEvent event) {
        notifyUserInfoChanged();
    }

    /**
     * The tip is shown only while the account tab is both the selected tab and resumed, so an
     * add-to-cart from another tab produces no popup here. It is anchored to the cart icon and
     * also announced for accessibility.
     */
    private void onAddToCartEvent(CartAddOutcome evt) {
        if (isCurrentTab() && isResumed()) {
            if (addToBagPopup == null) {
                addToBagPopup = new AddBagTipHelper();
            }
            addToBagPopup.showTipOnImage(getHostActivity(), shopCart, evt.getProducts(), evt.getCartResult(), evt.getMessage());
            AccessibilityUtils.announce(getContext(), getString(R.string.add_to_cart_successfully));
        }
    }

    /**
     * A null or not-loading event rebuilds the top bar and hides the loading view. A loading event
     * only shows it. This non-sticky subscriber runs alongside the sticky onLoadingStateEvent.
     */
    private void onLoadingErrorEvent(LoadingEvent evt) {
        if (evt == null || !evt.isLoading()) {
            refreshAccountUi();
            hideLoading();
        } else {
            showLoading();
        }
    }

    public void showLoading() {
        // Loading events can arrive when no view is bound, which leaves loadingView null.
        if (loadingView == null) return;
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://account";
    }

    public void hideLoading() {
        if (loadingView == null) return;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Measures the status bar first, because attachFlutterFragment reads statusBarHeight. It marks
     * the view as created so a later visible hint can start the load, and it subscribes to events
     * on every view creation.
     */
    @Override
    protected void onContentViewReady(View view) {
        applyStatusBarMargin();
        viewCreated = true;

        tracker = new EventTracker(this);

        // First-load path for a fragment already visible. The shimmer covers a hidden container
        // until Flutter reports that the page has loaded.
        if (!dataLoaded && userVisible) {

            dataLoaded = true;
            accountLoad.setVisibility(View.VISIBLE);
            accountLoad.startShimmer();
            baseContainer.setVisibility(View.INVISIBLE);
            refreshAccountUi();

            attachFlutterFragment();

        }
        updateCartBadge();

        subscribeEvents();

        // Fallback after 8000 ms that hides the shimmer if it is still visible. It does not reveal
        // baseContainer, which only the AccountPageLoadedEvent handler does. isGone is checked
        // both before posting and inside the posted runnable, because the fragment can go away in
        // between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGone()) return;
                accountLoad.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isGone()) return;
                        if (accountLoad.getVisibility() == View.VISIBLE) {
                            accountLoad.setVisibility(View.GONE);
                            accountLoad.stopShimmer();
                        }
                    }
                });

            }
        }, 8000);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Configuration is pushed to Flutter on every attach, before the child fragment is
        // created.
        FlutterConfigHelper.sendConfigInfo();


        if (flutterFragment == null) {
            createFlutterFragment();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the stored sticky LoadingEvent so the registerStickyOnMain call in a later
        // subscribeEvents does not replay an old loading state.
        RxBus.getInstance().removeSticky(LoadingEvent.class);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_home_account;
    }


    /**
     * The view must sit in a ConstraintLayout. Its top margin becomes the status-bar height plus
     * 13 design dp.
     */
    private void setTopMargin(View view, int statusHeight) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = statusHeight + ViewUtils.designDpToPx(13.0F);
        view.setLayoutParams(params);
    }

    /**
     * Shared by the flag display in refreshAccountUi and the flag click. The two differ only in
     * the callback that receives the list.
     */
    private void loadAddressGroupForCountry(final Callback2<AddressGroupForCountryList> callBack) {
        CountryListCache.requestCountryList(new ActionCallback() {
            @Override
            public void onCall() {

            }
        }, this::dismissDialog, callBack, HomeAccountFragment::onLoadError);
    }


    private static void onLoadError(Throwable a) {
    }

    /**
     * Null-safe match on the site country, ignoring case, used to pick the flag to show.
     */
    private static boolean isCurrentCountry(CountryBean data) {
        return data != null && data.country != null && data.country.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry);
    }

    /**
     * Shows the flag of the first country matching the site. Nothing is loaded when the list is
     * empty, no country matches, or the match has no image url.
     */
    private void showCountryFlag(AddressGroupForCountryList result) {
        if (isGone()) return;
        if (result != null && result.countryList != null && !result.countryList.isEmpty()) {
            Optional<CountryBean> current = result.countryList.stream().filter(HomeAccountFragment::isCurrentCountry).findFirst();
            if (!current.isPresent()) return;
            CountryBean data = current.get();
            if (TextUtils.isEmpty(data.url)) {
                return;
            }
            ImageRequestFactory
                    .request(country_flag, data.url)
                    .start();
        }
    }

    private void sendFavoriteStatusEvent(ChangedFavoriteStatusEvent event) {
        FlutterConfigHelper.sendEvent("changed_favorite_status_event", GsonUtils.GSON.toJson(event));
    }


    /**
     * 发送账号数据至 FlutterBoost
     */
    private void notifyUserInfoChanged() {
        // Nothing is sent when the login response has no user info.
        if (ObmezaApplication.getLoginResponse().getUserInfo() != null) {
            FlutterConfigHelper.sendEvent("user_info", GsonUtils.GSON.toJson(ObmezaApplication.getLoginResponse().getUserInfo()));
        }
    }


    /**
     * 发送用户数据至 flutter
     */
    private void notifyUserInfoRefresh() {
        if (ObmezaApplication.getLoginResponse().getUserInfo() != null) {
            FlutterConfigHelper.sendEvent("user_center_refresh", GsonUtils.GSON.toJson(ObmezaApplication.getLoginResponse().getUserInfo()));
        }
    }

    /**
     * Static so it can be posted as a method reference without capturing the fragment. It sends
     * the same event and payload as notifyUserInfoRefresh.
     */
    private static void notifyUserCenterRefreshWithInfo() {
        if (ObmezaApplication.getLoginResponse().getUserInfo() != null) {
            FlutterConfigHelper.sendEvent("user_center_refresh", GsonUtils.GSON.toJson(ObmezaApplication.getLoginResponse().getUserInfo()));
        }
    }

    /**
     * Sends user_center_refresh with no payload, but still only when user info exists.
     */
    private static void notifyUserCenterRefresh() {
        if (ObmezaApplication.getLoginResponse().getUserInfo() != null) {
            FlutterConfigHelper.sendEvent("user_center_refresh", null);
        }
    }

    private void notifyRefreshWithoutHistory() {
        if (ObmezaApplication.getLoginResponse().getUserInfo() != null) {
            FlutterConfigHelper.sendEvent("user_center_refresh_without_history", GsonUtils.GSON.toJson(ObmezaApplication.getLoginResponse().getUserInfo()));
        }
    }

    /**
     * Second path into the one-time load, used when the view already exists and the tab becomes
     * visible. dataLoaded is set before refreshing, so the two paths together load only once per
     * instance. The hint is always forwarded to the Flutter child once it has been built.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!dataLoaded && viewCreated && isVisibleToUser) {
            accountLoad.setVisibility(View.VISIBLE);
            accountLoad.startShimmer();
            baseContainer.setVisibility(View.INVISIBLE);
            dataLoaded = true;
            refreshAccountUi();
            attachFlutterFragment();

        }
        if (flutterFragment != null) {
            flutterFragment.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                flutterFragment.F1();
            }
        }
    }

    /**
     * 发送货币信息至 flutter
     */
    private void sendCurrencyInfo() {
        FlutterConfigHelper.sendEvent("currency_info", GsonUtils.GSON.toJson(ObmezaApplication.getInstance().getGlobalSetting()));
    }

    private void gotoNotification() {
        if (getHostActivity() != null) {
            startActivity(new Intent(getHostActivity(), AllNotificationAct.class));
        }
    }

    /**
     * Places baseContainer below the top bar, then adds the child. commitAllowingStateLoss lets
     * the add go through even after the activity state has been saved. For example, with a 72 px
     * status bar at density 3, pxToDp gives 24, and 24 + 61 = 85 design dp is converted back to
     * pixels.
     */
    private void attachFlutterFragment() {
        if (flutterFragment != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) baseContainer.getLayoutParams();
            params.topMargin = ViewUtils.designDpToPx(DensityUtils.pxToDp(getHostActivity(), statusBarHeight) + 61);
            baseContainer.setLayoutParams(params);

            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.base_container, flutterFragment)
                    .commitAllowingStateLoss();
        }

    }

    private void createFlutterFragment() {
        // Built with the cached-engine builder and pointed at the account page key.
        flutterFragment = (HomeAccountFlutterFragment) new FlutterBoostFragment.CachedEngineFragmentBuilder(HomeAccountFlutterFragment.class).url(FlutterPageNames.accountKey).build();
    }

    /**
     * Reads getUserInfo() without a null check, so it expects user info to be present. The hotline
     * and check-in icons follow server and local flags, the notification icon is always hidden,
     * and the flag image loads asynchronously.
     */
    private void refreshAccountUi() {
        if (ObmezaApplication.getLoginResponse().getUserInfo().is_show_hotline == 1) {
            tracker.trackEventWithTid("account_top_service", "account-top-service-001", "show_account_service");
            showServiceIcon();
            customerService.setVisibility(View.VISIBLE);
        } else {
            customerService.setVisibility(View.GONE);
        }
        accountNotify.setVisibility(View.GONE);
        // The check-in image shows the read variant when isCheckIn is 1, and the unread one
        // otherwise.
        boolean checkedIn = ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn == 1;
        boolean showCheckin = AppLocalConfig.getInstance().getIsShowCheckIn() == 1;
        if (showCheckin) {
            checkInBtn.setImageResource(checkedIn ? R.drawable.check_in_35 : R.drawable.check_in_unread_35);
            checkInBtn.setVisibility(View.VISIBLE);
            tracker.trackEventWithTid("account_top_check_in", "account-top-check_in-001", "account-top-checkin-001");

        } else {
            checkInBtn.setVisibility(View.GONE);
        }
        loadAddressGroupForCountry(this::showCountryFlag);

        if (accountNotify.getVisibility() == View.VISIBLE && notifyBadge == null) {
            notifyBadge = new BadgeView(getContext());
            notifyBadge.setTargetView(accountNotify);
        }
        // Because of the line above, this branch and the badge creation before it only run if
        // something shows accountNotify in between.
        if (accountNotify.getVisibility() == View.VISIBLE) {
            notifyBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().notification);

        }
        updateCartBadge();
    }

    @OnClick
    public void onAccountClick(View view) {
        switch (view.getId()) {
            case R.id.shop_cart:
                TrackDispatcher.trackClick(new TrackClickBean(getFragment(), String.format("%s_top_cart", getPageName()), String.format("%s-top-cart-001", getPageName()), "account-top-cart-001"));
                CartNavigator.navigateToCart(getHostActivity(), "obmeza://account");
                break;

            case R.id.account_set:
                AppLocalConfig.getInstance().setCurrentHomePosition("account-top-setting-001");
                AppLocalConfig.getInstance().setCurrentHomePositionContent(null);
                TrackDispatcher.trackClick(new TrackClickBean(getFragment(), "account_top_set", "account-top-set-001", "click_account_setting"));
                new HomeSettingNavigator(getContext()).openHomeSetting();
                break;
            case R.id.account_notify:
                TrackDispatcher.trackClick(new TrackClickBean(getFragment(), "account_top_notification", "account-top-notification-001"));
                gotoNotification();
                break;
            case R.id.customer_service:
                TrackDispatcher.trackClick(new TrackClickBean(getFragment(), "account_top_service", "account-top-service-001", "click_account_service"));
                showCustomerServicePopup();
                break;

            case R.id.check_in:
                // Rapid repeated taps are ignored so check-in does not open twice.
                if (Util.isFastClick()) {
                    return;
                }
                AppLocalConfig.getInstance().setCurrentHomePosition("account-top-checkin-001");
                AppLocalConfig.getInstance().setCurrentHomePositionContent(null);
                TrackDispatcher.trackClick(new TrackClickBean(getFragment(), "account_top_check_in", "account-top-check_in-001", "click_account_checkin"));
                CheckInActLauncher.launch(getHostActivity(), getPageUrl(), -1, 1);
                break;
            case R.id.country_flag:
                // Uses the same loader as the flag display, but the result opens the country
                // chooser instead.
                loadAddressGroupForCountry(this::onCountryListLoaded);
                break;
            default:
                break;
        }
    }


    private void updateCartBadge() {
        if (cartBadge == null) {
            cartBadge = new BadgeView(getContext());
            cartBadge.setTargetView(shopCart);
        }
        // The count comes from the login response's notice info, each time this is called.
        cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
    }

    /**
     * Repeats the hotline part of refreshAccountUi, along with the cart badge, without touching
     * check-in, notifications or the flag.
     */
    private void updateServiceEntry() {
        updateCartBadge();

        if (ObmezaApplication.getLoginResponse().getUserInfo().is_show_hotline == 1) {
            tracker.trackEventWithTid("account_top_service", "account-top-service-001", "show_account_service");
            showServiceIcon();
            customerService.setVisibility(View.VISIBLE);
        } else {
            customerService.setVisibility(View.GONE);
        }
    }

    private void showServiceIcon() {

        customerService.setImageResource(R.drawable.custom_service_35);
    }

    private void showCustomerServicePopup() {

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_customer_service, null);
        // Full screen width and one sixth of the screen height, so on a 2400 px tall screen the
        // popup is 400 px high. It is anchored at the bottom of the activity content's first
        // child.
        PopupWindow window = new PopupWindow(contentView, Util.getScreenWidth(), Util.getScreenHeight() / 6);
        // 设置PopupWindow的View
        window.setContentView(contentView);
        // 设置PopupWindow弹出窗体可获取焦点
        window.setFocusable(true);
        // 设置PopupWindow弹出窗体外部可触摸
        window.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体动画效果
        window.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        // 设置PopupWindow显示在底部
        window.showAtLocation(((ViewGroup) getHostActivity().findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM, 0, 0);

        TextView callText = contentView.findViewById(R.id.tv_call);
        // The hotline text is filled in only when a non-empty display string is configured.
        // Otherwise the layout's own text remains.
        if (AppLocalConfig.getInstance().getCustomerHotline() != null && !TextUtils.isEmpty(AppLocalConfig.getInstance().getCustomerHotline().display)) {
            callText.setText(String.format(getString(R.string.customer_hotline), AppLocalConfig.getInstance().getCustomerHotline().display));
        }


        LinearLayout callLl = contentView.findViewById(R.id.ll_call);
        callLl.setOnClickListener(new ClickListenerCall(this, window));

        // 设置PopupWindow关闭状态
        contentView.findViewById(R.id.close_btn).setOnClickListener(v -> dismissPopup(window, v));

        // The host window is dimmed after the popup is shown. The dismiss listener restores full
        // opacity however the popup closes: via the close button, the call row or an outside
        // touch.
        setWindowAlpha(0.5f);
        window.setOnDismissListener(this::restoreWindowAlpha);
    }

    private static void dismissPopup(PopupWindow window, View v) {
        window.dismiss();
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1.0f);
    }

    private void scheduleUserCenterRefresh() {
        // Posted on baseContainer so it runs on the main thread after 1 s. The static method
        // reference keeps the fragment out of the queued task.
        baseContainer.postDelayed(HomeAccountFragment::notifyUserCenterRefreshWithInfo, 1000L);
    }

    private void scheduleRefreshNotify() {
        // Same as scheduleUserCenterRefresh, but after 1.5 s and without a payload.
        baseContainer.postDelayed(HomeAccountFragment::notifyUserCenterRefresh, 1500L);
    }

    private void onDelayedRefreshEvent(TimestampValue event) {
        scheduleRefreshNotify();
    }

    private void onReloadEvent(ReloadEvent a) {
        scheduleUserCenterRefresh();
    }

    private void onFavoriteStatusEvent(ProductLikeEvent event) {
        // Only the nested changedEvent is forwarded to Flutter. Events without it are ignored.
        if (event == null) return;
        if (event.changedEvent != null) {
            sendFavoriteStatusEvent(event.changedEvent);
        }
    }

    private void onLoadingStateEvent(LoadingEvent a) {
        // Sticky counterpart of onLoadingErrorEvent: it only toggles the loading view and does not
        // rebuild the top bar.
        if (a != null && a.isLoading()) {
            showLoading();
        } else {
            hideLoading();
        }

    }

    private void onUserCenterRefreshEvent(UserCenterRefreshEvent evt) {
        notifyUserInfoChanged();
        sendCurrencyInfo();
        notifyUserInfoRefresh();
    }

    /**
     * Every non-sticky subscription is tied to the lifecycle through bindLifecycle and kept in
     * disposables. Some subscriptions are switched to the main thread here, while
     * UserCenterRefresh, CartAddOutcome, LoadingEvent, LoginStateEvent and ProductLikeEvent are
     * consumed on whatever thread RxBus delivers them. The sticky LoadingEvent registration is not
     * added to disposables.
     */
    private void subscribeEvents() {
        disposables.add(RxBus.getInstance().toObservable(UserCenterRefreshEvent.class).compose(bindLifecycle()).subscribe(event -> this.onUserCenterRefreshEvent(event)));
        RxBus.getInstance().registerStickyOnMain(LoadingEvent.class, event -> this.onLoadingStateEvent(event));
        disposables.add(RxBus.getInstance().toObservable(CartAddOutcome.class).compose(bindLifecycle()).subscribe(event -> this.onAddToCartEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(LoadingEvent.class).compose(bindLifecycle()).subscribe(event -> this.onLoadingErrorEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(AccountRefreshEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer())
                .subscribe(event -> this.onAccountRefreshEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(AccountUpdateEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onAccountUpdateEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(FlagSet.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onUserInfoUpdateEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(ProfileEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onProfileEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(CheckInEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onCheckInEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(LoginStateEvent.class).compose(bindLifecycle()).subscribe(event -> this.onLoginStateEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindLifecycle()).subscribe(event -> this.onFavoriteStatusEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(AccountPageLoadedEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer())
                .subscribe(new Consumer2<AccountPageLoadedEvent>() {
                    @Override
                    public void accept(AccountPageLoadedEvent event) throws Exception {
                        // Normal end of the first-load placeholder: the Flutter container is
                        // revealed and the shimmer is stopped and removed.
                        if (isGone()) return;
                        if (baseContainer.getVisibility() != View.VISIBLE) {
                            baseContainer.setVisibility(View.VISIBLE);
                        }
                        accountLoad.stopShimmer();
                        accountLoad.setVisibility(View.GONE);
                    }
                })
        );
        disposables.add(RxBus.getInstance().toObservable(ReloadEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onReloadEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(TimestampValue.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onDelayedRefreshEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(CountryUpdateEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onCountryUpdateEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(TimedCount.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onOrderStatusEvent(event)));
        disposables.add(RxBus.getInstance().toObservable(UserInfoChangedEvent.class).compose(bindLifecycle()).compose(ApiServices.mainThreadTransformer()).subscribe(event -> this.onUserInfoChangedEvent(event)));

    }

    private void applyStatusBarMargin() {
        // A zero reading is replaced by 25 so the settings icon still gets a top offset, and
        // attachFlutterFragment later reuses the same value.
        statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        statusBarHeight = statusBarHeight == 0 ? 25 : statusBarHeight;
        setTopMargin(accountSet, statusBarHeight);
    }

    /**
     * set windows alpha, prevent crash while activity destroyed
     */
    private void setWindowAlpha(float alpha) {
        // Alpha is written to the whole host window's attributes. The call is skipped when the
        // fragment has no host activity.
        if (getHostActivity() == null) {
            return;
        }
        WindowManager.LayoutParams params = getHostActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getHostActivity().getWindow().setAttributes(params);
    }

    // check is current tab is account fragment.
    private boolean isCurrentTab() {
        // True only inside HomeActivity when its selected fragment is an account fragment. Any
        // other host returns false.
        FragmentActivity activity = getHostActivity();
        if (!(activity instanceof HomeActivity)) {
            return false;
        }
        HomeActivity ha = (HomeActivity) activity;
        return ha.getCurrentFragment() instanceof HomeAccountFragment;
    }

    final void dialCustomerHotline() {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        // Nothing happens without a configured, non-empty phone.
        if (AppLocalConfig.getInstance().getCustomerHotline() != null && !TextUtils.isEmpty(AppLocalConfig.getInstance().getCustomerHotline().phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppLocalConfig.getInstance().getCustomerHotline().phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
