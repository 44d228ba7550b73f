/*
 * Binds the account home page from the global account state in ObmezaApplication, from AppConfig,
 * and from network calls for fave products, the tool list and the config. The constructor sets up
 * the badges and screen size, binds the cached account data, starts the fave and tool requests,
 * and subscribes to RxBus events. Each event later rebinds part of the page, and each subscription
 * and most requests end when the host activity is destroyed. Click handlers log a tracked click,
 * then call navigation methods that carry the login-check annotation. Exposure events wait until
 * setUserVisible marks the page visible, and most groups are then sent once, guarded by flags.
 * Changing the avatar runs from the picker popup and its listeners through pickImage, compression,
 * S3UploadUtil and updateAvatar.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvenor.compress.CompressHelper;
import lib.base.common.core.image.ImageLoader;
import imagerequest.ImageRequest;
import com.selvenor.rxbus.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.AccountShippingInfo;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.RemindList;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.bean.SignMethod;
import com.sytavel.obmeza.bean.ToolBean;
import com.sytavel.obmeza.bean.ToolList;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.callback.AccountCallback;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.PushPermissionDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.AccountRefreshEvent;
import event.CartChangedEvent;
import event.CheckInEvent;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import event.LoginEvent;
import com.sytavel.obmeza.rxEvents.OrdersRefreshEvent;
import com.sytavel.obmeza.rxEvents.ToolRefreshEvent;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.MyPointsAct;
import com.sytavel.obmeza.ui.homewishlist.WishListActivity;
import com.sytavel.obmeza.ui.orders.OrdersActivity;
import com.sytavel.obmeza.ui.rewards.RewardsListAct;
import com.sytavel.obmeza.ui.wallet.WalletAct;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import callback.StateListener;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.CheckInActLauncher;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.ui.membershipbenfits.NewMembershipAct;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.S3UploadUtil;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.AccountTool;
import com.sytavel.obmeza.widget.CircleImageView;
import com.sytavel.obmeza.widget.CountDownTextView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.selvenor.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class AccountFragmentVH extends BasicViewHolder<AccountItem> implements AccountCallback {
    @BindView(R.id.bt_signin)
    TextView btSignin;
    @BindView(R.id.circle_avatar)
    CircleImageView circleAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.accountTool)
    AccountTool accountTool;
    @BindView(R.id.cl_check_and_share)
    ConstraintLayout cl_check_and_share;
    @BindView(R.id.cl_share)
    ConstraintLayout cl_share;
    @BindView(R.id.faves_line)
    View faves_line;
    @BindView(R.id.ll_my_faves2)
    LinearLayout ll_my_faves2;

    @BindView(R.id.ll_my_faves)
    LinearLayout ll_my_faves;
    @BindView(R.id.ll_fave_photos)
    LinearLayout ll_fave_photos;

    @BindView(R.id.ll_old_sign)
    LinearLayout ll_old_sign;

    @BindView(R.id.ll_shipped)
    LinearLayout ll_shipped;
    @BindView(R.id.ll_delivered)
    LinearLayout ll_delivered;
    @BindView(R.id.ll_reviews)
    LinearLayout ll_reviews;

    @BindView(R.id.tv_my_faves)
    TextView tv_my_faves;

    /**
     * Set only by setUserVisible and false until then; exposure events in loadTools, onLoginEvent
     * and setUserVisible are sent only while it is true.
     */
    private boolean userVisible;
    @BindView(R.id.tv_faves_num)
    TextView tv_faves_num;
    @BindView(R.id.tv_faves_num2)
    TextView tv_faves_num2;

    @BindView(R.id.tv_view_all)
    TextView tv_view_all;

    @BindView(R.id.tools)
    TextView tools;

    @BindView(R.id.tv_dollor)
    TextView tv_cash;

    @BindView(R.id.tv_check_in)
    TextView tv_check_in;

    @BindView(R.id.tv_check_in_subtitle)
    TextView tv_check_in_subtitle;

    @BindView(R.id.tv_dollor_content)
    TextView tv_cash_content;

    @BindView(R.id.tv_discount)
    TextView tv_discount;

    @BindView(R.id.tv_discount_content)
    TextView tv_discount_content;

    @BindView(R.id.tv_member)
    TextView tv_member;

    @BindView(R.id.tv_rewards)
    TextView tv_rewards;

    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.tv_share_subtitle)
    TextView tv_share_subtitle;

    @BindView(R.id.tv_share2)
    TextView tv_share2;

    @BindView(R.id.tv_share_subtitle2)
    TextView tv_share_subtitle2;

    @BindView(R.id.iv_check_in)
    ImageView iv_check_in;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_share2)
    ImageView iv_share2;
    @BindView(R.id.iv_progress)
    ImageView iv_progress;
    @BindView(R.id.iv_reviews)
    ImageView iv_reviews;
    @BindView(R.id.iv_shipped)
    ImageView iv_shipped;

    /**
     * Created in initBadges and attached to the progress, reviews and shipped icons; loadTools
     * sets their counts from the tool list's order_info.
     */
    BadgeView badgeReviews;
    BadgeView badgeProgress;
    BadgeView badgeShipped;
    @BindView(R.id.view_flipper)
    ViewFlipper view_flipper;

    /**
     * Once-only guards for the exposure groups: each turns true when its group is sent, so later
     * reloads or visibility changes do not resend it. Review cards and the invite block have no
     * such guard.
     */
    private boolean topExposureSent = false;
    private boolean orderExposureSent = false;
    private boolean toolExposureSent = false;
    private boolean progressExposureSent = false;
    @BindView(R.id.iv_red_dot)
    ImageView iv_red_dot;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_check_in)
    RelativeLayout rl_check_in;

    /**
     * The constructor casts the fragment's activity, so the fragment must be attached to a
     * HomeActivity when the holder is built.
     */
    private final HomeActivity activity;
    private final AccountFrg fragment;
    @BindView(R.id.membership_entry)
    ViewGroup membership_entry;
    @BindView(R.id.tv_pat_points)
    TextView tvPatPoints;
    @BindView(R.id.tv_membershiplv)
    TextView tvMembershiplv;

    /**
     * Copy of UserInfo.isCheckIn; 1 counts as checked in, and only for a logged-in user.
     */
    private int checkInState;
    /**
     * Both icon URLs come from the last tool list response, so refreshCheckIcon can swap the icon
     * without a new request.
     */
    private String checkInIconUrl;
    private String uncheckInIconUrl;
    /**
     * The subtitles are cached from loadTools so bindUserInfo can apply them again after an
     * account refresh.
     */
    private String checkInSubtitle;
    private String shareSubtitle;
    /**
     * Deep link action from UserInfo, followed by actionToMemberShip when the membership entry is
     * tapped.
     */
    private String entryAction;
    /**
     * Read once in initBadges and used only to size the avatar picker popup.
     */
    private int screenWidth, screenHeight;
    private String sourceId;
    /**
     * Tool list kept when it arrives before the page is visible, so setUserVisible can still send
     * its tool exposures; it is set to null once they are sent.
     */
    private ToolList toolList;

    /**
     * The order matters: initBadges creates the badge views and reads the screen size that later
     * callbacks use; initView binds the cached account; the fave and tool requests follow; the
     * RxBus subscriptions come last. getBaseActivity casts this view's context, which comes from
     * the parent, so the parent's context must be a BaseAct.
     */
    public AccountFragmentVH(@NonNull ViewGroup parent, AccountFrg fragment) {
        // attachToRoot is false because the list, not the inflater, attaches a holder's view to
        // its parent.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_frg_account, parent, false));
        this.activity = (HomeActivity) fragment.getActivity();
        this.fragment = fragment;
        Log.v("AccountFragmentVH", "||||  AccountFragmentVH");
        initBadges();
        initView();
        loadFaves();
        bindPatPoints();
        loadTools();
        bindRxEvents();
    }

    /**
     * Rebinds the header text, wallet, rewards and membership entries from the current UserInfo.
     * Unlike initView, it does not switch the sign-in button, the avatar or the level label, and
     * it leaves the name and email views alone for guests.
     */
    private void bindUserInfo() {
        bindWalletCredit();
        updateRewardsCount();
        if (!ObmezaApplication.isGuest()) {
            if (ObmezaApplication.isPhoneUser()) {
                tvName.setVisibility(View.VISIBLE);
                tvEmail.setVisibility(View.GONE);
                tvName.setText(ObmezaApplication.getAccount().getUserInfo().phone_number);
            } else {
                // Both name parts must be non-blank after trimming, or the email is shown instead.
                // For example, first_name "Ann" with last_name "  " shows the email. trim() needs
                // both fields to be non-null.
                if (!TextUtils.isEmpty(ObmezaApplication.getAccount().getUserInfo().first_name.trim()) &&
                        !TextUtils.isEmpty(ObmezaApplication.getAccount().getUserInfo().last_name.trim())) {
                    tvName.setText(ObmezaApplication.getFullName());
                    tvEmail.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                } else {
                    tvName.setVisibility(View.GONE);
                    tvEmail.setVisibility(View.VISIBLE);
                    tvEmail.setText(ObmezaApplication.getAccount().getUserInfo().email);
                }
            }
        }
        // Sets the same membership texts as bindMembershipInfo, except the avatar content
        // description.
        UserInfo info = ObmezaApplication.getAccount().getUserInfo();
        tv_discount.setText(info.entry_discount_title);
        tv_discount_content.setText(info.entry_discount_content);
        tv_cash.setText(info.entry_cash_title);
        tv_cash_content.setText(CommonUtils.fromHtml(info.entry_cash_content));
        if (!TextUtils.isEmpty(info.member_benifit_title)) {
            tv_member.setText(info.member_benifit_title);
        } else {
            tv_member.setText(getContext().getString(R.string.membership_benefits));
        }
        entryAction = info.action;
        // Cached subtitles are applied only when non-empty, so before the first tool response the
        // layout's own text stays.
        if (!TextUtils.isEmpty(checkInSubtitle)) {
            tv_check_in_subtitle.setText(CommonUtils.fromHtml(checkInSubtitle));
        }
        if (!TextUtils.isEmpty(shareSubtitle)) {
            tv_share_subtitle.setText(CommonUtils.fromHtml(shareSubtitle));
            tv_share_subtitle2.setText(CommonUtils.fromHtml(shareSubtitle));
        }
    }

    /**
     * Guests always see "0", whatever user_points the cached notice info holds.
     */
    private void bindPatPoints() {
        if (isLoggedIn()) {
            tvPatPoints.setText(ObmezaApplication.getAccount().getNoticeInfo().user_points + "");
        } else {
            tvPatPoints.setText("0");
        }
    }

    private void bindMembershipInfo() {
        UserInfo info = ObmezaApplication.getAccount().getUserInfo();
        tv_discount.setText(info.entry_discount_title);
        tv_discount_content.setText(info.entry_discount_content);
        tv_cash.setText(info.entry_cash_title);
        tv_cash_content.setText(CommonUtils.fromHtml(info.entry_cash_content));
        if (!TextUtils.isEmpty(info.member_benifit_title)) {
            tv_member.setText(info.member_benifit_title);
        } else {
            tv_member.setText(getContext().getString(R.string.membership_benefits));
        }
        entryAction = info.action;
        // The avatar's accessibility text tells a guest that a tap leads to login, and a member
        // that it leads to the profile page.
        circleAvatar.setContentDescription(getString(ObmezaApplication.isGuest() ? R.string.to_login : R.string.nav_to_profile_page));
    }


    /**
     * Dismiss listener of the avatar popup; undoes the 0.5 dimming that showAvatarPicker applies.
     */
    private void restoreWindowAlpha() {
        setWindowAlpha(1f);
    }

    /**
     * Runs as the loadConfig callback after login; it shows nothing when the response carries no
     * popup or push notifications are already enabled.
     */
    private void showPushPopup(LoginAndRegisterResponse response) {
        if (response.push_popup == null || CommonUtils.isPushEnabled()) return;
        PushPermissionDialog dialog = new PushPermissionDialog(getBaseActivity(), response.push_popup);
        dialog.show();
    }

    /**
     * Login can make the order section count as seen, so its exposures are sent here if the page
     * is visible and they were not sent before. The header is then rebound, but faves and tools
     * are not fetched again.
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        if (!orderExposureSent && userVisible) {
            sendOrderExposures();
        }
        initView();
    }

    /**
     * CartChangedEvent drives the broadest refresh: header, points, check-in icon, tools and
     * membership. Faves reload only when the event asks for it and does not ask to skip.
     * bindMembershipInfo runs last, so the avatar content description matches the current login
     * state.
     */
    private void onUserInfoEvent(CartChangedEvent event) throws Exception {
        bindUserInfo();
        if (!event.skipFavesReload() && event.needFavesReload()) {
            loadFaves();
        }
        bindPatPoints();
        refreshCheckIcon();
        loadTools();
        bindMembershipInfo();
    }

    private void onOrdersRefreshEvent(OrdersRefreshEvent event) throws Exception {
        loadTools();
    }

    /**
     * Old thumbnails are removed first, so repeated loads do not stack. At most five 54dp images
     * are added. The margin spreads the width that is left over 8 gaps: the first and fifth images
     * have one side margin and the middle three have two (1 + 1 + 3 × 2). For example, at 3 px per
     * dp on a 1080 px screen with no padding: (1080 − 180 − 5 × 162) / 8 = 11 px after integer
     * division. With fewer than five items the last image keeps both margins.
     */
    private void fillFaveThumbnails(LinearLayout ll, List<SaveProductsResponse> list) {
        ll.removeAllViews();
        if (list.size() == 0) return;
        int size = Math.min(list.size(), 5);
        for (int i = 0; i < size; i++) {
            String imgUrl = list.get(i).getImageUrl();
            ImageView iv = new ImageView(getContext());
            ImageLoader.load(iv, imgUrl);
            int imgWidth = DensityUtils.dp2px(getContext(), 54);
            // Padding is read from ll_my_faves, not from the ll passed in.
            int margin = (CommonUtils.getScreenWidth() - DensityUtils.dp2px(getContext(), 60) - ll_my_faves.getPaddingStart() - ll_my_faves.getPaddingEnd() - imgWidth * 5) / 8;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
            if (i == 0) {
                params.setMargins(0, 0, margin, 0);
            } else if (i == 4) {
                params.setMargins(margin, 0, 0, 0);
            } else {
                params.setMargins(margin, 0, margin, 0);
            }
            ll.addView(iv, params);
        }
    }

    /**
     * Rebinds text from cached data only; no request is made.
     */
    private void onAccountRefreshEvent(AccountRefreshEvent event) throws Exception {
        bindUserInfo();
    }

    /**
     * Changes the alpha of the whole activity window; it does nothing when the context gives no
     * activity.
     */
    private void setWindowAlpha(float alpha) {
        if (getBaseActivity() == null) return;
        WindowManager.LayoutParams params = getBaseActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getBaseActivity().getWindow().setAttributes(params);
    }


    /**
     * The item is ignored: all binding happens in the constructor and in the RxBus handlers.
     */
    @Override
    public void onBindViewHolder(int position, @NonNull AccountItem item) {
    }

    /**
     * Uses cached UserInfo only: it refreshes the voucher count, the level label and the check-in
     * icon without a request.
     */
    private void onCheckInEvent(CheckInEvent event) throws Exception {
        updateRewardsCount();
        refreshCheckIcon();
    }

    /**
     * The icon URLs are the ones cached by the last loadTools response. A guest always gets the
     * unchecked icon, even when isCheckIn is 1.
     */
    private void refreshCheckIcon() {
        checkInState = ObmezaApplication.getAccount().getUserInfo().isCheckIn;
        if (checkInState == 1 && isLoggedIn()) {
            ImageLoader.load(iv_check_in, checkInIconUrl);
        } else {
            ImageLoader.load(iv_check_in, uncheckInIconUrl);
        }
    }

    /**
     * Only switches between the share layouts; the tool list is not fetched again.
     */
    private void onToolRefreshEvent(ToolRefreshEvent event) throws Exception {
        updateShareVisibility();
    }


    /**
     * State 0 shows the empty block with a count of 0 items, and state 1 shows the list block,
     * whose count the caller sets. Any other value leaves both views as they are.
     */
    private void showFavesState(int state) {
        if (state == 0) {
            ll_my_faves.setVisibility(View.GONE);
            ll_my_faves2.setVisibility(View.VISIBLE);
            tv_faves_num2.setText(String.format(getContext().getString(R.string.items), 0));
        } else if (state == 1) {
            ll_my_faves.setVisibility(View.VISIBLE);
            ll_my_faves2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        // Runs on every attach and has no flag, so the invite exposure is sent again each time the
        // view attaches while cl_share is visible.
        updateShareVisibility();
        Log.d("AccountFragmentVH", "->>>  onViewAttachedToWindow");
    }

    @Override
    public void onViewDetachedFromWindow() {
        Log.d("AccountFragmentVH", "-<<<  onViewDetachedFromWindow");
    }

    @Override
    public void onViewRecycled() {
        Log.e("AccountFragmentVH", "!!!  -onViewRecycled");
    }

    /**
     * AccountCallback hook: hides the loading dialog unless the activity is already invalid.
     */
    @Override
    public void onLoadingDismissed() {
        if (getBaseActivity() != null) {
            if (getBaseActivity().isActivityInvalid()) return;
            getBaseActivity().dismissDialog();
        }
    }

    /**
     * Formats the credit with RoundingMode.DOWN, so the shown amount is never rounded up. Guests
     * see a zero amount with currency even when credit is cached. When wallet_credit or its credit
     * is missing, the red dot keeps its current visibility.
     */
    private void bindWalletCredit() {
        if (ObmezaApplication.getAccount().getNoticeInfo().wallet_credit != null &&
                ObmezaApplication.getAccount().getNoticeInfo().wallet_credit.credit != null) {

            String ourCredit = CommonUtils.formatCredit(ObmezaApplication.getAccount().getNoticeInfo().wallet_credit.credit, RoundingMode.DOWN);
            if (isLoggedIn()) {
                tvWallet.setText(ourCredit);
            } else {
                tvWallet.setText(CommonUtils.withCurrency("0.00"));
            }
            // The red dot follows notification_count even for guests.
            if (ObmezaApplication.getAccount().getNoticeInfo().wallet_credit.notification_count != 0) {
                iv_red_dot.setVisibility(View.VISIBLE);
            } else {
                iv_red_dot.setVisibility(View.GONE);
            }
        } else {
            tvWallet.setText(CommonUtils.withCurrency("0.00"));
        }
    }

    /**
     * A login sends plain login events. A registration sends the tag as a custom event plus the
     * standard complete-registration event, and passes af_tag as the registration method
     * parameter.
     */
    private void trackRegistration(boolean is_login, String tag, String af_tag) {
        if (is_login) {
            AnalyticsTracker.logBranchEvent(getContext(), "Login", null);
            AnalyticsTracker.trackAppsFlyerEvent("af_login", null);
        } else {
            AnalyticsTracker.logBranchEvent(getContext(), tag, null);
            AnalyticsTracker.logBranchEvent(getContext(), BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION.name(), null);
            AnalyticsTracker.trackAppsFlyerEvent(tag, null);
            AnalyticsTracker.trackAppsFlyerEvent("af_complete_registration", null);
        }
        if (is_login) {
            AnalyticsTracker.logFirebaseEvent(getContext(), "login", null);
        } else {
            Bundle params = new Bundle();
            params.putString("fb_registration_method", af_tag);
            params.putString("fb_currency", ObmezaApplication.getCurrency());

            AnalyticsTracker.logFacebookEventWithParams(getContext(), "fb_mobile_complete_registration", params);
        }
    }

    @OnClick
    public void clickMemberShip(View v) {
        // Tracks the tap, then follows entryAction through the login-gated actionToMemberShip.
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-member_benifits-001", new JSONObject()));
        actionToMemberShip();
    }

    @OnClick
    public void clickLevelIcon() {
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-header-member_level-001", new JSONObject()));
        gotoMemberShip();
    }

    /**
     * The login-check annotation, with the account page URI, guards this navigation; the body does
     * no guest check of its own.
     */
    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    private void gotoMemberShip() {
        NewMembershipAct.start(getContext(), "obmeza://account", -1);
    }


    @OnClick
    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    public void clickCircleAvatar(View v) {
        showAvatarPicker();
    }

    /**
     * The popup spans the screen width and 3/10 of the screen height, using the sizes read in
     * initBadges. For example, a 1920 px tall screen gives a 576 px popup. It is anchored at the
     * bottom of the first child of the activity's content view.
     */
    private void showAvatarPicker() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_takephoto_picture, null);
        PopupWindow popupWindow = new PopupWindow(contentView, getScreenWidth(), getScreenHeight() * 3 / 10);
        popupWindow.setContentView(contentView);
        // Focusable and outside-touchable together let a tap outside close the popup, which also
        // fires the alpha restore.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);
        popupWindow.showAtLocation(((ViewGroup) getBaseActivity().findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM, 0, 0);

        TextView choose_from_album = (TextView) contentView.findViewById(R.id.choose_from_album);
        TextView take_a_photo = (TextView) contentView.findViewById(R.id.take_a_photo);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);

        // The three listeners receive the popup so each can dismiss it after acting.
        choose_from_album.setOnClickListener(new ChooseAlbumClickListener(this, popupWindow));
        take_a_photo.setOnClickListener(new TakePhotoClickListener(this, popupWindow));
        cancel.setOnClickListener(new CancelClickListener(this, popupWindow));

        // The window is dimmed after the popup is shown, and the dismiss listener set next sets it
        // back to full alpha.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);
    }


    /**
     * Called by the album and camera listeners: fromAlbum true opens the gallery, false the
     * camera. Cancelling does nothing here, because the listener has already dismissed the popup
     * and restored the alpha.
     */
    final void pickImage(boolean fromAlbum) {
        PictureSelectHelperKt.openCaptureOrGallery(getFragment().getActivity(), fromAlbum, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                handleCroppedAvatar(result);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * An empty or null result returns before any dialog is shown. From here the loading dialog
     * stays up until the upload is cancelled, updateAvatar answers, or the compressed file is
     * missing.
     */
    private void handleCroppedAvatar(List<LocalMedia> result) {
        if (result == null || result.size() <= 0) return;
        activity.showLoadingDialog();
        LocalMedia media = result.get(0);
        // Path preference: cropped file, then original, then compressed, then the real path.
        String path;
        if (media.isCut()) {//裁剪了
            path = media.getCutPath();
        } else if (media.isOriginal()) {
            path = media.getOriginalPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getRealPath();
        }
        String destDir = getContext().getCacheDir() + "/";
        // Re-encodes the picked image as a JPEG of at most 1000×1000 at quality 80 in the app
        // cache directory. Both the uid and the device id with a timestamp go into the name, so
        // files do not collide.
        CompressHelper.Builder builder = new CompressHelper.Builder(getContext());
        builder.setMaxWidth(1000f);
        builder.setMaxHeight(1000f);
        builder.setQuality(80);
        builder.setFileName("obmeza_avatar_" + ObmezaApplication.getUid() + "_" + System.currentTimeMillis());
        builder.setFormat(Bitmap.CompressFormat.JPEG);
        builder.setDestinationDirectory(destDir);
        File compressedImg = builder.getHelper().compressWithPrefix(new File(path), CommonUtils.toFileName(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis()));
        if (compressedImg.exists()) {
            // Uploads into the user/avatar/ folder. On success the returned avatar string goes to
            // uploadAvatar, which dismisses the dialog when the server answers.
            S3UploadUtil.uploadFile(getContext(), compressedImg, compressedImg.getName(), false, "user/avatar/", new StateListener() {
                @Override
                public void onResult(String avatar, boolean isPublic) {
                    uploadAvatar(avatar);
                }

                @Override
                public void onCancel() {
                    if (activity.isActivityInvalid()) return;
                    activity.dismissDialog();
                }
            });
        } else {
            Toast.makeText(getContext(), R.string.no_photo, Toast.LENGTH_LONG).show();
            activity.dismissDialog();
        }
    }

    /**
     * Saves the uploaded avatar on the server. On success it clears the picture library's image
     * cache, shows the new image, and stores it in ObmezaApplication so later initView calls load
     * the same avatar. The request ends when the activity is destroyed.
     */
    private void uploadAvatar(String avatar) {
        ApiClient.getUserApi().updateAvatar(avatar)
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<NothingBean>(getContext()) {
                    @Override
                    public void onResponse(NothingBean data) {
                        if (activity.isActivityInvalid()) return;
                        PictureFileUtils.deleteCacheDirFile(AccountFragmentVH.this.getContext(), PictureMimeType.ofImage());
                        activity.dismissDialog();
                        // The background is cleared and center-crop set before the new avatar
                        // loads, so the image fills the circle.
                        circleAvatar.setBackgroundDrawable(null);
                        circleAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        loadAvatar(avatar);
                        ObmezaApplication.setAvatar(avatar);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (activity.isActivityInvalid()) return;
                        activity.dismissDialog();
                    }
                });
    }

    /**
     * Marks a config load as started and fetches the config. On success it replaces the card
     * logos, preloads each valid preloading image, stores the SMS and chat-entry settings in
     * PrefStore, and hands the config to AppConfig. Success and error both end the same way:
     * configLoaded is set, waiters are woken, and the callback runs.
     */
    private void loadConfig(OnCallback onCallback) {
        AppConfig.getInstance().beginConfigLoad();
        ApiClient.getConfigApi().getConfig().compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ConfigBean>(getContext()) {
                    @Override
                    public void onResponse(ConfigBean data) {
                        if (data != null) {
                            if (data.card_logos != null) {
                                // The list is cleared before adding, so logos from an earlier
                                // config do not remain.
                                ObmezaApplication.cardLogos.clear();
                                ObmezaApplication.cardLogos.addAll(data.card_logos);
                            }
                            PreloadingImage[] preloading_images = data.preloading_images;
                            if (preloading_images != null) {
                                for (PreloadingImage preloading_image : preloading_images) {
                                    if (preloading_image != null) {
                                        if (!preloading_image.invalid()) {
                                            ImageLoader.preload(ObmezaApplication.getInstance(), preloading_image.getUrl(), preloading_image.sizeSuffix(), preloading_image.parsedWidth()).submit();
                                        }
                                    }
                                }
                            }
                            PrefStore.save("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST",
                                    data.mobile_register_country);
                            PrefStore.save("SMS_SUBSCRIBE_INFO",
                                    data.mobile_register_reward_info);
                            PrefStore.save("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY",
                                    data.is_product_detail_chat_on == 1);
                            AppConfig.getInstance().setConfig(data);
                        }
                        // The flag is set before notifyAll, so a thread waiting on AppConfig sees
                        // the load as finished when it wakes. notifyAll must hold the AppConfig
                        // monitor, hence the synchronized block.
                        AppConfig.getInstance().configLoaded = Boolean.TRUE;
                        try {
                            synchronized (AppConfig.getInstance()) {
                                AppConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The callback is skipped only when an activity exists and is invalid.
                        if (getBaseActivity() != null) {
                            if (getBaseActivity().isActivityInvalid()) return;
                        }
                        onCallback.onCall();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // The error path also sets the flag and wakes waiters, so nothing waits
                        // forever on a failed config request.
                        AppConfig.getInstance().configLoaded = Boolean.TRUE;
                        try {
                            synchronized (AppConfig.getInstance()) {
                                AppConfig.getInstance().notifyAll();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (getBaseActivity() != null) {
                            if (getBaseActivity().isActivityInvalid()) return;
                        }
                        onCallback.onCall();
                    }
                });
    }

    /**
     * The steps run in order: hide the dialog; record the login method; reset configLoaded to
     * FALSE before loadConfig, so waiters block until the new config arrives; save the login;
     * refresh the cart badge and user info; reload the config and then show the push popup.
     */
    @Override
    public void onLoginSuccess(LoginAndRegisterResponse response) {
        if (getBaseActivity() != null) {
            if (getBaseActivity().isActivityInvalid()) return;
            getBaseActivity().dismissDialog();
        }
        PrefStore.putInt("SP_KEY_LAST_LOGIN_METHOD", SignMethod.facebook.ordinal());
        AppConfig.getInstance().configLoaded = Boolean.FALSE;
        ObmezaApplication.saveLogin(response);
        CartBadgeUtil.refresh(getContext());
        UserInfoRefresher.refreshAllInfo(true, Boolean.TRUE);
        loadConfig(() -> showPushPopup(response));
        // The placement id is read before it is reset to 0, so only this login uses it.
        String placementId = String.valueOf(AppConfig.getInstance().getPlacementId());
        AppConfig.getInstance().setPlacementId(0L);

        // Only a registration (is_login not 1) submits the pending invite task.
        if (response.is_login != 1) {
            submitInviteTask(placementId);
        }
        trackRegistration(response.is_login == 1, "Facebook_register", "facebook");
        Bundle params = new Bundle();
        params.putString("method", "facebook_login");
        AnalyticsTracker.logEvent(getContext(), "sign_up", params);
    }

    /**
     * The pending invite task is cleared before anything is checked, so it is used at most once
     * even when no request is sent. The request needs a placement id, task_id and lottery_id that
     * are all non-empty, and its response is ignored.
     */
    private void submitInviteTask(String placementId) {
        InviteTaskInfo inviteTaskInfo = AppConfig.getInstance().getInviteTask();
        AppConfig.getInstance().setInviteTask(null);
        if (inviteTaskInfo == null) {
            return;
        }
        String task_id = inviteTaskInfo.task_id;
        String lottery_id = inviteTaskInfo.lottery_id;
        if (!TextUtils.isEmpty(placementId) && !TextUtils.isEmpty(task_id) && !TextUtils.isEmpty(lottery_id)) {
            ApiClient.getTaskApi().makeTask(task_id, lottery_id, null, placementId)
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new ResponseCallback<Object>(getContext()) {
                        @Override
                        public void onResponse(Object data) {

                        }

                        @Override
                        public void onErrors(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Also refreshes the level label, so every caller that updates the voucher count updates the
     * level too.
     */
    private void updateRewardsCount() {
        String rewardsCount = ObmezaApplication.getAccount().getNoticeInfo().voucher_count + "";
        tv_rewards.setText(rewardsCount);
        updateMembershipLevel();
    }

    private void updateMembershipLevel() {
        int level = ObmezaApplication.getAccount().getUserInfo().level;
        // Only levels 1 to 5 have text; any other level leaves the previous label in place.
        switch (level) {
            case 1:
                tvMembershiplv.setText(R.string.new_description_lv1);
                break;
            case 2:
                tvMembershiplv.setText(R.string.new_description_lv2);
                break;
            case 3:
                tvMembershiplv.setText(R.string.new_description_lv3);
                break;
            case 4:
                tvMembershiplv.setText(R.string.new_description_lv4);
                break;
            case 5:
                tvMembershiplv.setText(R.string.new_description_lv5);
                break;
        }
    }

    /**
     * Switches the header between guest and member and binds the avatar and name. For a non-phone
     * member with a blank name part, the email stays visible because it was made visible earlier
     * in this branch. bindMembershipInfo runs for both guests and members.
     */
    private void initView() {
        bindWalletCredit();
        updateRewardsCount();
        if (ObmezaApplication.isGuest()) {
            circleAvatar.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.default_avatar_big));
            btSignin.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvEmail.setVisibility(View.GONE);
            tvMembershiplv.setVisibility(View.GONE);
        } else {
            btSignin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.VISIBLE);
            tvMembershiplv.setVisibility(View.VISIBLE);
            loadAvatar(ObmezaApplication.getAccount().getUserInfo().avatar);
            if (ObmezaApplication.isPhoneUser()) {
                tvName.setText(ObmezaApplication.getAccount().getUserInfo().phone_number);
                tvEmail.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(ObmezaApplication.getAccount().getUserInfo().first_name.trim()) &&
                        !TextUtils.isEmpty(ObmezaApplication.getAccount().getUserInfo().last_name.trim())) {
                    tvName.setText(ObmezaApplication.getFullName());
                    tvEmail.setVisibility(View.GONE);
                } else {
                    tvName.setVisibility(View.GONE);
                    tvEmail.setText(ObmezaApplication.getAccount().getUserInfo().email);
                }
            }
        }
        bindMembershipInfo();
    }

    private boolean isLoggedIn() {
        return !ObmezaApplication.isGuest();
    }

    @OnClick
    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    public void onClickSign(View v) {
        // signing in is done by the login check on this method
    }

    /**
     * Besides the badges, it reads the display size for the popup and rounds the membership
     * entry's corners with a px_20 radius. Clipping to the outline also clips the entry's children
     * to the rounded shape.
     */
    private void initBadges() {
        badgeReviews = new BadgeView(getContext());
        badgeReviews.setTargetView(iv_reviews);
        badgeProgress = new BadgeView(getContext());
        badgeProgress.setTargetView(iv_progress);
        badgeShipped = new BadgeView(getContext());
        badgeShipped.setTargetView(iv_shipped);
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        membership_entry.setClipToOutline(true);
        membership_entry.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = view.getContext().getResources().getDimensionPixelSize(R.dimen.px_20);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    @OnClick
    public void clickWallet(View v) {
        // The red dot is hidden at once on tap; bindWalletCredit shows it again if
        // notification_count is still nonzero.
        iv_red_dot.setVisibility(View.GONE);
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-wallet-001", new JSONObject()));
        gotoWallet();
    }

    @OnClick
    public void clickMyPoints(View v) {
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-patpoints-001", new JSONObject()));
        gotoAct(MyPointsAct.class);
    }


    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    private void gotoWallet() {
        WalletAct.launch(getContext(), getPageName());
    }

    @OnClick
    public void clickVoucher(View v) {
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-voucher-001", new JSONObject()));
        gotoAct(RewardsListAct.class);
    }

    @OnClick
    public void btn_saved(View v) {
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-faves-001", new JSONObject()));
        gotoAct(WishListActivity.class);
    }


    /**
     * The default avatar is both the placeholder and the error image, so the circle is never left
     * blank while loading or after a failed load.
     */
    void loadAvatar(String url) {
        ImageRequest imageRequest = ImageLoader.request(circleAvatar, url);
        imageRequest.placeholder(R.drawable.default_avatar_big);
        imageRequest.error(R.drawable.default_avatar_big);
        imageRequest.load();
    }

    /**
     * Casts the item view's context, which comes from the parent ViewGroup; everything that binds
     * to activity lifecycle events relies on this cast.
     */
    public BaseAct getBaseActivity() {
        return (BaseAct) getContext();
    }

    /**
     * Sends the stored reminders with the request. The response fills the check-in, share, tools
     * and order sections and merges new reminders back into PrefStore. The request ends when the
     * activity is destroyed.
     */
    private void loadTools() {
        ArrayList<RemindList.Reminder> reminders = PrefStore.getReminders();
        if (reminders == null) {
            reminders = new ArrayList<>();
        }
        ApiClient.getUserApi()
                .getToolList(reminders)
                .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ToolList>(getContext()) {
                    @Override
                    public void onResponse(ToolList data) {
                        if (activity.isActivityInvalid()) return;
                        toolList = data;
                        activity.dismissDialog();
                        // Cached subtitles and icon URLs are kept in fields here so bindUserInfo
                        // and refreshCheckIcon can use them later without a request.
                        tv_check_in.setText(data.checkIn.title);
                        tv_check_in.setText(data.checkIn.title);
                        checkInSubtitle = data.checkIn.sub_title;
                        tv_check_in_subtitle.setText(CommonUtils.fromHtml(checkInSubtitle));
                        checkInState = ObmezaApplication.getAccount().getUserInfo().isCheckIn;
                        if (checkInState == 1 && isLoggedIn()) {
                            ImageLoader.load(iv_check_in, data.checkIn.check_in_icon);
                        } else {
                            ImageLoader.load(iv_check_in, data.checkIn.un_check_in_icon);
                        }
                        checkInIconUrl = data.checkIn.check_in_icon;
                        uncheckInIconUrl = data.checkIn.un_check_in_icon;
                        tv_share.setText(data.share.title);
                        tv_share2.setText(data.share.title);
                        shareSubtitle = data.share.sub_title;
                        tv_share_subtitle.setText(CommonUtils.fromHtml(shareSubtitle));
                        tv_share_subtitle2.setText(CommonUtils.fromHtml(shareSubtitle));
                        ImageLoader.load(iv_share, data.share.icon);
                        ImageLoader.load(iv_share2, data.share.icon);
                        tools.setText(data.tools.title);
                        ArrayList<RemindList.Reminder> reminders = PrefStore.getReminders();
                        if (reminders == null) {
                            reminders = new ArrayList<>();
                        }
                        // A tool with has_new_reminder 1 adds a reminder with count 0 unless one
                        // with the same position and reminder_type is already stored. For example,
                        // with a stored (p, 1), a new (p, 1) is skipped and a new (p, 2) is added.
                        for (ToolBean toolBean : data.tools.items) {
                            if (toolBean != null) {
                                if (toolBean.has_new_reminder == 1) {
                                    boolean alreadyExist = false;
                                    if (reminders != null) {
                                        for (RemindList.Reminder reminder : reminders) {
                                            if (toolBean.position.equals(reminder.position)
                                                    && reminder.reminder_type == toolBean.reminder_type) {
                                                alreadyExist = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!alreadyExist) {
                                        RemindList.Reminder reminder = new RemindList.Reminder(toolBean.position, toolBean.reminder_type, 0);
                                        reminders.add(reminder);
                                    }
                                }
                            }
                        }
                        PrefStore.saveReminders(reminders);
                        accountTool.setDataList(data.tools.items, getPageName());
                        // When the page is not yet visible, the exposures wait in toolList until
                        // setUserVisible sends them.
                        if (!toolExposureSent && userVisible) {
                            for (ToolBean item : data.tools.items) {
                                sendExposure(item.exposure_event_name);
                            }
                            toolExposureSent = true;
                        }

                        AccountShippingInfo orderInfo = data.order_info;
                        // Without order info, all three badges read 0 and the logistics flipper is
                        // emptied and hidden.
                        if (orderInfo == null) {
                            badgeProgress.setBadgeCount(0);
                            badgeReviews.setBadgeCount(0);
                            badgeShipped.setBadgeCount(0);
                            view_flipper.removeAllViews();
                            view_flipper.setVisibility(View.GONE);
                            return;
                        }
                        badgeProgress.setBadgeCount(orderInfo.in_progress_number);
                        badgeReviews.setBadgeCount(orderInfo.reviews_number);
                        badgeShipped.setBadgeCount(orderInfo.shipped_number);
                        ArrayList<AccountShippingInfo.LogisticsInfo> logistics_tips = orderInfo.logistics_tips;

                        // With no tips the flipper is hidden but keeps its earlier views; it is
                        // rebuilt only when there are tips.
                        if (logistics_tips == null || logistics_tips.size() == 0) {
                            view_flipper.setVisibility(View.GONE);
                        } else {
                            view_flipper.setVisibility(View.VISIBLE);
                            view_flipper.removeAllViews();
                            ArrayList<AccountShippingInfo.LogisticsInfo> logisticsInfos = orderInfo.logistics_tips;
                            for (int i = 0, size = logisticsInfos.size(); i < size; i++) {
                                AccountShippingInfo.LogisticsInfo logisticsInfo = logisticsInfos.get(i);
                                // Null tips are skipped, so the flipper can hold fewer views than
                                // the list has entries.
                                if (logisticsInfo == null) continue;
                                LinearLayout ll = new LinearLayout(AccountFragmentVH.this.getContext());
                                View view = LayoutInflater.from(AccountFragmentVH.this.getContext()).inflate(R.layout.account_item_shipping, ll);
                                TextView tv_action = (TextView) view.findViewById(R.id.tv_action);
                                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                                LinearLayout ln_wait_payment = (LinearLayout) view.findViewById(R.id.ln_wait_payment);
                                CountDownTextView tv_countdown_payment = (CountDownTextView) view.findViewById(R.id.tv_countdown_payment);
                                // Type 1 is a progress card: no action button, content up to 310dp
                                // wide, exposure sent once. Type 2 is a review card: action shown,
                                // content up to 210dp, exposure with its md_content on each load
                                // while visible. Any other type changes neither and sends nothing.
                                if (logisticsInfo.type == 1) {
                                    tv_action.setVisibility(View.GONE);
                                    tv_content.setMaxWidth(DensityUtils.dp2px(AccountFragmentVH.this.getContext(), 310));
                                    if (userVisible && !progressExposureSent) {
                                        sendExposure("account-order-progress_card-001");
                                        progressExposureSent = true;
                                    }
                                } else if (logisticsInfo.type == 2) {
                                    tv_action.setVisibility(View.VISIBLE);
                                    tv_content.setMaxWidth(DensityUtils.dp2px(AccountFragmentVH.this.getContext(), 210));
                                    if (userVisible) {
                                        sendExposureWithParams("account-order-review_card-001", logisticsInfo.md_content);
                                    }
                                }
                                ImageLoader.load(iv, logisticsInfo.image_url);
                                tv_title.setText(logisticsInfo.type_status);
                                tv_content.setText(logisticsInfo.content);
                                tv_action.setText(logisticsInfo.status_button_content);
                                view.setOnClickListener(v -> {
                                    // Any type other than 1 is tracked as a review card with its
                                    // md_content; every card then follows its own deep link
                                    // action.
                                    if (logisticsInfo.type == 1) {
                                        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-order-progress_card-001", new JSONObject()));
                                    } else {
                                        JSONObject jsonObject = new JSONObject(logisticsInfo.md_content);
                                        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-order-review_card-001", jsonObject));
                                    }
                                    DeepLinkUtils.handleAction(AccountFragmentVH.this.getContext(), logisticsInfo.action);
                                });
                                // A countdown shows only for a placed order whose cancel time, in
                                // seconds, is still in the future. That time is multiplied by 1000
                                // for setDeadline, and the banner hides when the countdown ends.
                                // For example, a cancel time of now + 600 s counts down 10
                                // minutes. Other tips clear the deadline and hide the banner.
                                if ("placed".equalsIgnoreCase(logisticsInfo.current_status)
                                        && logisticsInfo.order_will_cancelled_at > System.currentTimeMillis() / 1000) {
                                    tv_countdown_payment.setDeadline(1000L * logisticsInfo.order_will_cancelled_at, 0, () -> {
                                        ln_wait_payment.setVisibility(View.GONE);
                                    });
                                    ln_wait_payment.setVisibility(View.VISIBLE);
                                } else {
                                    tv_countdown_payment.setDeadline(0, 0, null);
                                    ln_wait_payment.setVisibility(View.GONE);
                                }
                                view_flipper.addView(view);
                                view_flipper.setAutoStart(true);
                            }
                            // Flipping starts after every tip view has been added.
                            view_flipper.startFlipping();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (activity.isActivityInvalid()) return;
                        activity.dismissDialog();
                    }
                });
    }

    /**
     * Share style 1 shows the combined check-in and share block. Any other value shows the
     * separate share block and sends the invite exposure on every call.
     */
    private void updateShareVisibility() {
        cl_check_and_share.setVisibility(AppConfig.getInstance().getShareStyle() == 1 ? View.VISIBLE : View.GONE);
        cl_share.setVisibility(AppConfig.getInstance().getShareStyle() == 1 ? View.GONE : View.VISIBLE);
        if (cl_share.getVisibility() == View.VISIBLE) {
            sendExposure("account-invite-001");
        }
    }

    /**
     * Guests get the empty state without a request. Members fetch the first page of 10 fave
     * products: total_count sets the state and the number, and the returned list fills up to five
     * thumbnails.
     */
    private void loadFaves() {
        if (isLoggedIn()) {
            ApiClient.getUserApi()
                    .getFaveProducts(1, 10)
                    .compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(ApiClient.applySchedulers())
                    .subscribe(new ResponseCallback<MsgListResp<SaveProductsResponse>>(getContext()) {
                        @Override
                        public void onResponse(MsgListResp<SaveProductsResponse> data) {

                            if (activity.isActivityInvalid()) return;
                            activity.dismissDialog();
                            int size = data.total_count;
                            if (size > 0) {
                                showFavesState(1);
                                //set items count
                                String item_unit = AccountFragmentVH.this.getContext().getString(R.string.items);
                                tv_faves_num.setText(String.format(item_unit, size));
                            } else {
                                showFavesState(0);
                            }
                            // Runs in both states, so thumbnails from an earlier load are cleared
                            // when the list comes back empty.
                            fillFaveThumbnails(ll_fave_photos, data.list);
                        }

                        @Override
                        public void onErrors(Throwable e) {
                            if (activity.isActivityInvalid()) return;
                            activity.dismissDialog();
                        }
                    });
        } else {
            showFavesState(0);
        }
    }

    /**
     * Each subscription is bound to the activity's DESTROY event, so handlers stop once the
     * activity is gone. A ConfigRefreshEvent rebuilds the header, issues the avatar request again
     * for guests, and fetches faves and tools.
     */
    protected void bindRxEvents() {
        RxBus.getDefault().toObservable(LoginEvent.class).compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(loginEvent -> onLoginEvent(loginEvent));
        RxBus.getDefault().toObservable(ConfigRefreshEvent.class).compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ConfigRefreshEvent>() {
            @Override
            public void accept(ConfigRefreshEvent event) throws Exception {
                initView();
                if (!isLoggedIn()) {
                    loadAvatar("");
                }
                loadFaves();
                loadTools();
            }
        });
        RxBus.getDefault().toObservable(CartChangedEvent.class).compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(cartChangedEvent -> onUserInfoEvent(cartChangedEvent));
        RxBus.getDefault().toObservable(OrdersRefreshEvent.class).compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(ordersRefreshEvent -> onOrdersRefreshEvent(ordersRefreshEvent));
        RxBus.getDefault().toObservable(AccountRefreshEvent.class).compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(accountRefreshEvent -> onAccountRefreshEvent(accountRefreshEvent));
        RxBus.getDefault().toObservable(CheckInEvent.class).compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(checkInEvent -> onCheckInEvent(checkInEvent));
        RxBus.getDefault().toObservable(ToolRefreshEvent.class).compose(getBaseActivity().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(toolRefreshEvent -> onToolRefreshEvent(toolRefreshEvent));
    }


    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Returns true only when it showed the loading dialog; with no activity, or an invalid one, it
     * returns false.
     */
    @Override
    public boolean onLoginStart() {
        if (getBaseActivity() != null) {
            if (getBaseActivity().isActivityInvalid()) return false;
            getBaseActivity().showLoadingDialog();
            return true;
        }
        return false;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Becoming visible sends each exposure group that has not been sent yet. Tool exposures go out
     * here only if a tool list arrived earlier; otherwise loadTools sends them when its response
     * comes while the page is visible.
     */
    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
        if (userVisible) {
            if (!orderExposureSent) {
                sendOrderExposures();
            }
            if (!topExposureSent) {
                sendTopExposures();
            }
            if (!toolExposureSent) {
                if (toolList != null) {
                    for (ToolBean item : toolList.tools.items) {
                        sendExposure(item.exposure_event_name);
                    }
                    toolList = null;
                    toolExposureSent = true;
                }
            }
        }
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPageName() {
        return "obmeza://account";
    }

    /**
     * Sends one event name with the value 0L and type "4" for the account page, with an empty
     * second argument.
     */
    private void sendExposure(String eventName) {
        HashMap<String, Long> paramMap = new HashMap<>();
        paramMap.put(eventName, 0L);
        TrackUtils.sendExposure(getPageName(), "", TrackUtils.buildExposure(paramMap, "4"));
    }

    /**
     * The params are wrapped in a JSONObject under the event name before they are sent.
     */
    private void sendExposureWithParams(String eventName, Map<String, String> params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(eventName, new JSONObject(params));
        TrackUtils.sendExposure(getPageName(), "", TrackUtils.buildParamExposure(map, "4"));
    }

    /**
     * The names are map keys, so a repeated name is sent once.
     */
    private void sendExposures(List<String> eventNames) {
        HashMap<String, Long> paramMap = new HashMap<>();
        for (String eventName : eventNames) {
            paramMap.put(eventName, 0L);
        }
        TrackUtils.sendExposure(getPageName(), "", TrackUtils.buildExposure(paramMap, "4"));
    }

    private void sendTopExposures() {
        // The flag is set before sending, so this group is not sent again even if sending fails.
        topExposureSent = true;
        ArrayList<String> eventNames = new ArrayList<>(Arrays.asList("account-top-setting-001",
                "account-top-checkin-001",
                "account-top-cart-001",
                "account-member_benifits-001",
                "account-wallet-001",
                "account-patpoints-001"));
        eventNames.add("account-checkin-001");
        sendExposures(eventNames);
    }

    private void sendOrderExposures() {
        orderExposureSent = true;
        sendExposures(Arrays.asList("account-order-view_all-001",
                "account-order-process-001",
                "account-order-delivered-001",
                "account-order-reviews-001",
                "account-faves-001",
                "account-voucher-001"));
    }

    private int getScreenWidth() {
        return screenWidth;
    }

    private int getScreenHeight() {
        return screenHeight;
    }

    @OnClick
    public void onProfileCheckInButtonClicked(View v) {
        // Repeated fast taps are dropped before any tracking or navigation.
        if (CommonUtils.isFastClick())
            return;
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-checkin-001", new JSONObject()));
        gotoCheckin();
    }

    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    private void gotoCheckin() {
        // A check-in is requested only for a logged-in user who has not checked in and does not
        // have the checkInNewBie flag.
        boolean needCheckIn = false;
        if (!ObmezaApplication.isGuest()) {
            if (ObmezaApplication.getAccount().getUserInfo().isCheckIn != 1
                    && !ObmezaApplication.getAccount().getUserInfo().checkInNewBie) {
                needCheckIn = true;
            }
        }
        CheckInActLauncher.launch(getContext(), getPageName(), needCheckIn, -1);
    }

    @OnClick
    public void onClickInvite(View v) {
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-invite-001", new JSONObject()));
        gotoInviteFriend();
    }

    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    private void gotoInviteFriend() {
        WebViewLauncher launcher = new WebViewLauncher(getContext());
        launcher.setUrl(AppConfig.getInstance().getInviteUrl());
        launcher.setTitle(getString(R.string.invite_friend));
        launcher.setEntryPage(getPageName());
        launcher.launchWebView();
    }

    @OnClick
    public void onClickShipped(View v) {
        // Unlike the other order handlers, it tracks with the page URI literal and an empty source
        // id.
        EventTracker.trackClick(new TrackEvent("obmeza://account", "", "account-order-shipped-001", new JSONObject()));
        gotoOrders(1);
    }

    @OnClick
    public void onClickDeliver(View v) {
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-order-delivered-001", new JSONObject()));
        gotoOrders(2);
    }

    @OnClick
    public void onClickReviews(View v) {
        EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-order-reviews-001", new JSONObject()));
        gotoOrders(3);
    }

    @OnClick
    public void onClickOrder(View v) {
        // Both the progress row and view-all open the orders page with no tab chosen; a view with
        // any other id opens it without tracking.
        if (v.getId() == R.id.ll_progress) {
            EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-order-process-001", new JSONObject()));
        } else if (v.getId() == R.id.rl_view_all_container) {
            EventTracker.trackClick(new TrackEvent(getPageName(), getSourceId(), "account-order-view_all-001", new JSONObject()));
        }
        gotoOrders(-1);
    }

    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    private void gotoOrders(int pageIndex) {
        // -1 opens the orders page without a tab index; other values pass the index and an empty
        // int array. Both pass the home URI as the entry page.
        if (pageIndex == -1) {
            OrdersActivity.launch(getContext(), "obmeza://home");
        } else {
            OrdersActivity.launch(getContext(), pageIndex, "obmeza://home", new int[0]);
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    private void actionToMemberShip() {
        DeepLinkUtils.handleAction(getContext(), entryAction);
    }


    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://account")
    private void gotoAct(Class actClass) {
        getContext().startActivity(new Intent(getContext(), actClass));
    }


    /**
     * Run by loadConfig once the config request ends, whether it succeeded or failed.
     */
    private interface OnCallback {
        void onCall();
    }
}
