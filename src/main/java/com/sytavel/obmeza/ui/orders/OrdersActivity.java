/*
 * Shows the signed-in user's orders as four tab pages: all orders, processing, shipped and
 * reviews. onCreate reads the start page from the launch intent, subscribes to RxBus events and
 * starts two requests. The order-info response sets the reply badge flag, then builds the tabs and
 * pager. The subscribe-state response decides whether the SMS banner shows. pageIndex is shared by
 * tab setup, pager callbacks and the page URL and tracking-name getters, so it must be updated
 * before those run.
 */
package com.sytavel.obmeza.ui.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.SmsPushBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.config.AppUserInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.PopupDialogs;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import api2.ApiServices;

import event.OrderListOpenEvent;
import event.ShowEvaluationPopupEvent;
import event.TimedCount;
import event.ValueHolder;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import page.PageTrackable;

import java.util.ArrayList;
import java.util.List;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class OrdersActivity extends BaseAct implements PageTrackable, BaseActivity {

    @BindView(R.id.vptitle)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_push_title)
    TextView mTvPushTitle;
    @BindView(R.id.fl_push)
    View mFlPush;

    @BindView(R.id.ll_sms_push)
    LinearLayout ll_sms_push;
    @BindView(R.id.tv_sms_push_title)
    TextView tv_sms_push_title;
    @BindView(R.id.btn_sms_push)
    PatStateButton btn_sms_push;
    /**
     * Read by setupTabs and setupViewPager to badge the reviews tab, so it must be set before
     * either runs.
     */
    public boolean hasNewReply;

    /**
     * Current page position, 0 to 3. Out-of-range values fall back to the all-orders URL and
     * tracking name.
     */
    private int pageIndex = 0;
    /**
     * Tab titles built by setupTabs. They are returned through the adapter's getPageTitle.
     */
    private List<String> pageTitles = new ArrayList<>();
    private final EventTracker tracker = new EventTracker(this);

    private void subscribeSms() {
        String countryCode = getSmsCountryCode();
        // Sends the resolved country code, an empty string and 15. The request is bound to
        // DESTROY, so no callback arrives after the activity is destroyed.
        ApiServices.getSmsService().smsSubscribe(countryCode,"",15)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiServices.applySchedulers()).subscribe(new BaseObserver<String>(getActivity()) {
            @Override
            public void onResponse(String msg) {
                if (isPageDestroyed()) {
                    return;
                }
                // The user info is read twice, so the null check only guards the first read.
                if (PrefStore.getFbOnlyUserInfo()!=null)
                    EmarsysEventTracker.trackSmsSubscribe(PrefStore.getFbOnlyUserInfo().phone_number,"orderlist_subscribe");
                ll_sms_push.setVisibility(View.GONE);
                ToastUtils.showIconToast(getActivity(), msg, R.drawable.hub_success);
            }

            @Override
            public void onErrors(Throwable e) {
                if (isPageDestroyed()) {
                    return;
                }
                // The banner hides on failure as well as on success, so a failed subscription
                // never stays on screen.
                ll_sms_push.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resolves the dialling code for the site country. For example, if siteCountry matches a
     * stored entry's name, that entry's items are searched. Otherwise the general country list is
     * used. Within the chosen list, the first item whose name matches siteCountry (ignoring case)
     * is used, or item 0 if none matches. With no list, or an empty list, the result is the empty
     * string.
     */
    private String getSmsCountryCode() {
        String code = "";
        String countryName = DeviceInfo.getInstance().siteCountry;

        List<ConfigBean.CountryInfo> countryList = null;
        List<ConfigBean.CountryEntry> entryList = PrefStore.getObject("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", new TypeToken<ArrayList<ConfigBean.CountryEntry>>() {
        });
        if (entryList != null) {
            for (ConfigBean.CountryEntry countryEntry : entryList) {
                if (countryEntry != null && !TextUtils.isEmpty(countryEntry.name) && countryEntry.name.equals(countryName)) {
                    countryList = countryEntry.items;
                    break;
                }
            }
        }
        if (countryList == null) {
            countryList = PrefStore.getCountryList();
        }
        if (countryList != null && countryList.size() > 0) {
            int selectIndex = 0;

            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).name.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
                    selectIndex = i;
                    break;
                }
            }
            code = countryList.get(selectIndex).code;
        }
        return code;
    }

    private void loadSmsSubscribeState() {
        // This request is not lifecycle-bound, so each callback checks isPageDestroyed before
        // touching views.
        ApiServices.getAccountService().getSubscribe().compose(ApiServices.applySchedulers()).subscribe(new BaseObserver<SmsPushBean>(getActivity()) {

            @Override
            public void onResponse(SmsPushBean response) {
                if (isPageDestroyed()) {
                    return;
                }
                // The banner is hidden when there is no response or notifications are off,
                // whatever the subscribe state.
                if (response == null || !Util.isNotificationEnabled()) {
                    ll_sms_push.setVisibility(View.GONE);
                } else {
                    if (response.is_subscribe == 1) {
                        ll_sms_push.setVisibility(View.GONE);
                    } else if (response.is_subscribe == 0) {
                        ll_sms_push.setVisibility(View.VISIBLE);
                        tv_sms_push_title.setText(response.content);
                        btn_sms_push.setText(response.button);
                    }
                }

            }

            @Override
            public void onErrors(Throwable e) {
                if (isPageDestroyed()) {
                    return;
                }
                ll_sms_push.setVisibility(View.GONE);
                e.printStackTrace();
            }
        });
    }

    private void hidePushBar() {
        mFlPush.setVisibility(View.GONE);
    }

    /**
     * Opens the list at the given page. The index is capped at 3 on arrival by
     * readPageIndexFromIntent.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, int pageIndex, String lastUrl, int... flags) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        // setFlags replaces any existing flags with NEW_TASK. The caller's extra flags are OR-ed
        // in afterwards by startActivityWithFlags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithFlags(context, intent, flags);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity_order;
    }

    @Override
    public String getLastUrl() {
        return "";
    }

    /**
     * No view id is given here. The binding class attaches this handler to R.id.btn_push.
     */
    @OnClick
    public void onAllowClicked() {
        // Request code 17 is the one onActivityResult checks, so it can re-read the notification
        // state on return.
        Util.openNotificationSettings(this, 17);
        TrackDispatcher.trackClick(new TrackClickBean(this, String.format("%s_click_orders_notification_allow", getTrackPageName()), String.format("%s-open_push-default-001", getTrackPageName()), "click_orders_notification_allow"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loadUserOrderInfo so the response callback selects the right page.
        readPageIndexFromIntent();
        subscribeRxBus();
        // The notification bar starts hidden and appears only when showPushBar is called.
        hidePushBar();

        loadUserOrderInfo();
        loadSmsSubscribeState();
        ll_sms_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribeSms();
            }
        });

    }

    private void readPageIndexFromIntent() {
        if (getIntent() == null) {
            return;
        }
        // Caps the index at 3. For example, an extra of 7 becomes 3. A missing extra keeps the
        // current value, which is 0.
        pageIndex = Math.min(getIntent().getIntExtra("pageIndex", pageIndex), 3);
    }

    private void setupTabs() {
        if (getCommonHeaderView() != null) {
            getCommonHeaderView().setTitle(R.string.orders);

            String onlineCustomInfo = AppLocalConfig.getInstance().onlineCustomInfo();

            getCommonHeaderView().setRightImg(R.drawable.custom_service_35);
            // The customer-service icon shows only when a link is configured. The click opens that
            // link in a web view.
            getCommonHeaderView().setRightViewVisiable(TextUtils.isEmpty(onlineCustomInfo) ? View.GONE : View.VISIBLE);
            getCommonHeaderView().setOnClickRightViewListener(() -> openCustomService(onlineCustomInfo));
        }

        pageTitles = new ArrayList<>();
        pageTitles.add(getString(R.string.all_orders));
        pageTitles.add(getString(R.string.package_processing));
        pageTitles.add(getString(R.string.order_shipped));
        // With a need_review_sku of 2, the fourth title becomes the reviews string followed by "
        // (2)".
        int needReviewSku = ObmezaApplication.getLoginResponse().getNoticeInfo().need_review_sku;
        if (needReviewSku > 0) {
            pageTitles.add(getString(R.string.reviews) + " (" + needReviewSku + ")");
        } else {
            pageTitles.add(getString(R.string.reviews));
        }

        mTabLayout.removeAllTabs();

        for (int i = 0; i < pageTitles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // The badge goes on the reviews tab only when a new reply exists and the list is not
            // opening on that tab.
            if (pageIndex != 3 && i == 3 && hasNewReply) {
                tab.getOrCreateBadge().setBackgroundColor(Color.parseColor("#F1435A"));
                tab.getOrCreateBadge().setBadgeGravity((Gravity.TOP | Gravity.END));
                int offset = ViewUtils.designDpToPx(4.0F);
                tab.getOrCreateBadge().setVerticalOffset(-offset);
                tab.getOrCreateBadge().setHorizontalOffset(-offset);
            }
            mTabLayout.addTab(tab.setText(pageTitles.get(i)));
        }
    }

    private void openCustomService(String onlineCustomInfo) {
        new WebViewLauncher(getActivity())
                .setUrl(onlineCustomInfo)
                .setEntryPage(getPageUrl())
                .launchWebView();
    }

    private void setupViewPager() {
        // The page count is fixed at 4 and always matches the four titles built in setupTabs.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 3 is the reviews page. Positions 0 to 2 are order lists filtered by
                // their position.
                if (position == 3) {
                    return new ReviewsFragment();
                } else {
                    return OrdersFragment.newInstance(position);
                }
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // An out-of-range position falls back to the first title.
                if (position >= 0 && position < pageTitles.size()) {
                    return pageTitles.get(position);
                }
                return pageTitles.get(0);
            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's titles, which discards badges
        // set in setupTabs. That is why the reviews badge is applied again below.
        mTabLayout.setupWithViewPager(mViewPager);
        TabLayout.Tab replyTab = mTabLayout.getTabAt(3);
        if (pageIndex != 3 && replyTab != null && hasNewReply) {
            replyTab.getOrCreateBadge().setBackgroundColor(Color.parseColor("#F1435A"));
            replyTab.getOrCreateBadge().setBadgeGravity((Gravity.TOP | Gravity.END));
            int offset = ViewUtils.designDpToPx(4.0F);
            replyTab.getOrCreateBadge().setVerticalOffset(-offset);
            replyTab.getOrCreateBadge().setHorizontalOffset(-offset);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SpannableString textTitle = new SpannableString(tab.getText());
                // Bolds the whole title with a span. onTabUnselected drops the span by resetting
                // the text to a plain string.
                textTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, textTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(textTitle);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setText(tab.getText().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A limit of 4 keeps every neighbour of every page alive, so all four fragments stay
        // loaded when the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Skips repeat selections, and also the initial setCurrentItem(pageIndex), so that
                // call does not record a page view.
                if (pageIndex == position) {
                    return;
                }
                // Updated before tracking so getPageUrl and getTrackPageName describe the newly
                // shown page.
                pageIndex = position;

                if (position == 3 && position < mTabLayout.getTabCount()) {
                    TabLayout.Tab tab = mTabLayout.getTabAt(3);
                    if (tab != null) {
                        tab.select();
                    }
                }

                TrackDispatcher.trackPage(new TrackPageBean(getPageUrl(),
                        getReferrerUri(),
                        getTrackPageName()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * On error the trace is printed and tabs and pager are built without a reply badge. hasNewReply must be set
     * before setupTabs reads it. updateOrderInfo runs even with a null response.
     */
    private void loadUserOrderInfo() {

        showLoading();

        ApiServices.getAccountService().getAccountOrderInfo(ObmezaApplication.getUid()).compose(ApiServices.applySchedulers()).subscribe(new BaseObserver<AppUserInfo.UserOrderInfo>(null) {
            @Override
            public void onResponse(AppUserInfo.UserOrderInfo response) {

                if (isPageDestroyed()) {
                    return;
                }

                // The views are built only after the response arrives, so the reply badge reflects
                // it.
                showEmpty();

                if (response != null) {
                    hasNewReply = response.is_has_new_reply;
                }

                setupTabs();
                setupViewPager();
                // When pageIndex is not 0, this selects its tab and the listener bolds it. Tab 0
                // is selected inside setupWithViewPager, before the listener exists, so the loop
                // below is what bolds it when pageIndex is 0.
                mViewPager.setCurrentItem(pageIndex);

                /*
                 * 动态更新标题，"当前"选中的tab要加粗
                 */
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    if (i == pageIndex) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        if (tab != null) {
                            SpannableString textTitle = new SpannableString(tab.getText());
                            textTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, textTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tab.setText(textTitle);
                        }
                    }
                }

                AppUserInfo.getInstance().updateOrderInfo(response, false);
            }

            @Override
            public void onErrors(Throwable e) {
                // The trace is printed even when the page is already destroyed.
                e.printStackTrace();
                if (isPageDestroyed()) {
                    return;
                }
                showEmpty();
                setupTabs();
                setupViewPager();
                mViewPager.setCurrentItem(pageIndex);
            }
        });
    }

    private void postRefreshReviews() {
        // The callback may come after the activity is gone, so it goes through the destroyed check
        // first.
        UserInfoRefresher.refreshOrderInfo(() -> refreshReviewsTabIfAlive());
    }

    private void refreshReviewsTabIfAlive() {
        if (isPageDestroyed()) {
            return;
        }
        refreshReviewsTabTitle();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, String lastUrl, int... flags) {
        Intent intent = new Intent(context, OrdersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithFlags(context, intent, flags);
    }

    private static void startActivityWithFlags(Context context, Intent intent, int... flags) {
        // Each flag is OR-ed into the intent. With no varargs, only the flags already set remain.
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Works on the last tab, and only if its text starts with the reviews string, so other titles
     * are never overwritten. The count comes from the login response, not from an event.
     */
    public void refreshReviewsTabTitle() {

        int tabCount = mTabLayout.getTabCount();
        if (tabCount <= 0) {
            return;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(tabCount - 1);
        if (tab == null) {
            return;
        }

        CharSequence tabTitle = tab.getText();
        if (tabTitle == null) {
            return;
        }

        if (tabTitle.toString().startsWith(getString(R.string.reviews))) {
            int needReviewSku = ObmezaApplication.getLoginResponse().getNoticeInfo().need_review_sku;
            if (needReviewSku > 0) {
                tab.setText(getString(R.string.reviews) + " (" + needReviewSku + ")");
            } else {
                tab.setText(getString(R.string.reviews));
            }
        }
    }

    public void showPushBar(String content) {
        boolean showBar = false;
        // The bar shows only for non-empty content while notifications are disabled. The show
        // event is tracked each time it is displayed.
        if (!TextUtils.isEmpty(content) && !Util.isNotificationEnabled()) {
            showBar = true;
        }
        mFlPush.setVisibility(showBar ? View.VISIBLE : View.GONE);
        if (showBar) {
            mTvPushTitle.setText(content);
            tracker.trackEventWithTid(String.format("%s_show_orders_notification", getTrackPageName()), String.format("%s-push_dialog-default-001", getTrackPageName()), "show_orders_notification");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must be 5 for the rating dialog to open.
        if (resultCode == 5 && requestCode == 5) {
            PopupDialogs.showRateAppDialog(getActivity(), getPageUrl(), "comment-evaluation_popup");
        }

        if (requestCode == 17) {
            // On return from notification settings, the bar hides if notifications are now
            // enabled. Only then is status 1 uploaded.
            mFlPush.setVisibility(Util.isNotificationEnabled() ? View.GONE : View.VISIBLE);

            if (Util.isNotificationEnabled()) {
                ActivityRefresher.uploadPushStatus(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cached entries matching this key are removed before the base teardown runs.
        RequestCacheManager.Companion.rx(ObmezaApplication.threadPool).removeMatching("COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_LIST");
        super.onDestroy();
    }

    /* 订阅RxBus事件 */
    private void subscribeRxBus() {

        // Posted before this activity subscribes. Its own subscriptions listen for other event
        // types, so it does not receive this event.
        RxBus.getInstance().post(new OrderListOpenEvent());

        // bindToLifecycle ends each subscription with the activity, so the handlers never touch
        // views after teardown.
        RxBus.getInstance().toObservable(ValueHolder.class).compose(bindToLifecycle()).subscribe(this::updateReviewTab);

        RxBus.getInstance().toObservable(ShowEvaluationPopupEvent.class).compose(bindToLifecycle()).subscribe(this::showEvaluationPopup);

        RxBus.getInstance().toObservable(TimedCount.class).compose(bindToLifecycle()).subscribe(this::onShippedTabRequested);
    }

    /* 请求切换到->已发货 */
    private void onShippedTabRequested(TimedCount timedCount) throws Exception {
        // Page 2 is the shipped list. Selecting it goes through onPageSelected, which updates
        // pageIndex and tracks the page.
        mViewPager.setCurrentItem(2);
        postRefreshReviews();
    }

    /* 处理评价弹窗事件 */
    private void showEvaluationPopup(ShowEvaluationPopupEvent event) throws Exception {
        PopupDialogs.showRateAppDialog(getActivity(), getPageUrl(), "comment-evaluation_popup");
    }

    /* 处理更新评论标签事件: 更新"评论"标签 */
    private void updateReviewTab(ValueHolder event) throws Exception {
        // Returns quietly if the views are unbound or the tabs have not been built yet.
        if (mTabLayout == null || mTabLayout.getTabAt(3) == null) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(3);
        // Unlike refreshReviewsTabTitle, the count comes from the event value rather than the
        // login response.
        int needReviewSku = event.getValue();
        if (needReviewSku > 0) {
            tab.setText(getString(R.string.reviews) + " (" + needReviewSku + ")");
        } else {
            tab.setText(getString(R.string.reviews));
        }
    }

    @Override
    public EventTracker getTracker() {
        return tracker;
    }

    @Override
    public String getPageUrl() {
        // Pages 1 to 3 have their own URLs. Page 0, and any other value, maps to all orders.
        switch (pageIndex) {
            case 1:
                return "obmeza://order/list/in_progress";
            case 2:
                return "obmeza://order/list/shipped";
            case 3:
                return "obmeza://order/list/reviews";
        }
        return "obmeza://order/list/all_orders";
    }

    @Override
    public String getTrackPageName() {
        switch (pageIndex) {
            case 1:
                return "order_list_in_progress";
            case 2:
                return "order_list_shipped";
            case 3:
                return "order_list_reviews";
        }
        return "order_list_all_orders";
    }
}
