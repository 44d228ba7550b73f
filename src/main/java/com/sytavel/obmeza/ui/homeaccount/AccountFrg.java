/*
 * Runs the account tab: a two-column grid of recommended products inside a nested scroll
 * container, under a toolbar that turns opaque as the page scrolls. Header icons for the cart
 * badge, customer service and check-in are refreshed from user data and from RxBus events that
 * live as long as the fragment's lifecycle binding. ExposureManager triggers impression reporting
 * for visible products; tags already in productParams are filtered out, and getData clears them. A
 * Google sign-in result goes through onActivityResult, then loginWithGoogle, then the server
 * login, analytics, the invite task and loadConfig. A push-permission dialog may follow only after
 * the config request ends. Popups dim the activity window to 0.5 and restore it to 1 when
 * dismissed.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.tasks.Task;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.router.Router;
import com.sytavel.obmeza.smartlock.SmartLockHelper;
import com.sytavel.obmeza.dialog.PushPermissionDialog;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import event.AccountRefreshEvent;
import event.CartChangedEvent;
import event.CheckInEvent;
import com.sytavel.obmeza.rxEvents.CheckInPopupEvent;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import event.ProductLikeEvent;
import event.LoginEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.ui.homeaccount.widget.NestedScrollFragment;
import com.sytavel.obmeza.ui.popwindow.TipsPopupWindow;
import com.sytavel.obmeza.ui.presenters.OrderRecommendPresenter;
import navigation.CartNavigator;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.CheckInActLauncher;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.FacebookLoginHelper;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.selvenor.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseFragment;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTrackable;
import pullrefresh.lizhiyun.com.baselibrary.base.PageTrackableDefaults;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;

import retrofit2.HttpException;

import vp.aspectjlibrary.annotation.NeedPermissions;

/**
 * Most PageTrackable methods delegate to PageTrackableDefaults, while the page URL, screen name
 * and page-view event are fixed strings returned by this class.
 */
public class AccountFrg extends BaseFragment implements HomeActivity.HomeTabCallback, PageTrackable {

    @BindView(R.id.fl_toolbar)
    FrameLayout mToolbar;
    @BindView(R.id.nestedFragment)
    NestedScrollFragment nestedFragment;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_customer_service)
    ImageView ivCustomerService;
    @BindView(R.id.vg_shoppingcar)
    ImageView vgShoppingcar;
    @BindView(R.id.iv_check_in_left)
    ImageView ivCheckInLeft;
    @BindView(R.id.moovit_rv)
    RecyclerView list;
    /**
     * Created in initViews and attached to the cart icon before any event subscription is
     * registered, so refreshHeader never sees it null while the view exists.
     */
    private BadgeView cartBadge;
    private AccountFragmentVH viewHolder;
    private AccountAdapter adapter;
    // title 滑动部分透明度渐变
    private boolean toolbarDark = false;
    /**
     * Calls reportVisibleProducts when exposure changes; it is attached to the list in initViews
     * and detached in onDestroyView.
     */
    private ExposureManager scrollTracker;
    /**
     * Passed with each batch to TrackUtils.filterReported to decide which impressions are new;
     * getData clears it, so a reloaded list is reported again.
     */
    private final Map<String, Object> productParams = new HashMap<>();
    /**
     * Scratch map filled on each pass of reportVisibleProducts and emptied at the end of that
     * pass.
     */
    private final Map<String, Object> productPayloads = new HashMap<>();
    /**
     * Keeps the show_account_service page view to one report until a ConfigRefreshEvent resets it.
     */
    private boolean hotlineShown = false;
    /**
     * Stays null when the channel check returns true; onActivityResult makes the same check before
     * using it.
     */
    private SmartLockHelper credentialClient;


    /**
     * Reports a page view for the given name with a duration of 0 and page type "4", always under
     * the account URL with an empty source.
     */
    private void reportPageView(String page_name) {
        HashMap<String, Long> page_durations = new HashMap<>();
        page_durations.put(page_name, (long) 0);
        JSONObject eventParameters = TrackUtils.buildPageParams(page_durations, "4");
        TrackUtils.report("obmeza://account", "", eventParameters);
    }


    /**
     * The stored invite task is read and then cleared before the null check, so it is used at most
     * once even when the ids turn out empty. The request goes out only when the account id and
     * both task ids are non-empty, and its result is ignored.
     */
    private void submitInviteTask(String account_id) {
        InviteTaskInfo info = AppConfig.getInstance().getInviteTaskInfo();
        AppConfig.getInstance().setInviteTaskInfo(null);
        if (info == null) return;
        String task_id = info.task_id;
        String lottert_id = info.lottery_id;
        if (!TextUtils.isEmpty(account_id) && !TextUtils.isEmpty(task_id) && !TextUtils.isEmpty(lottert_id))
            ApiClient.taskApi().makeTask(task_id, lottert_id, null, account_id)
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new ResponseCallback<Object>(getContext()) {
                        @Override
                        public void onErrors(Throwable exception) {
                        }

                        @Override
                        public void onResponse(Object response) {
                        }
                    });
    }

    /**
     * Resets AppConfig, then fetches the config. On success it replaces the card logos, preloads
     * each valid image, caches the SMS country list, the reward info and the product-chat flag,
     * and stores the bean. Both outcomes mark the config loaded and wake threads waiting on the
     * AppConfig monitor. The callback runs only if the view still exists.
     */
    private void loadConfig(ConfigCallback callSuper) {
        AppConfig.getInstance().resetConfig();
        ApiClient.configApi().getConfig()
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ConfigBean>(getContext()) {
                    @Override
                    public void onResponse(ConfigBean configBean) {
                        if (configBean != null) {
                            // When card_logos is null, the previous logo list is kept as it is.
                            if (configBean.card_logos != null) {
                                ObmezaApplication.cardLogos.clear();
                                ObmezaApplication.cardLogos.addAll(configBean.card_logos);
                            }
                            PreloadingImage[] images = configBean.preloading_images;
                            if (images != null) {
                                for (PreloadingImage pic : images) {
                                    if (pic != null && !pic.invalid())
                                        ImageLoader.load(ObmezaApplication.getInstance(), pic.getUrl(), pic.sizeSuffix(), pic.parsedWidth()).preload();
                                }
                            }

                            PrefStore.save("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", configBean.mobile_register_country);   // 缓存手机订阅国家列表
                            PrefStore.save("SMS_SUBSCRIBE_INFO", configBean.mobile_register_reward_info);    // 缓存订阅信息
                            // Stored as true only when is_product_detail_chat_on equals 1; any
                            // other value stores false.
                            PrefStore.save("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", configBean.is_product_detail_chat_on == 1);
                            AppConfig.getInstance().setConfigBean(configBean);

                        }

                        // Set even when the bean is null, and before notifyAll, so a thread woken
                        // from wait() sees the flag already true.
                        AppConfig.getInstance().configLoaded = true;
                        try {
                            synchronized (AppConfig.getInstance()) {
                                AppConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isViewDestroyed()) return;
                        callSuper.onCall();
                    }

                    @Override
                    public void onErrors(Throwable exception) {
                        // The failure path mirrors the success path, so waiters are released and
                        // the callback still runs even when the request fails.
                        AppConfig.getInstance().configLoaded = true;
                        try {
                            synchronized (AppConfig.getInstance()) {
                                AppConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (isViewDestroyed()) return;
                        callSuper.onCall();
                    }
                });
    }

    /**
     * Shows a loading dialog, then sends the Google server auth code to the backend together with
     * the stored inviter id and the app uid.
     */
    private void loginWithGoogle(String authCode) {
        showLoadingDialog();
        long lastLoginTime = AppConfig.getInstance().getInviterId();
        ApiClient.accountApi().googleLogin(authCode, lastLoginTime, ObmezaApplication.getUid())
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<LoginAndRegisterResponse>(getContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse response) {
                        if (isViewDestroyed()) return;
                        AccountFrg.this.dismissDialog();
                        reportLoginResult(200, "", "google", true);

                        // Derived from is_login: 0 gives 1 (new registration), while 1 or any
                        // other value gives 0.
                        response.is_new_registered = response.is_login == 0 ? 1 : 0;
                        // The server dialog is handed to Router and then cleared, so the response
                        // passed to onLogin no longer carries it.
                        Router.getInstance().showDialog(response.dialog, 1);
                        response.dialog = null;

                        // Cleared before onLogin; the loadConfig call below sets it back to true
                        // whether the request succeeds or fails.
                        AppConfig.getInstance().configLoaded = false;
                        ObmezaApplication.onLogin(response);
                        UserInfoRefresher.refreshAllInfo(true, true);
                        CartBadgeUtil.refresh(AccountFrg.this.getContext());
                        CartBadgeUtil.refreshBadge();

                        // The inviter id has to be read before it is reset to 0, because the reset
                        // stops the next login from reusing it. The value is used only for the
                        // invite task on a registration.
                        String account_id = String.valueOf(AppConfig.getInstance().getInviterId());
                        AppConfig.getInstance().setInviterId(0);

                        trackRegistration(response.is_login == 1, "Google_register", "google");
                        String event_name = "";
                        // is_login == 1 counts as a login; every other value counts as a
                        // registration, which also submits the pending invite task.
                        if (response.is_login == 1) {
                            event_name = "Login"; // login
                        } else {
                            event_name = "Google_register";// register
                            submitInviteTask(account_id);
                        }
                        AnalyticsTracker.logFirebaseEvent(AccountFrg.this.getContext(), event_name, null);

                        // 加载配置文件
                        loadConfig(() -> {
                            showPushPopup(response);
                        });
                    }

                    // Shows the push-permission dialog only when the response carries push_popup
                    // and notifications are disabled; the host activity must be a BaseAct for the
                    // cast to work.
                    private void showPushPopup(LoginAndRegisterResponse response) {
                        // 弹弹窗
                        if (response.push_popup != null) {
                            if (!CommonUtils.isNotificationEnabled())
                                new PushPermissionDialog(((BaseAct) AccountFrg.this.getActivity()), response.push_popup).show();
                        }
                    }

                    @Override
                    public void onErrors(Throwable exception) {
                        // Signs out of the Google client before the view check, so a later attempt
                        // starts from a signed-out state even if the view is gone.
                        if (ObmezaApplication.getInstance().googleSignInClient != null)
                            ObmezaApplication.getInstance().googleSignInClient.signOut();

                        if (isViewDestroyed()) return;
                        AccountFrg.this.dismissDialog();

                        // Error code and message are taken from the exception: an HTTP status and
                        // message for HttpException, the API error code and message for
                        // ApiException, otherwise code 0 with the exception message.
                        int code = 0;
                        String msg = "";
                        if (exception instanceof HttpException) {
                            code = ((HttpException) exception).code();
                            msg = ((HttpException) exception).message();
                        } else if (exception instanceof ApiException) {
                            msg = ((ApiException) exception).getErrorMessage();
                            code = ((ApiException) exception).getErrorCode();
                        } else {
                            msg = exception.getMessage();
                        }
                        // 登陆失败，统计
                        reportLoginResult(code, msg, "google", true);

                    }
                });

    }

    private interface ConfigCallback {

        /**
         * 配置请求结束后调用
         */
        void onCall();
    }

    @Override
    public String getProductListTag(int section, int index, long productId) {
        // Only index is used. The position is 1-based: reportVisibleProducts passes adapter
        // position minus 2, so adapter position 2 gives index 0, and formatPosition receives 1.
        return String.format("account-productlist-%s", TrackUtils.formatPosition(index + 1));
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initViews(View attach) {
        // Pads the toolbar below the status bar before the list and scroll listeners are set up.
        applyStatusBarPadding();
        if (!DensityUtils.isHuaweiChannel()) {
            credentialClient = new SmartLockHelper(getActivity());
        }

        // Two columns. The span lookup asks the adapter per position, so a row can take one column
        // or both. The adapter field is read lazily and is assigned a few lines below, before any
        // layout pass.
        GridLayoutManager list_layout_manager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        list_layout_manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        list.setLayoutManager(list_layout_manager);

        // The view holder and adapter are shared: OrderRecommendPresenter loads data into the
        // adapter, and setLanguage and setUserVisibleHint forward changes to the view holder.
        viewHolder = new AccountFragmentVH(list, this);
        adapter = new AccountAdapter(viewHolder);
        adapter.setNetworkExecutor(new OrderRecommendPresenter(adapter, this));
        list.setAdapter(adapter);

        // The lambda captures this grid manager, so exposure checks read visible positions from
        // the same layout the list uses.
        scrollTracker = new ExposureManager(() -> reportVisibleProducts(list_layout_manager));
        scrollTracker.attachToRecyclerView(list);
        list.addItemDecoration(new GridCardDecoration());    // 设置每行widget间的间隔
        scrollTracker.registerAdapter(adapter);
        // The nested container's scroll offset, not the RecyclerView's, drives the toolbar fade.
        nestedFragment.setOnScrollListener((scrollY, oldScrollY) -> updateToolbarAlpha(scrollY, oldScrollY));

        cartBadge = new BadgeView(getContext());
        cartBadge.setTargetView(vgShoppingcar);
        refreshHeader();

        // bindToLifecycle ends each subscription with the fragment lifecycle. Login,
        // account-refresh and cart events only redraw the header; a config refresh also resets the
        // hotline flag and reloads the list.
        RxBus.getDefault().toObservable(LoginEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onRefreshEvent);
        RxBus.getDefault().toObservable(ConfigRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onUserChangedEvent);
        RxBus.getDefault().toObservable(AccountRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onOrderChangedEvent);
        RxBus.getDefault().toObservable(CartChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCartChangedEvent);
        RxBus.getDefault().toObservable(CheckInEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCheckInStatusEvent);

        RxBus.getDefault().toObservable(CheckInPopupEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCheckInPopupEvent);

        RxBus.getDefault().toObservable(ProductLikeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onFaveStatusChanged);
    }

    /**
     * The adapter updates its data and returns the changed position, or -1. Only a row that is
     * currently laid out gets its FaveView frame set directly; rows off screen rely on the adapter
     * data when they are rebound.
     */
    public void onFaveStatusChanged(ProductLikeEvent event) {
        int position = adapter.changeProductFaveStatus(event);
        if (position != -1 && list != null && list.getLayoutManager() != null) {
            View view = list.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                View viewFave = view.findViewById(R.id.lottie_fave);
                if (viewFave instanceof FaveView) {
                    ((FaveView) viewFave).setFrameInit(event.isFave);
                }
            }
        }
    }

    /**
     * Builds one impression payload per visible product row, keyed by its list tag, then reports
     * only the tags that filterReported lets through.
     */
    private void reportVisibleProducts(GridLayoutManager gm) {
        int firstVisibleItem = gm.findFirstVisibleItemPosition();
        int lastVisibleItem = gm.findLastVisibleItemPosition();

        // NO_POSITION means nothing is laid out, for example an empty list, so there is nothing to
        // report.
        if (firstVisibleItem == RecyclerView.NO_POSITION) return;

        // Clamps the range to the adapter's size: if the last visible position is 12 but there are
        // 10 items, the loop stops at 9.
        int end = Math.min(lastVisibleItem, adapter.getItemCount() - 1);

        ProductPojo product;
        for (int position = firstVisibleItem; position <= end; position++) {
            Object dataBean = adapter.getDataBean(position);
            if (dataBean instanceof ProductPojo) {
                product = (ProductPojo) dataBean;
            } else
                product = null;

            if (product == null) continue;

            // Impressions
            JSONObject eventPayload = new JSONObject();
            try {
                eventPayload.put("ref_id", product.product_id);
                eventPayload.put("type", TrackUtils.getType("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Uses the same position minus 2 offset as getProductListTag's 1-based numbering, so
            // tags line up with product order after the leading rows.
            String tag = getProductListTag(0, position - 2, 0);

            // first image of the first color block, else the default image
            ProductPojo.ColorBlockImages image = null;
            // The image id comes from the first image of the first colour block when one exists,
            // otherwise from image_v1; if neither exists, no image fields are added.
            if (product.color_block != null && product.color_block.size() > 0 && product.color_block.get(0).images != null && product.color_block.get(0).images.size() > 0) {
                image = product.color_block.get(0).images.get(0);
            } else if (product.image_v1 != null) {
                image = product.image_v1;
            }
            if (image != null) {
                try {
                    eventPayload.put("product_image_group_id", image.image_group_id);
                    eventPayload.put("product_image_id", image.image_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            productPayloads.put(tag, eventPayload);
        }

        // filter
        Map<String, Object> temp = TrackUtils.filterReported(productParams, productPayloads);
        // Nothing is sent when every visible tag was filtered out.
        if (temp.size() > 0) {
            JSONObject eventParameters = TrackUtils.buildImpressions(temp, "1");
            TrackUtils.report(getPageUrl(), getPageSource(), eventParameters);
        }
        // cleanup the mess
        productPayloads.clear();
    }

    @Override
    public String getScreenName() {
        return "view_account";
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_account;
    }

    private void onRefreshEvent(LoginEvent event) throws Exception {
        refreshHeader();
    }

    /**
     * A config refresh re-arms the one-time hotline page view, redraws the header and reloads the
     * recommendations.
     */
    private void onUserChangedEvent(ConfigRefreshEvent event) throws Exception {
        hotlineShown = false;
        refreshHeader();
        getData();
    }

    private void onOrderChangedEvent(AccountRefreshEvent event) throws Exception {
        refreshHeader();
    }


    // 购物车数据改变
    private void onCartChangedEvent(CartChangedEvent event) throws Exception {
        refreshHeader();
    }

    // 签到状况改变
    private void onCheckInStatusEvent(CheckInEvent event) throws Exception {
        // 是否展示
        boolean isCheckIn = AppConfig.getInstance().getCheckInStatus() == 1;
        // Visibility follows only the AppConfig check-in status: 1 shows the icon, and any other
        // value hides it.
        ivCheckInLeft.setVisibility(isCheckIn ? View.VISIBLE : View.GONE);
    }

    // 签到弹窗
    private void onCheckInPopupEvent(CheckInPopupEvent event) throws Exception {
        // The check-in tip appears only while the check-in status is 1; otherwise the event is
        // ignored.
        if (AppConfig.getInstance().getCheckInStatus() == 1)
            showCheckInPopup();
    }

    /**
     * Undoes the 0.5 dimming applied when the check-in tip was shown.
     */
    private void onPopupDismissed() {
        setWindowAlpha(1);
    }

    /**
     * Undoes the 0.5 dimming applied when the customer-service popup was opened.
     */
    private void onCustomerServicePopupDismissed() {
        setWindowAlpha(1f);
    }

    /**
     * A login sends the "Login" event to Branch, af_login to AppsFlyer and login to Firebase. A
     * registration sends the given event name plus the standard complete-registration events, and
     * a Facebook registration event with the method and currency.
     */
    private void trackRegistration(boolean isLogin, String event_name, String registration_method) {

        if (isLogin) {// login
            AnalyticsTracker.logBranchEvent(getContext(), "Login", null);
            AnalyticsTracker.trackAppsFlyerEvent("af_login", null);
        } else {// register

            AnalyticsTracker.logBranchEvent(getContext(), event_name, null);
            AnalyticsTracker.logBranchEvent(getContext(), BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION.name(), null);
            //af
            AnalyticsTracker.trackAppsFlyerEvent(event_name, null);
            AnalyticsTracker.trackAppsFlyerEvent("af_complete_registration", null);
        }

        if (isLogin)
            AnalyticsTracker.logFirebaseEvent(getContext(), "login", null);
        else {
            Bundle params = new Bundle();
            params.putString("fb_registration_method", registration_method);
            params.putString("fb_currency", ObmezaApplication.getCurrency());
            AnalyticsTracker.logFacebookEventWithParams(getContext(), "fb_mobile_complete_registration", params);
        }
    }

    /**
     * Alpha rises linearly over the first 100dp of scroll. If dp2px(100) returns 300, then scrollY
     * 150 gives 255*150/300 = 127 by integer division. Negative or zero scroll gives 0, and 300 or
     * more gives 255.
     */
    private void updateToolbarAlpha(int scrollY, int oldScrollY) {
        int targetOffY = CommonUtils.dp2px(100);
        int alpha;
        if (scrollY <= 0)
            alpha = 0;
        else if (scrollY >= targetOffY)
            alpha = 255;
        else
            alpha = (255 * scrollY) / targetOffY;

        // The toolbar background stays white and only its alpha changes; it is treated as dark
        // only when fully opaque.
        if (alpha <= 0) {
            mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            toolbarDark = false;
        } else if (alpha >= 255) {
            mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            toolbarDark = true;
        } else {
            mToolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            toolbarDark = false;
        }
        try {
            String hexAlpha = Integer.toHexString(alpha);
            // Pads to two hex digits, so alpha 10 becomes "0a" and the colour string stays a valid
            // 8-digit #AARRGGBB; 127 gives "#7f444444".
            while (hexAlpha.length() < 2) {
                hexAlpha = "0" + hexAlpha;
            }
            String color = "#" + hexAlpha + "444444";
            title.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateIconTints();
    }

    /**
     * Each header icon switches between its dark and light drawable, depending on whether the
     * toolbar is fully opaque.
     */
    private void updateIconTints() {
        vgShoppingcar.setImageResource(toolbarDark ? R.drawable.icon_cart_black : R.drawable.icon_cart_grey);
        ivSetting.setImageResource(toolbarDark ? R.drawable.sel_icon_setting_black : R.drawable.icon_setting);
        ivCustomerService.setImageResource(toolbarDark ? R.drawable.home_customer_service_black : R.drawable.home_customer_service_white);
        ivCheckInLeft.setImageResource(toolbarDark ? R.drawable.profile_tab_check_in_read : R.drawable.home_profile_check_in_read);
    }

    @OnClick
    public void clickCustomerService() {
        {

            {
                // The click is tracked before the popup opens, so it is recorded even if showing
                // the popup fails.
                TrackEvent event = new TrackEvent(getPageUrl(), getPageSource(), "click_account_service", new JSONObject());
                EventTracker.track(event);
            }
            showCustomerServicePopup();
        }
    }


    /**
     * Shows an arrow-up tip under the check-in icon and dims the window, but only while the
     * activity is neither finishing nor destroyed.
     */
    private void showCheckInPopup() {
        TipsPopupWindow.Styler adapter = new TipsPopupWindow.Styler() {
            @Override
            public void styleContainer(LinearLayout vg) {
                vg.setBackgroundResource(R.drawable.pop_arrow_up);
            }

            @Override
            public void onWindowCreated(PopupWindow popupWindow) {

            }

            @Override
            public void styleText(TextView textView) {
            }
        };

        TipsPopupWindow popupWindow = new TipsPopupWindow(getActivity(), adapter);
        popupWindow.setOnDismissListener(() -> onPopupDismissed());
        // When the check is false, nothing is shown and the window alpha is left unchanged, so no
        // dismissal is needed to restore it.
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // 让后面黑色
            setWindowAlpha(0.5f);
            boolean isRtl = ViewCompat.getLayoutDirection(getActivity().getWindow().getDecorView()) == ViewCompat.LAYOUT_DIRECTION_RTL;
            // The horizontal offset flips sign in right-to-left layouts, so the tip shifts toward
            // the icon on either side.
            popupWindow.showTips(ivCheckInLeft, DensityUtils.dp2px(getActivity(), isRtl ? 10 : -10), 0);
        }
    }


    /**
     * Opens a full-width popup one sixth of the screen high at the bottom, for example 320px on a
     * 1920px-high screen. It is focusable and outside-touchable, so tapping outside dismisses it.
     */
    private void showCustomerServicePopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_customer_service, null);
        PopupWindow pop = new PopupWindow(contentView, CommonUtils.getScreenWidth(), CommonUtils.getScreenHeight() / 6);
        pop.setContentView(contentView);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true); //点击外部取消
        pop.setAnimationStyle(R.style.MyPopupWindow_anim_style);

        // 显示在屏幕底部
        ViewGroup rootview = (ViewGroup) getActivity().findViewById(android.R.id.content);
        pop.showAtLocation(rootview.getChildAt(0), Gravity.BOTTOM, 0, 0);

        TextView call = ((TextView) contentView.findViewById(R.id.tv_call));
        // The hotline label keeps its layout text unless a hotline with a non-empty display string
        // is configured.
        if (AppConfig.getInstance().getHotline() != null && !TextUtils.isEmpty(AppConfig.getInstance().getHotline().display)) {
            String f = String.format(getString(R.string.customer_hotline), AppConfig.getInstance().getHotline().display);
            call.setText(f);
        }

        contentView.findViewById(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
            @NeedPermissions(Manifest.permission.CALL_PHONE)
            @Override
            public void onClick(View view) {
                {

                    {
                        // The dial attempt runs before the dismiss, so the popup closes whether or
                        // not a phone number is configured.
                        dialHotline();
                    }
                    pop.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.close_btn).setOnClickListener((view -> pop.dismiss()));
        // Dimming is applied after showing, and the dismiss listener restores alpha for every
        // close path: the call row, the close button, an outside tap or back.
        setWindowAlpha(0.5f);
        pop.setOnDismissListener(() -> onCustomerServicePopupDismissed());
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing the call. Nothing
     * happens when no hotline or phone is configured.
     */
    final void dialHotline() {
        if (AppConfig.getInstance().getHotline() != null && !TextUtils.isEmpty(AppConfig.getInstance().getHotline().phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + AppConfig.getInstance().getHotline().phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * The event name depends on is_click_website; every call in this class passes true, giving
     * login-result-001. It is marked immediate before being handed to EventTracker.
     */
    private void reportLoginResult(int code, String msg, String login_type, boolean is_click_website) {
        JSONObject pageView = new JSONObject();
        try {
            pageView.put("message", msg);
            pageView.put("result_code", code);
            pageView.put("login_type", login_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackEvent err = new TrackEvent(getPageUrl(), getPageSource(), is_click_website ? "login-result-001" : "register-result-001", pageView);
        err.setImmediate(true);
        EventTracker.track(err);
    }

    /**
     * Sets the cart badge from the user's notice info, shows the customer-service icon when
     * is_show_hotline is 1 (reporting its first display once), and shows the check-in icon
     * according to the AppConfig status.
     */
    private void refreshHeader() {

        //购物车数量
        cartBadge.setBadgeCount(ObmezaApplication.getUserData().getNoticeInfo().shopping_cart_record);
        if (ObmezaApplication.getUserData().getUserInfo().is_show_hotline == 1) {
            if (!hotlineShown) {
                reportPageView("show_account_service");
                hotlineShown = true;
            }

            ivCustomerService.setVisibility(View.VISIBLE);
        } else
            ivCustomerService.setVisibility(View.GONE);

        boolean showCheckIn = ObmezaApplication.getUserData().getUserInfo().isCheckIn == 1;
        // The check-in icon's visibility comes out the same whatever isCheckIn holds; only the
        // AppConfig status decides it.
        boolean isCheckIn = AppConfig.getInstance().getCheckInStatus() == 1;
        if (isCheckIn) {
            ivCheckInLeft.setVisibility(showCheckIn ? View.VISIBLE : View.VISIBLE);
        } else
            ivCheckInLeft.setVisibility(View.GONE);


    }

    @Override
    public boolean isTrackable() {
        return true;
    }


    public void onRefresh() {
        getData();
    }

    @Override
    protected void getData() {
        // Clearing the reported tags here lets the reloaded recommendations produce impressions
        // again.
        adapter.loadRecommend();
        productParams.clear();
    }


    // 打开签到页
    @OnClick
    public void clickOrders(View clicked) {
        // A rapid repeat click returns before tracking, so neither the event nor the launch is
        // duplicated.
        if (CommonUtils.isFastClick()) return;

        {
            TrackEvent event = new TrackEvent(getPageUrl(), getPageSource(), "account-top-checkin-001", new JSONObject());
            EventTracker.track(event);
            // Opens the check-in page with the account URL as its source.
            CheckInActLauncher.launch(getActivity(), getPageUrl(), false, -1, 1);
        }
    }


    @OnClick
    public void clickSetting(View view) {
        {

            {
                TrackEvent event = new TrackEvent(getPageUrl(), getPageSource(), "account-top-setting-001", new JSONObject());
                EventTracker.track(event);
            }

            // Tracks the click first, then opens the settings screen through HomeSettingNavigator.
            new HomeSettingNavigator(getContext())
                    .openHomeSetting();
        }
    }

    @OnClick
    public void gotoShoppingCart() {
        {

            TrackEvent event = new TrackEvent(getPageUrl(), getPageSource(), "account-top-cart-001", new JSONObject());
            EventTracker.track(event);
            // Opens the cart with the account URL passed as its source.
            CartNavigator.open(getActivity(), "obmeza://account");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears SmartLockHelper's resolving flag on every result, using the same channel check
        // that decided whether it was created.
        if (!DensityUtils.isHuaweiChannel()) {
            credentialClient.setResolving(false);
        }
        // Request code 1 is the credential-save result, which is only logged. The Google sign-in
        // code is handled below, and every other code goes to the Facebook callback manager.
        if (requestCode == 3) {

        } else if (requestCode == 1) {
            // 各个登陆方式中的，credential登陆方式
            Log.d("AccountFrg", "Result code: " + resultCode);
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                Log.d("AccountFrg", "Credential Save: OK");
            } else {
                Log.e("AccountFrg", "Credential Save Failed");
            }

        } else if (EventCode.GOOGLE_SIGN_IN.getRequestCode() == requestCode) {
            // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws the Play services ApiException when sign-in failed or was
                // cancelled; that is caught below.
                GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.ApiException.class);
                String authCode = account.getServerAuthCode();
                // A signed-in account without a server auth code cannot be exchanged with the
                // backend, so it is treated as a failure and signed out.
                if (TextUtils.isEmpty(authCode)) {
                    ToastUtils.show(getContext(), getString(R.string.google_sign_in_fail_prompt));
                    if (ObmezaApplication.getInstance().googleSignInClient != null)
                        ObmezaApplication.getInstance().googleSignInClient.signOut();
                } else {
                    loginWithGoogle(authCode);
                }
            } catch (com.google.android.gms.common.api.ApiException e) {
                // A cancelled sign-in skips the failure toast, but the client is still signed out
                // like any other failure.
                boolean isNotDisplayLoginFailDialog = (GoogleSignInStatusCodes.SIGN_IN_CANCELLED == e.getStatusCode());

                if (!isNotDisplayLoginFailDialog)
                    ToastUtils.show(getContext(), getString(R.string.google_sign_in_fail_prompt));
                if (ObmezaApplication.getInstance().googleSignInClient != null)
                    ObmezaApplication.getInstance().googleSignInClient.signOut();
            }
        } else {
            FacebookLoginHelper.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // The tracker is unregistered and detached before super.onDestroyView so it stops calling
        // back into a list that is being torn down.
        scrollTracker.unregisterAdapter(adapter);
        scrollTracker.detachFromRecyclerView(list);
        // Drops the login view held by the shared Facebook helper and stops its access-token
        // tracking.
        FacebookLoginHelper.getInstance().setLoginView(null);//置空当前的activity对象
        FacebookLoginHelper.getInstance().getAccessTokenTracker().stopTracking();
        super.onDestroyView();
    }

    @Override
    public void setLanguage(@NonNull String newLang) {
        super.setLanguage(newLang);
        if (viewHolder != null) {
            // The new language is passed to the view holder as its source id.
            viewHolder.setSourceId(newLang);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility changes to the view holder once it exists; calls made before
        // initViews are only handled by super.
        if (viewHolder != null) viewHolder.setUserVisible(isVisibleToUser);
    }

    @Override
    public String getTrackTag() {
        return PageTrackableDefaults.getTrackTag(this);
    }

    @Override
    public HashMap getTrackParams() {
        return PageTrackableDefaults.getTrackParams(this);
    }

    @Override
    public boolean isAutoTrack() {
        return PageTrackableDefaults.isAutoTrack(this);
    }

    @Override
    public HashMap getExtraParams() {
        return PageTrackableDefaults.getExtraParams(this);
    }

    @Override
    public boolean isPageViewTracked() {
        return PageTrackableDefaults.isPageViewTracked(this);
    }

    @Override
    public HashMap getPageViewParams() {
        return PageTrackableDefaults.getPageViewParams(this);
    }

    @Override
    public String getPageUrl() {
        // The same URL is used for reportPageView and as the cart's source.
        return "obmeza://account";
    }

    /**
     * Changes the alpha of the whole activity window, which is how the popups dim everything
     * behind them; it does nothing when the fragment is detached.
     */
    private void setWindowAlpha(float alpha) {
        if (getActivity() == null) return;
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    private void applyStatusBarPadding() {
        int paddingTop = DensityUtils.getStatusBarHeight(getContext());
        // When the status bar height reports 0, a 25dp fallback is used so the toolbar content
        // does not sit under the status bar.
        if (paddingTop == 0)
            paddingTop = DensityUtils.dp2px(getContext(), 25);
        mToolbar.setPaddingRelative(mToolbar.getPaddingStart(), paddingTop, mToolbar.getPaddingEnd(), mToolbar.getPaddingBottom());
    }

    @Override
    public String getPageViewEvent() {
        return "view_account";
    }
}
