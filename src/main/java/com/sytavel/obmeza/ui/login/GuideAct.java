/*
 * Runs the first-launch guide pager and, behind it, works out how the app was installed or opened
 * and where the home screen should land. Deep-link results come from Branch, the Facebook deferred
 * app link, AppsFlyer, the install referrer and a signed link on the clipboard. They are written
 * into AppConfig, into homeIntent's data and into pending ad-callback tracking. Three step states
 * (flowState for attribution, loginState for guest login, configState for remote config) are
 * driven by these callbacks and a 5-second timeout, and continueSetup is the shared gate they all
 * call. Once attribution has settled, continueSetup starts login and config, and once the user has
 * asked to skip, it shows the push popup that leads to goToHome. Install source and device info
 * are reported alongside this flow, and the server's responses to those reports are not used.
 */
package com.sytavel.obmeza.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.InstallReferrerHelper;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.CheckNewDeviceResp;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.GuideInfoResp;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.LoginGuideDefault;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PreloadingImage;
import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.UpdateInstallSourceBean;
import com.sytavel.obmeza.bean.UploadedDeviceInfo;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.router.Router;
import startup.AppLifecycleMonitor;
import com.sytavel.obmeza.dialog.PushPermissionDialog;
import refresh.ActivityRefresherHelper;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.UserEvent;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.LocaleUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.utils.tracking.AdCallbackEvent;
import app.track.TrackDispatcher;
import com.smartlook.sdk.smartlook.SmartlookBase;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.viewpagerindicator.CirclePageIndicator;

import lib.base.common.core.image.ImageLoader;
import com.selvenor.rxbus.RxBus;
import common.base.library.core.annotation.marker.PageTrack;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.RtlViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

/**
 * Guide screen that holds the onboarding pages and coordinates attribution, guest login and config
 * loading before opening HomeActivity. The user can leave with the skip button or by swiping
 * forward on the last page.
 */
@PageTrack
public class GuideAct extends BaseAct {

    // step states shared by flowState, loginState and configState
    private static final int skipping = 1;
    /**
     * skipped marks a step that finished. continueSetup treats the attribution step as settled
     * when it is either skipped or skip_failed.
     */
    private static final int skipped = 15;
    /**
     * skip_failed marks a step whose request failed or, for flowState, whose 5-second timeout
     * fired. continueSetup starts login or config again from this state.
     */
    private static final int skip_failed = 14;
    /**
     * depend_unknown is the starting value of all three state fields and means the step has not
     * been started yet.
     */
    private static final int depend_unknown = 0;
    /**
     * Supplies the guide pages. It uses the server's guideItems when that list is non-empty and
     * falls back to the LoginGuideDefault arrays otherwise.
     */
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With no server items the page count is the number of default titles, for example 4.
            // With 3 server items it becomes 3, whatever the default arrays hold.
            return guideItems.size() == 0 ? LoginGuideDefault.titles.length : guideItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.ir_login_guide, container, false);
            ImageView iconView = view.findViewById(R.id.iv_icon);
            LinearLayout textLayout = view.findViewById(R.id.ll_text);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textLayout.getLayoutParams();
            // Lifts the text block off the bottom by one ninth of the screen height, for example
            // 200 px on a 1800 px tall screen.
            lp.setMargins(0, 0, 0, CommonUtils.getScreenHeight() / 9);
            textLayout.setLayoutParams(lp);
            TextView titleView = view.findViewById(R.id.tv_title);
            TextView contentView = view.findViewById(R.id.tv_content);
            container.addView(view);

            // Icons always come from the default array, so a server list longer than that array
            // leaves the extra pages with the layout's own image.
            if (position < LoginGuideDefault.icons.length)
                iconView.setImageResource(LoginGuideDefault.icons[position]);
            // In the default branch the position is always below titles.length, because getCount
            // returned that length, so the titles and contents lookups stay in range.
            if (guideItems.size() == 0) {
                titleView.setText(LoginGuideDefault.titles[position]);
                contentView.setText(LoginGuideDefault.contents[position]);
            } else {
                GuideInfoResp.GuideItemInfo item = guideItems.get(position);
                titleView.setText(item.title);
                contentView.setText(item.detail);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-create every page on
            // notifyDataSetChanged. This is what lets the server items replace the default pages
            // after loadGuideInfo's response.
            return POSITION_NONE;
        }
    };
    /**
     * Moves the get-started button and the guide overlay by hand while the user swipes between the
     * second-to-last and the last page, and hides the overlay on the last page.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the scroll from the second-to-last page toward the last one moves the views.
            // positionOffset grows from 0 to 1 over that swipe.
            if (position == pagerAdapter.getCount() - 2) {
                getStartedButton.setVisibility(View.VISIBLE);
                if (CommonUtils.isRtl()) {
                    // RTL mirror of the case below. With a 1080 px screen and a 300 px button,
                    // offset 0 gives -690 (off screen on the left) and offset 1 gives 390
                    // (centred). The overlay slides right by offset times the width.
                    getStartedButton.setX((float) ((positionOffset - 0.5) * CommonUtils.getScreenWidth() - getStartedButton.getMeasuredWidth() * 0.5f));
                    guideLayout.setX(positionOffset * CommonUtils.getScreenWidth());
                } else {
                    // LTR case with a 1080 px screen and a 300 px button: offset 0 gives x =
                    // 1.5*1080-150 = 1470 (off screen to the right), offset 0.5 gives 930, and
                    // offset 1 gives 390, which centres the button. The overlay moves left in
                    // step.
                    getStartedButton.setX((float) ((1.5 - positionOffset) * CommonUtils.getScreenWidth() - getStartedButton.getMeasuredWidth() * 0.5f));
                    guideLayout.setX(-positionOffset * CommonUtils.getScreenWidth());
                }
            }
            // While the last page is the current scroll position the overlay is invisible. Every
            // other position shows it again.
            if (position == pagerAdapter.getCount() - 1) {
                guideLayout.setVisibility(View.INVISIBLE);
            } else {
                guideLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tracked for onNextClicked, which advances from this value instead of asking the
            // pager.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * X coordinate of the last ACTION_DOWN. dispatchTouchEvent measures the swipe distance from
     * it.
     */
    float touchDownX = 0;
    private CirclePageIndicator pageIndicator;
    /**
     * Created lazily in showPushPopup. It is kept so that a second request while it is showing is
     * ignored, and so that onActivityResult can dismiss it.
     */
    @Nullable
    private PushPermissionDialog popupDialog;
    /**
     * Push-permission popup content from the guide-info response. While it is null, showPushPopup
     * goes straight home.
     */
    @Nullable
    private UpdateBroadcastBean.PopupBean popupInfo;
    private RtlViewPager viewPager;
    private TextView skipText;
    private TextView nextText;
    /**
     * Starts empty, so the pager shows the default pages until loadGuideInfo replaces this list.
     */
    private List<GuideInfoResp.GuideItemInfo> guideItems = new ArrayList<>();
    private Button getStartedButton;
    private RelativeLayout guideLayout;
    /**
     * Used only for the delayed go-home after returning from notification settings. onDestroy
     * clears its queue.
     */
    private Handler handler = new Handler();
    /**
     * Built in onCreate. Its data is then overwritten by whichever deep-link source resolves, and
     * goToHome launches it.
     */
    private Intent homeIntent;
    /**
     * Index of the selected page, updated by pageChangeListener.
     */
    private int currentPage;

    /**
     * Picks the start URL passed to TrackDispatcher.trackOpen. If the guide was already shown and
     * more than one activity is alive, a link with the app scheme is converted with
     * DeepLinkUtils2.toAppUri and anything else becomes the home URL. If the guide was shown but
     * this is the only activity, the result is home. If the guide has not been shown, the result
     * is the guide URL.
     */
    private String resolveStartUrl(String deeplink) {
        if (ActivityTracker.getInstance().getActivityCount() > 1 && PrefStore.isShowGuided()) {
            if (StringUtils.isEmpty(deeplink) || !deeplink.startsWith("obmeza")) {
                return "obmeza://home";
            } else {
                return DeepLinkUtils2.toAppUri(Uri.parse(deeplink)).toString();
            }
        } else if (PrefStore.isShowGuided()) {
            return "obmeza://home";
        } else
            return "obmeza://guide";
    }

    private void routeToHome(Uri uri, boolean isFromFacebook) {
        if (uri != null) {
            String facebook_in = "";
            if (isFromFacebook) facebook_in = "&facebook_in=1";
            // The markers are joined with "&", so they extend an existing query string.
            uri = Uri.parse(uri + "&launch_from_link=1" + facebook_in);
        }
        // A null URI is passed through unchanged, which clears any data set earlier on homeIntent.
        homeIntent.setData(uri);

        // Router keeps the same URI as homeIntent, so the two stay in agreement.
        Router.getInstance().setLaunchUri(uri);
    }

    /**
     * Each flag lets its clipboard check run at most once for this activity instance.
     * finishAppsFlyerStep also sets clipboardLinkChecked after an AppsFlyer link navigates, which
     * stops the clipboard link from replacing it.
     */
    private boolean clipboardFocusChecked = false;
    private boolean clipboardLinkChecked = false;

    /**
     * Reads a signed link from the clipboard and, when the signature matches, handles it at once
     * through handleSignedAdLink (tracking, launch URL and invite check). It is reached from the
     * AppsFlyer no-match path and from a window-focus check.
     */
    private void checkClipboardDeepLink() {
        if (clipboardLinkChecked) return;
        clipboardLinkChecked = true;
        // Any clipboard text that lacks either the "deeplink" or the "signCode" marker is ignored
        // before any regex work is done.
        String clipboard = ClipboardUtil.getClipboardText().trim();
        if (TextUtils.isEmpty(clipboard) || !clipboard.contains("deeplink") || !clipboard.contains("signCode"))
            return;
        // The value runs up to the next '?', '&', '=' or space. In
        // "a?deeplink=s%3A%2F%2Fp&signCode=9f" the capture is "s%3A%2F%2Fp".
        Pattern p = Pattern.compile("deeplink=([^?&= ]+)");
        Matcher m = p.matcher(clipboard);
        String deeplink = null;
        if (m.find()) deeplink = m.group(1);
        if (TextUtils.isEmpty(deeplink)) return;
        // The same capture rule applied to the signature gives "9f" for the example above.
        p = Pattern.compile("signCode=([^?&= ]+)");
        m = p.matcher(clipboard);
        String signature = null;
        if (m.find()) signature = m.group(1);
        if (signature == null || TextUtils.isEmpty(signature)) return;
        String deeplinkDecode = null;

        try {
            deeplinkDecode = URLDecoder.decode(deeplink, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deeplinkDecode == null) return;
        // The link is acted on only when CommonUtils.sign of the decoded text equals the captured
        // signature. Any mismatch is dropped without output.
        if (signature.equals(CommonUtils.sign(deeplinkDecode + ""))) {
            handleSignedAdLink(deeplinkDecode);
        }
    }

    /**
     * Saves the decoded clipboard link as the pending deep link. When it uses the app scheme it
     * also becomes homeIntent's data, and its adlk_id parameter, if present, is saved.
     */
    private void storeDeepLink(String clipboard) {
        com.sytavel.obmeza.config.AppConfig.getInstance().setPendingDeepLink(clipboard);
        // Links without the app scheme prefix are kept only as the pending deep link and do not
        // change where home opens.
        if (!TextUtils.isEmpty(clipboard) && clipboard.startsWith("obmeza")) {
            homeIntent.setData(Uri.parse(clipboard));
            HashMap<String, String> params = DeepLinkUtils.getQueryParams(Uri.parse(clipboard));
            if (params.containsKey("adlk_id")) {
                com.sytavel.obmeza.config.AppConfig.getInstance().setAdLinkId(params.get("adlk_id"));
            }
        }
    }

    /**
     * Same clipboard parsing and signature check as checkClipboardDeepLink. A match is only stored
     * through storeDeepLink, with no tracking and no invite request. It is triggered by a user
     * event or a window-focus check.
     */
    private void checkClipboardDeepLinkOnFocus() {
        if (clipboardFocusChecked) return;
        clipboardFocusChecked = true;
        String clipboard = ClipboardUtil.getClipboardText().trim();
        if (TextUtils.isEmpty(clipboard) || !clipboard.contains("deeplink") || !clipboard.contains("signCode"))
            return;
        Pattern p = Pattern.compile("deeplink=([^?&= ]+)");
        Matcher m = p.matcher(clipboard);
        String deeplink = null;
        if (m.find()) deeplink = m.group(1);
        if (TextUtils.isEmpty(deeplink)) return;
        p = Pattern.compile("signCode=([^?&= ]+)");
        m = p.matcher(clipboard);
        String signature = null;
        if (m.find()) signature = m.group(1);
        if (signature == null || TextUtils.isEmpty(signature)) return;
        String deeplinkDecode = null;

        try {
            deeplinkDecode = URLDecoder.decode(deeplink, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deeplinkDecode == null) return;
        // Only a link whose signature matches reaches storeDeepLink.
        if (signature.equals(CommonUtils.sign(deeplinkDecode + ""))) {
            storeDeepLink(deeplinkDecode);
        }
    }

    /**
     * Holds whichever attribution request (Branch, AppsFlyer, referrer or clipboard) was started
     * last. A new one replaces the reference, the finishing handlers set it to null, and onDestroy
     * disposes it if it is still active.
     */
    private Disposable subscription;
    /**
     * Receives Branch session results from both subscribeBranch and onNewIntent. Only clicked
     * Branch links take part in the attribution flow.
     */
    private Branch.BranchReferralInitListener branchListener = new Branch.BranchReferralInitListener() {
        @Override
        public void onInitFinished(JSONObject referringParams, BranchError error) {
            if (error != null) {
                return;
            }

            // Sessions without a clicked link change nothing here, so flowState is then settled by
            // another source or by the 5-second timeout.
            if (referringParams.optBoolean("+clicked_branch_link")) {
                branchClickCount += 1;
                // A second click callback while the first is still being handled (flowState is
                // skipping) is dropped. Session init can report more than once, from onStart and
                // from onNewIntent.
                if (flowState == skipping) {
                    return;
                }

                // Marking the step as in progress also makes timeoutRunnable return without
                // failing the flow.
                flowState = skipping;

                if (referringParams == null) {
                    flowState = skip_failed;
                    return;
                }

                // Only the first resolution time is kept. Later callbacks leave it unchanged.
                if (branchResolvedAt == 0) {
                    branchResolvedAt = System.currentTimeMillis();
                }

                // Cancels the pending 5-second fallback, because attribution now ends through
                // handleBranchObject.
                if (timeoutRunnable != null) {
                    getWindow().getDecorView().removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }

                // optString gives an empty string when the key is missing, so a link without a
                // path skips the launch-URL and tracking block below.
                String branchDeepLink = referringParams.optString("$deeplink_path");
                String webLandingPage = (String) referringParams.opt("web_landing_page");
                // The landing page is stored even when absent, in which case opt returns null.
                com.sytavel.obmeza.config.AppConfig.getInstance().setWebLandingPage(webLandingPage);
                if (!TextUtils.isEmpty(branchDeepLink)) {
                    String resolvedUrl = DeepLinkUtils2.toAppUri(Uri.parse(branchDeepLink)).toString();
                    com.sytavel.obmeza.config.AppConfig.getInstance().setLaunchUrl(resolvedUrl);
                    // If config has already loaded, the ad_callback event is sent now. Otherwise
                    // it is parked in pendingAdAction, which loadConfig runs after its response,
                    // replacing whatever action was parked before.
                    if (configState == skipped) {
                        AdCallbackEvent e = new AdCallbackEvent("obmeza://guide", EventTracker.buildCallbackUrl(branchDeepLink, referringParams));
                        e.setEventName("ad_callback");
                        EventTracker.track(e);
                    } else {
                        // Captures branchDeepLink and referringParams so that the later event
                        // carries the same callback URL.
                        pendingAdAction = () -> {
                            AdCallbackEvent e1 = new AdCallbackEvent("obmeza://guide", EventTracker.buildCallbackUrl(branchDeepLink, referringParams));
                            e1.setEventName("ad_callback");
                            EventTracker.track(e1);
                        };
                    }
                }


                // Asks the server whether this is a new device only for an "Invite" campaign whose
                // first tag parses to an id above 0. Any other link skips the request with a
                // freshly built response.
                subscription = Observable.just(referringParams)
                        .flatMap(params -> {
                            String campaignName = params.optString("~campaign");

                            // The campaign match ignores case, so "invite" and "INVITE" both
                            // qualify.
                            if (params.optBoolean("+clicked_branch_link") && "Invite".equalsIgnoreCase(campaignName)) {
                                JSONArray taskIds = params.optJSONArray("~tags");
                                if (taskIds != null && taskIds.length() > 0 && CommonUtils.parseLong(taskIds.get(0).toString()) > 0) {
                                    return com.sytavel.obmeza.remote.api.ApiClient.commonApi().checkNewDevice();
                                }
                            }

                            // A default-constructed response flows into the same subscriber, so
                            // its is_new_device value decides the outcome just as a real reply
                            // would.
                            return Observable.just(new CheckNewDeviceResp());
                        })
                        .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                        .subscribe(checkNewDeviceResp -> {
                            // For a new device the first tag is saved as the inviter id. Task and
                            // lottery ids are saved only when both are present.
                            if (checkNewDeviceResp.is_new_device == 1) {
                                JSONArray taskIds = referringParams.optJSONArray("~tags");
                                if (taskIds != null && taskIds.length() > 0) {
                                    String taskId = referringParams.optString("task_id");
                                    String lotteryId = referringParams.optString("lottery_id");
                                    if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(lotteryId)) {
                                        InviteTaskInfo inviteTaskInfo = new InviteTaskInfo(taskId, lotteryId);
                                        com.sytavel.obmeza.config.AppConfig.getInstance().setInviteTaskInfo(inviteTaskInfo);
                                    }
                                    // The same first tag that gated the request is parsed again
                                    // here as the inviter user id.
                                    com.sytavel.obmeza.config.AppConfig.getInstance().setInviterUserId(CommonUtils.parseLong(taskIds.get(0).toString()));
                                }
                                com.sytavel.obmeza.config.AppConfig.getInstance().markNewDevice();
                            }
                            // Success and failure both reach handleBranchObject, so attribution
                            // completes once the invite check ends, whatever its result.
                            handleBranchObject(referringParams);
                        }, throwable -> {
                            throwable.printStackTrace();
                            handleBranchObject(referringParams);
                        });
            }
        }
    };
    /**
     * Fallback posted in onCreate. After 5 seconds, if no source is still resolving attribution,
     * it marks flowState failed and calls continueSetup, so login and config start without a link.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            timeoutRunnable = null;
            // If a source is still resolving (skipping), that source finishes the step instead, so
            // the timeout leaves it alone.
            if (flowState == skipping) {
                return;
            }

            // Setting this to skip_failed rather than skipped still satisfies continueSetup's
            // gate. Handlers that finish later can still set skipped.
            flowState = skip_failed;
            continueSetup();
        }
    };
    /**
     * Set to 1 by the skip button or swipe. Login and config errors reset it to 0, so the user has
     * to ask again before the popup is shown.
     */
    private int skipRequested = 0;
    /**
     * Attribution step. continueSetup does nothing until this is skipped or skip_failed.
     */
    private int flowState = 0;
    /**
     * Guest-login step, driven by registerGuest.
     */
    private int loginState = 0;
    /**
     * Config step. loadConfig sets it to skipping, and it becomes skipped through onConfigDone
     * once the site config has been applied.
     */
    private int configState = 0;
    /**
     * Incremented for every clicked-link Branch callback, including the repeats that are then
     * ignored.
     */
    private int branchClickCount;
    /**
     * Time of the first clicked Branch result, set only while it is still 0.
     */
    private long branchResolvedAt;
    /**
     * Creation time of the activity, passed to TrackDispatcher.trackOpen with each open event.
     */
    private long startTime;

    @Override
    public int getLayoutId() {
        return R.layout.lo_guide;
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onLoadingLayoutClick(this, view);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Recorded before super.attachBaseContext, so the mark comes before the base context is
        // attached.
        AppLifecycleMonitor.markAttachBaseContext();
        super.attachBaseContext(newBase);
    }

    /**
     * Turns a forward swipe on the last page into a skip. The event is always passed on to super
     * afterwards, so the pager still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Pages before the last one are ignored here, because ordinary pager swipes handle them.
        if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            float lastX = 0;

            switch (motionEvent.getAction()) {
                //手指按下
                case MotionEvent.ACTION_DOWN:
                    touchDownX = motionEvent.getX();
                    break;
                //手指滑动
                case MotionEvent.ACTION_MOVE:
                    // The swipe skip works only when notifications are already enabled. Otherwise
                    // it does nothing and the skip button remains the way out.
                    if (CommonUtils.isNotificationEnabled()) {
                        // Forward means leftward in LTR and rightward in RTL. For example, LTR
                        // down at x=600 and a move to x=520 gives 80, which passes the 50 px
                        // threshold.
                        if (CommonUtils.isRtl()) {
                            lastX = motionEvent.getX();
                            lastX -= touchDownX;
                        } else {
                            lastX = touchDownX;
                            lastX -= motionEvent.getX();
                        }
                        // ACTION_MOVE arrives many times per swipe. onSwipeToSkip's one-second
                        // fast-click guard and its loading-dialog check keep this from repeating.
                        if (lastX > 50) {
                            //进入滑动跳过逻辑
                            onSwipeToSkip();
                        }
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(motionEvent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code that showPushPopup passes to openNotificationSettings, so this
        // runs on return from the settings screen.
        if (requestCode == 17) {
            if (CommonUtils.isNotificationEnabled()) {
                CartBadgeUtil.update(1);
            }
            // Goes home whether or not notifications were turned on. The 200 ms post runs on
            // handler, which onDestroy clears.
            handler.postDelayed(() -> dismissPopupAndGoHome(), 200L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two keys per instance, since hashCode makes them unique. The plain key gates
        // checkClipboardDeepLinkOnFocus, and the "appsflyer" key gates checkClipboardDeepLink.
        ActivityRefresherHelper.register(GuideAct.class.getSimpleName() + hashCode());
        ActivityRefresherHelper.register(GuideAct.class.getSimpleName() + hashCode() + "appsflyer");

        startTime = System.currentTimeMillis();

        // Every UserEvent on the bus goes to onUserEvent, which may run the stored-clipboard
        // check.
        RxBus.getDefault().subscribe(UserEvent.class, userEvent -> onUserEvent(userEvent));

        homeIntent = new Intent(this, HomeActivity.class);
        // Home target in order of preference: the launch intent's data, then a Branch link passed
        // as an extra (forwarded with a flag asking for a new Branch session), then a cached deep
        // link, which is used only when it has the app scheme.
        if (getIntent().getData() != null) {
            homeIntent.setData(getIntent().getData());
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("branch"))) {
            homeIntent.putExtra("branch", getIntent().getStringExtra("branch"));
            homeIntent.putExtra("branch_force_new_session", true);
        } else if (!TextUtils.isEmpty(com.sytavel.obmeza.config.AppConfig.getInstance().getCachedDeepLink())) {
            String cachedUri = com.sytavel.obmeza.config.AppConfig.getInstance().getCachedDeepLink();
            if (cachedUri.startsWith("obmeza")) {
                homeIntent.setData(Uri.parse(cachedUri));
            }
        }

        // Facebook is initialised here so that the deferred app-link fetch below can run.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);

        // Starts the 5-second attribution fallback. Branch clears it on a click, and onDestroy
        // removes it.
        getWindow().getDecorView().postDelayed(timeoutRunnable, 5_000);

        // Fetches a deferred Facebook app link. The result overrides the home target but does not
        // change flowState, so setup still waits on Branch, AppsFlyer, the referrer or the
        // timeout.
        AppLinkData.fetchDeferredAppLinkData(this, "",
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(@Nullable AppLinkData appLinkData) {

                        // No deferred link means nothing is recorded.
                        if (appLinkData == null) return;

                        Uri targetUri = appLinkData.getTargetUri();

                        // Targets that DeepLinkUtils.isAppLink recognises are skipped entirely.
                        boolean ignored = DeepLinkUtils.isAppLink(targetUri.toString());


                        if (ignored) return;

                        DeepLinkUtils.getQueryParams(targetUri);
                        // The channel is set before the install-source updates below, which read
                        // it back from AppConfig.
                        com.sytavel.obmeza.config.AppConfig.getInstance().setInstallChannel("Facebook");
                        String deeplinkResolved = DeepLinkUtils2.toAppUri(targetUri).toString();
                        com.sytavel.obmeza.config.AppConfig.getInstance().setLaunchUrl(deeplinkResolved);

                        // One id is shared by the ad_callback event and the AppsFlyer event, so
                        // the two can be matched.
                        String adId = EventTracker
                                .newEventId();

                        // Same now-or-later rule as the Branch listener: it sends now if config is
                        // done and otherwise replaces pendingAdAction.
                        if (configState == skipped) {
                            AdCallbackEvent e = new AdCallbackEvent("obmeza://guide", targetUri == null ? "" : targetUri.toString());
                            e.setEventName("ad_callback");
                            e.setEventId(adId);
                            EventTracker.track(e);
                        } else {
                            pendingAdAction = () -> {
                                AdCallbackEvent e = new AdCallbackEvent("obmeza://guide", targetUri == null ? "" : targetUri.toString());
                                e.setEventName("ad_callback");
                                e.setEventId(adId);
                                EventTracker.track(e);
                            };
                        }

                        // These two analytics events are sent right away, unlike the ad_callback
                        // event above, which may be deferred.
                        AnalyticsTracker.logFirebaseEvent(ObmezaApplication.getInstance(), "ad_callback", null);
                        AnalyticsTracker.trackAppsFlyerEvent("ad_callback", null, adId);

                        updateInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());
                        updateFirstInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());

                        // Passing true appends facebook_in=1 to the home target.
                        routeToHome(targetUri, true);
                    }
                });

        // Organic is reported on every launch. Attribution handlers report again with the channel
        // they resolve.
        updateInstallSource("Organic");

        viewPager = findViewById(R.id.viewpager);
        pageIndicator = findViewById(R.id.pageindicator);
        getStartedButton = findViewById(R.id.btn_get_started);
        guideLayout = findViewById(R.id.rl_guide);
        skipText = findViewById(R.id.tv_skip);
        nextText = findViewById(R.id.tv_next);

        // The skip control stays unclickable for the first second, and enableSkip re-enables it.
        skipText.setClickable(false);
        skipText.postDelayed(() -> enableSkip(), 1_000);

        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewPager.addOnPageChangeListener(pageChangeListener);
        nextText.setOnClickListener(view -> onNextClicked(view));
        self();
        AnalyticsTracker.logFirebaseEvent(this, "view_guide", null);
        AnalyticsTracker.trackAppsFlyerSimple("view_guide", null);
        // Attaches the adapter with the default pages first, then replaces them with the server's
        // guide info when it arrives.
        loadGuideInfo();
        setupExtras();

        // The flag on AppConfig means the upload starts at most once for that AppConfig instance,
        // even when the guide is opened again.
        if (!com.sytavel.obmeza.config.AppConfig.getInstance().deviceInfoUploadStarted) {
            com.sytavel.obmeza.config.AppConfig.getInstance().deviceInfoUploadStarted = true;
            uploadDeviceInfo();
        }

        subscribeAppsFlyer();

        // A link from the install referrer, if any, is handled right away through
        // handleInitialLink.
        String initialLink = InstallReferrerHelper.getInstallReferrer(ObmezaApplication.getInstance());

        handleInitialLink(initialLink);
    }

    private void enableSkip() {
        skipText.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Stops an in-flight attribution request so its callbacks do not touch this destroyed
        // activity.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }

        // Removes the timeout so it cannot call continueSetup after destroy.
        if (timeoutRunnable != null) {
            getWindow().getDecorView().removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        // Drops the pending 200 ms go-home from onActivityResult.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that later getIntent calls, including the one in
        // subscribeBranch on the next start, see the new data.
        setIntent(intent);

        Branch.InitSessionBuilder branch = Branch.sessionBuilder(this);
        branch.withCallback(branchListener);
        // reInit makes Branch process the link in the new intent while the guide is already
        // showing. The result goes to the same listener.
        branch.reInit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Branch is initialised on every start with the current intent's data, so returning to the
        // guide re-runs the listener.
        subscribeBranch();
    }

    private void onNextClicked(View view) {
        // Advances one page at a time and stays on the last page.
        if (currentPage < pagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(currentPage + 1);
        }
    }

    /**
     * Result of the invite check for a signed clipboard link. For a new device with a non-empty
     * inviter_user_id it stores the inviter, plus task info when both ids exist. It then completes
     * attribution through finishBranchStep.
     */
    private void onBranchInviteChecked(HashMap referringParams, String branchDeepLink, CheckNewDeviceResp checkNewDeviceResp) throws Exception {
        if (checkNewDeviceResp.is_new_device == 1) {
            if (referringParams.containsKey("inviter_user_id") && !TextUtils.isEmpty((String) referringParams.get("inviter_user_id"))) {
                String taskID = referringParams.containsKey("task_id") ? (String) referringParams.get("task_id") : "";
                String lotteryId = referringParams.containsKey("lottery_id") ? (String) referringParams.get("lottery_id") : "";
                if (!TextUtils.isEmpty(taskID) && !TextUtils.isEmpty(lotteryId)) {
                    InviteTaskInfo inviteTaskInfo = new InviteTaskInfo(taskID, lotteryId);
                    com.sytavel.obmeza.config.AppConfig.getInstance().setInviteTaskInfo(inviteTaskInfo);
                }
                com.sytavel.obmeza.config.AppConfig.getInstance().setInviterUserId(CommonUtils.parseLong((String) referringParams.get("inviter_user_id")));
            }
            com.sytavel.obmeza.config.AppConfig.getInstance().markNewDevice();
        }

        finishBranchStep(branchDeepLink);
    }

    /**
     * A failed invite check still completes attribution with the same link.
     */
    private void onBranchInviteError(String branchDeepLink, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        finishBranchStep(branchDeepLink);
    }

    /**
     * A failed AppsFlyer invite check still completes attribution through finishAppsFlyerStep.
     */
    private void onAppsFlyerInviteError(DeepLink deepLink, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        finishAppsFlyerStep(deepLink);
    }

    /**
     * Same new-device handling as onBranchInviteChecked, but for the AppsFlyer query parameters,
     * ending in finishAppsFlyerStep.
     */
    private void onAppsFlyerInviteChecked(HashMap params, DeepLink deepLink, CheckNewDeviceResp checkNewDeviceResp) throws Exception {
        if (checkNewDeviceResp.is_new_device == 1) {
            if (params.containsKey("inviter_user_id") && !TextUtils.isEmpty((String) params.get("inviter_user_id"))) {
                String taskID = params.containsKey("task_id") ? (String) params.get("task_id") : "";
                String lotteryId = params.containsKey("lottery_id") ? (String) params.get("lottery_id") : "";
                if (!TextUtils.isEmpty(taskID) && !TextUtils.isEmpty(lotteryId)) {
                    InviteTaskInfo inviteTaskInfo = new InviteTaskInfo(taskID, lotteryId);
                    com.sytavel.obmeza.config.AppConfig.getInstance().setInviteTaskInfo(inviteTaskInfo);
                }
                com.sytavel.obmeza.config.AppConfig.getInstance().setInviterUserId(CommonUtils.parseLong((String) params.get("inviter_user_id")));
            }
            com.sytavel.obmeza.config.AppConfig.getInstance().markNewDevice();
        }

        finishAppsFlyerStep(deepLink);
    }

    /**
     * Result of the install-referrer check. A new device is marked, but no inviter is read, and
     * handleAdLink leaves flowState unchanged.
     */
    private void onAdInviteChecked(String deeplink, CheckNewDeviceResp checkNewDeviceResp) throws Exception {
        if (checkNewDeviceResp.is_new_device == 1) {
            com.sytavel.obmeza.config.AppConfig.getInstance().markNewDevice();
        }

        handleAdLink(deeplink);
    }

    /**
     * A failed check still sets the home target from the referrer link.
     */
    private void onAdInviteError(String deeplink, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        handleAdLink(deeplink);
    }

    /**
     * Sets the home target when DeepLinkUtils.navigate accepts the link, then marks attribution
     * finished and continues setup.
     */
    private void finishBranchStep(String deepLink) {
        if (!TextUtils.isEmpty(deepLink)) {
            Uri linkUri = Uri.parse(deepLink);
            // The home target changes only when navigate returns true.
            if (DeepLinkUtils.navigate(this, deepLink)) {
                routeToHome(linkUri, false);
            }
        }
        subscription = null;

        // Once attribution has finished, a second completion does not run continueSetup again.
        if (flowState == skipped) {
            return;
        }

        flowState = skipped;
        continueSetup();
    }

    /**
     * AppsFlyer counterpart of finishBranchStep, using the link's deep_link_value.
     */
    private void finishAppsFlyerStep(DeepLink deepLink) {
        String deepLinkDeepString = deepLink.getDeepLinkValue();
        if (!TextUtils.isEmpty(deepLinkDeepString)) {
            Uri linkUri = Uri.parse(deepLinkDeepString);

            if (DeepLinkUtils.navigate(this, deepLinkDeepString)) {
                routeToHome(linkUri, false);
                // Blocks the later clipboard check, so a clipboard link cannot replace this
                // navigated AppsFlyer link.
                clipboardLinkChecked = true;
            }
        }
        subscription = null;

        // Same once-only guard as in finishBranchStep.
        if (flowState == skipped) {
            return;
        }

        flowState = skipped;
        continueSetup();
    }

    /**
     * Points home at the link when navigate accepts it. Unlike the finish steps it does not touch
     * flowState.
     */
    private void handleAdLink(String deeplink) {
        if (!TextUtils.isEmpty(deeplink)) {
            Uri linkUri = Uri.parse(deeplink);
            DeepLinkUtils.getQueryParams(linkUri);
            if (DeepLinkUtils.navigate(this, deeplink)) {
                routeToHome(linkUri, false);
            }
        }
    }

    /**
     * Final step of the guide. It records that the guide was shown, which makes resolveStartUrl
     * return home from then on, sends a tutorial-completion event and opens home.
     */
    public void goToHome() {
        PrefStore.setShowGuided(true);
        self();
        AnalyticsTracker.logFacebookEventIfEnabled(this, "fb_mobile_tutorial_completion");
        // CLEAR_TASK together with NEW_TASK starts home in a fresh task and removes this activity
        // from the back stack.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    /**
     * Gate before going home. With notifications already on, or with no popup content from the
     * server, it goes home at once. Otherwise it shows the permission popup.
     */
    public void showPushPopup() {
        // popupInfo is null until the guide-info response arrives, so an early skip goes straight
        // home.
        if (CommonUtils.isNotificationEnabled() || popupInfo == null) {
            goToHome();
            return;
        }
        // A repeated skip while the popup is open is ignored.
        if (null != popupDialog && popupDialog.isShowing()) {
            return;
        }

        popupDialog = new PushPermissionDialog(this, popupInfo);
        popupDialog.show();
        popupDialog.setOnActionListener(new PushPermissionDialog.PushDialogListener() {
            @Override
            public void onNotifyClick(Dialog dialog) {
                if (!CommonUtils.isNotificationEnabled()) {
                    // Opens settings with request code 17. onActivityResult finishes the flow when
                    // the user returns.
                    CommonUtils.openNotificationSettings(GuideAct.this, 17);
                } else {
                    popupDialog.dismiss();
                    goToHome();
                }
            }

            @Override
            public void onLaterClick(Dialog dialog) {
                popupDialog.dismiss();
                goToHome();
            }
        });

    }

    /**
     * Handles the install-referrer link. It stores the link, parks an ad_callback event for after
     * config, and, when the link has query parameters, always runs the new-device check before
     * handleAdLink.
     */
    private void handleInitialLink(String deeplink) {
        if (TextUtils.isEmpty(deeplink) || deeplink == "") return;
        // The launch URL and the pending deep link are stored before parsing, so they are kept
        // even when the link has no parameters.
        com.sytavel.obmeza.config.AppConfig.getInstance().setLaunchUrl(DeepLinkUtils2.toAppUri(Uri.parse(deeplink)).toString());
        com.sytavel.obmeza.config.AppConfig.getInstance().setPendingDeepLink(deeplink);

        Runnable runnable = () -> {
            AdCallbackEvent e3 = new AdCallbackEvent("obmeza://guide", EventTracker.buildCallbackUrl(deeplink, null));
            e3.setEventName("ad_callback");
            EventTracker.track(e3);
        };
        // Replaces any action parked earlier by the Branch or Facebook callbacks.
        pendingAdAction = runnable;
        // A link that cannot be parsed, or that has no parameters, stops here without an invite
        // check.
        DeepLinkUtils.DeepLinkData linkResult = DeepLinkUtils.parseUrl(deeplink);
        if (linkResult == null) return;
        if (!linkResult.hasParams) {
            return;
        }

        // The landing page is stored only when the parsed parameters contain one.
        if (linkResult.params.get("web_landing_page") != null) {
            com.sytavel.obmeza.config.AppConfig.getInstance().setWebLandingPage(linkResult.params.get("web_landing_page"));
        }
        // Unlike the AppsFlyer and clipboard paths, no inviter id is required here. Any
        // parameterised referrer link triggers checkNewDevice.
        subscription = Observable.just(linkResult.params)
                .flatMap(params -> com.sytavel.obmeza.remote.api.ApiClient.commonApi().checkNewDevice())
                .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                .subscribe(checkNewDeviceResp -> onAdInviteChecked(deeplink, checkNewDeviceResp), throwable -> onAdInviteError(deeplink, throwable));
    }

    /**
     * Handles a deferred AppsFlyer link in one of three ways. With a deep_link_value it uses that
     * link. Without one, and with an empty deep_link_sub1 in the click event, it uses a query
     * string built from the click event. Otherwise, if deep_link_sub1 is non-empty and adlk_id is
     * set, it uses the adlk_id and the parameters appended by TrackParamsUtil.
     */
    private void handleAppsFlyerLink(DeepLink deepLink) {
        // The link data is applied through DeepLinkUtils before any branch below reads AppConfig.
        DeepLinkUtils.applyDeepLinkData(deepLink);

        String deepLinkDeepString = deepLink.getDeepLinkValue();

        if (!TextUtils.isEmpty(deepLinkDeepString)) {
            HashMap<String, String> params = DeepLinkUtils.getQueryParams(Uri.parse(deepLinkDeepString));
            String resolvedUrl = DeepLinkUtils2.toAppUri(Uri.parse(deepLinkDeepString)).toString();
            com.sytavel.obmeza.config.AppConfig.getInstance().setLaunchUrl(resolvedUrl);
            if (params != null && params.containsKey("web_landing_page")) {
                com.sytavel.obmeza.config.AppConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
            }

            // The invite request is made only for an inviter_user_id above 0. Any other parameters
            // pass a freshly built response to onAppsFlyerInviteChecked, which still completes
            // attribution. Without query parameters nothing is started here and flowState is left
            // to the other sources or the timeout.
            if (params != null && params.size() > 0) {
                subscription = Observable.just(params)
                        .flatMap(p -> {
                            // parseLong gates the request. For example "42" sends it, while "0" or
                            // a non-numeric value skips it.
                            if (p.containsKey("inviter_user_id") && !TextUtils.isEmpty(p.get("inviter_user_id")) && CommonUtils.parseLong(p.get("inviter_user_id")) > 0)
                                return com.sytavel.obmeza.remote.api.ApiClient.commonApi().checkNewDevice();
                            return Observable.just(new CheckNewDeviceResp());
                        })
                        .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                        .subscribe(checkNewDeviceResp -> onAppsFlyerInviteChecked(params, deepLink, checkNewDeviceResp), throwable -> onAppsFlyerInviteError(deepLink, throwable));
            }

            // Reports the channel set from the media source in subscribeAppsFlyer, or any channel
            // stored earlier.
            updateInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());
            updateFirstInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());

            String adLink;
            if (deepLink.getClickEvent() != null && !TextUtils.isEmpty(deepLink.getClickEvent().optString("deep_link_sub1"))) {
                try {
                    if (!TextUtils.isEmpty(deepLinkDeepString)) {
                        // If encoding throws, the plain deep-link value is used instead.
                        adLink = deepLinkDeepString + "&deep_link_sub1=" + URLEncoder.encode(deepLink.getClickEvent().optString("deep_link_sub1"), "utf-8");
                    } else {
                        adLink = "deep_link_sub1=" + URLEncoder.encode(deepLink.getClickEvent().optString("deep_link_sub1"), "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    adLink = deepLinkDeepString;
                }
            } else {
                adLink = deepLinkDeepString;
            }


            // The callback link is saved and tracked right away, not deferred until config like
            // the Branch and Facebook paths.
            if (!TextUtils.isEmpty(adLink)) {
                com.sytavel.obmeza.config.AppConfig.getInstance().setAdCallbackLink(adLink);
                AdCallbackEvent e = new AdCallbackEvent("obmeza://guide", adLink);
                e.setEventName("ad_callback");
                EventTracker.track(e);

                // Opens are tracked with resolveStartUrl's choice based on the raw deep-link
                // value.
                TrackDispatcher.trackOpen(resolveStartUrl(deepLinkDeepString), adLink, "app_guide", startTime);
            }

            // The card id is saved only when it is present and non-empty.
            if (params != null && params.containsKey("card_id") && !TextUtils.isEmpty(params.get("card_id"))) {
                com.sytavel.obmeza.config.AppConfig.getInstance().setCardId(params.get("card_id"));
            }
        } else if (deepLink.getClickEvent() != null && TextUtils.isEmpty(deepLink.getClickEvent().optString("deep_link_sub1"))) {
            // No deep-link value: the callback link is a query string built from the click event.
            String deepLinkUri = TrackParamsUtil.joinParams(deepLink.getClickEvent());
            if (!TextUtils.isEmpty(deepLinkUri)) {

                HashMap<String, String> params = DeepLinkUtils.getQueryParams(Uri.parse(deepLinkUri));
                // The install source is reported again only when media_source or channel is
                // present.
                if ((params != null && params.containsKey("media_source") && !TextUtils.isEmpty(params.get("media_source")))
                        || (params.containsKey("channel") && !TextUtils.isEmpty(params.get("channel")))) {
                    updateInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());
                    updateFirstInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());
                }

                // Same saving and tracking as the first case. The open event has an empty start
                // URL because there is no in-app target.
                com.sytavel.obmeza.config.AppConfig.getInstance().setAdCallbackLink(deepLinkUri);
                AdCallbackEvent e = new AdCallbackEvent("obmeza://guide", deepLinkUri);
                e.setEventName("ad_callback");
                EventTracker.track(e);

                // Tracks the open with an empty start URL and the click-event query string as the
                // callback link.
                TrackDispatcher.trackOpen("", deepLinkUri, "app_guide", startTime);

                if (params != null && params.containsKey("card_id") && !TextUtils.isEmpty(params.get("card_id"))) {
                    com.sytavel.obmeza.config.AppConfig.getInstance().setCardId(params.get("card_id"));
                }

                if (params != null && params.containsKey("web_landing_page")) {
                    com.sytavel.obmeza.config.AppConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
                }
            }

        } else if (deepLink.getClickEvent() != null && !TextUtils.isEmpty(deepLink.getClickEvent().optString("adlk_id"))) {
            // The adlk_id is saved before the parameters are built.
            com.sytavel.obmeza.config.AppConfig.getInstance().setAdLinkId(deepLink.getClickEvent().optString("adlk_id"));

            // Builds the query string from the AppsFlyer link, starting from an empty string.
            String deepLinkUri = TrackParamsUtil.appendDeepLinkParams("", deepLink);

            if (!TextUtils.isEmpty(deepLinkUri)) {

                HashMap<String, String> params = DeepLinkUtils.getQueryParams(Uri.parse(deepLinkUri));
                if ((params != null && params.containsKey("media_source") && !TextUtils.isEmpty(params.get("media_source")))
                        || (params.containsKey("channel") && !TextUtils.isEmpty(params.get("channel")))) {
                    updateInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());
                    updateFirstInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());
                }

                com.sytavel.obmeza.config.AppConfig.getInstance().setAdCallbackLink(deepLinkUri);
                AdCallbackEvent e = new AdCallbackEvent("obmeza://guide", deepLinkUri);
                e.setEventName("ad_callback");
                EventTracker.track(e);

                TrackDispatcher.trackOpen("", deepLinkUri, "app_guide", startTime);

                if (params != null && params.containsKey("card_id") && !TextUtils.isEmpty(params.get("card_id"))) {
                    com.sytavel.obmeza.config.AppConfig.getInstance().setCardId(params.get("card_id"));
                }

                if (params != null && params.containsKey("web_landing_page")) {
                    com.sytavel.obmeza.config.AppConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
                }
            }
        }
    }

    /**
     * Applies a clicked Branch link: channel, card id and home target. It then marks attribution
     * finished and runs continueSetup. There is no already-finished guard here, so every call
     * continues setup.
     */
    private void handleBranchObject(JSONObject referringParams) {
        String campaign = referringParams.optString("~campaign");
        String tags = String.valueOf(referringParams.optJSONArray("~tags"));
        // The channel replaces the stored install channel and is reported to both install-source
        // endpoints.
        if (!TextUtils.isEmpty(referringParams.optString("~channel"))) {

            com.sytavel.obmeza.config.AppConfig.getInstance().setInstallChannel(referringParams.optString("~channel"));

            if (!TextUtils.isEmpty(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel())) {
                updateInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());
                updateFirstInstallSource(com.sytavel.obmeza.config.AppConfig.getInstance().getInstallChannel());

            }
        }

        // The card id is saved only when it is present and non-empty.
        if (!TextUtils.isEmpty(referringParams.optString("card_id"))) {
            com.sytavel.obmeza.config.AppConfig.getInstance().setCardId(referringParams.optString("card_id"));
        }

        String branchDeepLink = referringParams.optString("$deeplink_path");
        if (!TextUtils.isEmpty(branchDeepLink)) {

            Uri linkUri = Uri.parse(branchDeepLink);
            DeepLinkUtils.getQueryParams(linkUri);

            if (DeepLinkUtils.navigate(this, branchDeepLink)) {
                routeToHome(linkUri, false);
            }
        }

        // subscription is set to null here because the invite request that led here has already
        // completed.
        flowState = skipped;
        subscription = null;
        continueSetup();
    }

    /**
     * Ensures a user session. If no user is logged in (uid 0) it requests a guest login. Otherwise
     * the step finishes at once.
     */
    private void registerGuest() {
        if (loginState == skipping) return;

        loginState = skipping;

        // A uid of 0 means there is no logged-in user, so a guest login is requested.
        if (ObmezaApplication.getUid() == 0) {
            com.sytavel.obmeza.remote.api.ApiClient.loginApi().guestLogin()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                    .subscribe(new ResponseCallback<LoginAndRegisterResponse>(getApplicationContext()) {
                        @Override
                        public void onResponse(LoginAndRegisterResponse loginAndRegisterResponse) {
                            // Results that arrive after the activity has become invalid are
                            // ignored, and loginState is left as it was.
                            if (isActivityInvalid()) return;
                            UploadOneSignalPlayerIdUtil.upload(GuideAct.this);
                            ObmezaApplication.onLogin(loginAndRegisterResponse);
                            CartBadgeUtil.sync(GuideAct.this);
                            CartBadgeUtil.clear();

                            // Login has finished, so continueSetup is asked again in case config
                            // is also done and a skip is waiting.
                            loginState = skipped;
                            continueSetup();
                        }

                        @Override
                        public void onErrors(Throwable ex) {
                            if (isActivityInvalid()) return;
                            if (isLoadingDialogShowing()) dismissDialog();
                            // A failed login can be retried: the next continueSetup call sees
                            // skip_failed and calls registerGuest again. skipRequested is reset so
                            // the popup waits for a new skip.
                            loginState = skip_failed;
                            skipRequested = 0;
                        }
                    });
        } else {
            loginState = skipped;
            continueSetup();
        }
    }

    /**
     * Central gate, called by every step completion and by each skip request. Example: the timeout
     * fails flowState, login and config start, and the user skips (skipRequested=1). When login is
     * done and config has finished or failed, the push popup appears.
     */
    private void continueSetup() {
        if (isActivityInvalid()) return;
        // Nothing starts until attribution has settled, so guest login and config never run while
        // a link is still being resolved.
        if (flowState != skip_failed && flowState != skipped) return;

        // Not-started and failed steps are (re)started. The in-progress guards inside
        // registerGuest and loadConfig prevent duplicate requests.
        if (loginState == depend_unknown || loginState == skip_failed) {
            registerGuest();
        }

        // Config is (re)started under the same rule as login.
        if (configState == depend_unknown || configState == skip_failed) {
            loadConfig();
        }

        // A failed config is tolerated, but login must have succeeded. The popup appears only
        // after the user has asked to skip.
        if ((configState == skipped || configState == skip_failed) && loginState == skipped) {
            if (skipRequested == 1) {
                if (isLoadingDialogShowing()) dismissDialog();
                showPushPopup();
            }
        }
    }

    @OnClick
    public void skipIn() {
        onSwipeToSkip();
    }

    /**
     * Shared by the skip button and the last-page swipe. Calls within one second of each other, or
     * while the loading dialog is up, are ignored.
     */
    private void onSwipeToSkip() {
        if (!CommonUtils.isFastClick(1000L) && !isLoadingDialogShowing()) {
            // The loading dialog is shown unless both login and config are already in progress.
            if (configState != skipping || loginState != skipping) {
                showLoadingDialog();
            }

            // The request is remembered, so a step that finishes later can still trigger the popup
            // through continueSetup.
            skipRequested = 1;
            continueSetup();
        }
    }

    /**
     * Starts a Branch session for the current intent. The result arrives at branchListener.
     */
    private void subscribeBranch() {
        Branch.InitSessionBuilder b = Branch.sessionBuilder(this);
        b.withCallback(branchListener);
        // The intent's data is passed as the link for Branch to read.
        b.withData(getIntent() != null ? getIntent().getData() : null);
        b.init();
    }

    /**
     * Single slot for a deferred ad_callback event. The last writer wins, and loadConfig runs it
     * once after its response and then clears it.
     */
    private Runnable pendingAdAction;

    /**
     * Acts on a verified clipboard link. It tracks ad_callback at once, sets the launch URL and
     * landing page, and, when the link has parameters, runs the invite check that completes
     * attribution through finishBranchStep.
     */
    private void handleSignedAdLink(String deeplink) {
        HashMap<String, String> params = DeepLinkUtils.getQueryParams(Uri.parse(deeplink));

        // The callback is saved and tracked right away, without waiting for config.
        com.sytavel.obmeza.config.AppConfig.getInstance().setAdCallbackLink(deeplink);
        AdCallbackEvent e = new AdCallbackEvent("obmeza://guide", deeplink);
        e.setEventName("ad_callback");
        EventTracker.track(e);

        String resolvedUrl = DeepLinkUtils2.toAppUri(Uri.parse(deeplink)).toString();
        com.sytavel.obmeza.config.AppConfig.getInstance().setLaunchUrl(resolvedUrl);

        if (params != null && params.containsKey("web_landing_page"))
            com.sytavel.obmeza.config.AppConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));

        // Without parameters no request is made and flowState is not changed here.
        if (params != null && params.size() > 0) {
            subscription = Observable.just(params)
                    .flatMap(p -> {
                        if (p.containsKey("inviter_user_id") && !TextUtils.isEmpty(p.get("inviter_user_id")) && CommonUtils.parseLong(p.get("inviter_user_id")) > 0)
                            return com.sytavel.obmeza.remote.api.ApiClient.commonApi().checkNewDevice();
                        return Observable.just(new CheckNewDeviceResp());
                    })
                    .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                    .subscribe(checkNewDeviceResp -> onBranchInviteChecked(params, deeplink, checkNewDeviceResp), throwable -> onBranchInviteError(deeplink, throwable));
        }
    }

    /**
     * Marks config finished and continues setup. It is reached after the site config has been
     * applied, or directly when the config response is null.
     */
    private void onConfigDone() {
        if (isActivityInvalid()) return;
        configState = skipped;
        continueSetup();
    }

    @Override
    public String getPageUrl() {
        return "obmeza://guide";
    }

    /**
     * Second stage of config: fetches country info and then applies the initial site settings from
     * the config response. Config counts as finished only after this request succeeds, and its
     * failure marks config failed.
     */
    protected void applySiteConfig(ConfigBean d) {
        com.sytavel.obmeza.remote.api.ApiClient.addressApi().getCountryInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<AddressGroup>(this) {
                    @Override
                    public void onResponse(AddressGroup addressGroup) {
                        // Clears the stored country info on every successful response, before the
                        // activity-valid check.
                        com.sytavel.obmeza.config.AppConfig.getInstance().setCountryInfo(null);
                        if (isActivityInvalid()) return;

                        // Site settings are applied only when the config has site info.
                        if (d.site_info != null) {
                            SiteInfo init = d.site_info.getInit_site_info();

                            if (init != null) {
                                // Applied only for an available site: it is saved under SITE_KEY,
                                // the locale is switched to its language, the site fields are set
                                // on DeviceInfo, global settings are applied and the currency is
                                // marked as set.
                                if (init.available()) {
                                    PrefStore.getInstance().putParcelable("SITE_KEY", init);
                                    String language = init.language;
                                    LocaleUtils.applyLocale(GuideAct.this, LocaleUtils.toLocale(language));
                                    DeviceInfo.getInstance().siteAbbreviation = init.site_abb;
                                    DeviceInfo.getInstance().siteCountry = init.country;
                                    // Passes false as the second argument to applyGlobalSetting.
                                    ObmezaApplication.getInstance().applyGlobalSetting(init.global_setting, false);
                                    PrefStore.setCurrencySet(true);
                                }
                            }
                        }

                        onConfigDone();
                    }

                    @Override
                    public void onErrors(Throwable ex) {
                        if (isActivityInvalid()) return;
                        if (isLoadingDialogShowing()) dismissDialog();
                        configState = skip_failed;
                        skipRequested = 0;
                    }
                });
    }

    /**
     * Listens for AppsFlyer deep links. A found, deferred link that carries no Branch or Facebook
     * marker is taken over by this path.
     */
    private void subscribeAppsFlyer() {
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                // A null result is ignored.
                if (deepLinkResult == null) return;
                // Any result other than FOUND may fall back to the clipboard, but only when
                // ActivityRefresherHelper.check accepts the sticky-event state for this instance's
                // "appsflyer" key.
                if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
                    Log.d("AppsFlyer_DelayDeepLink", "Deep link found");
                    DeepLink deepLink = deepLinkResult.getDeepLink();

                    if (deepLink != null) {
                        // only deferred links that no other attribution source has handled
                        if (deepLink.getClickEvent() != null) {
                            if (!deepLink.isDeferred()) {
                                return;
                            }

                            // Any of these keys in the click event marks a Branch or Facebook
                            // click, which is left to those handlers.
                            if (!TextUtils.isEmpty(deepLink.getClickEvent().optString("$deeplink_path")) ||
                                    !TextUtils.isEmpty(deepLink.getClickEvent().optString("+clicked_branch_link")) ||
                                    !TextUtils.isEmpty(deepLink.getClickEvent().optString("branchlink")) ||
                                    !TextUtils.isEmpty(deepLink.getClickEvent().optString("_branch_referrer")) ||
                                    !TextUtils.isEmpty(deepLink.getClickEvent().optString("al_applink_data")) ||
                                    !TextUtils.isEmpty(deepLink.getClickEvent().optString("fb_app_id")))

                                return;
                        }

                        // The media source becomes the install channel before handleAppsFlyerLink
                        // reports it.
                        if (!TextUtils.isEmpty(deepLink.getMediaSource())) {
                            com.sytavel.obmeza.config.AppConfig.getInstance().setInstallChannel(deepLink.getMediaSource());
                        }

                        // The channel has been set by now, so the reports inside
                        // handleAppsFlyerLink carry it.
                        handleAppsFlyerLink(deepLink);

                    }
                } else if (ActivityRefresherHelper.check(GuideAct.class.getSimpleName() + GuideAct.this.hashCode() + "appsflyer", ActivityRefresherHelper.sticky_event_received)) {
                    checkClipboardDeepLink();
                }
            }
        });
    }

    /**
     * Reports the install source together with AppConfig's source parameters. Both callbacks are
     * empty, so the result is ignored, and the request is bound to the activity's destroy event.
     */
    private void updateInstallSource(String source) {
        com.sytavel.obmeza.remote.api.ApiClient.commonApi().updateSource(source, com.sytavel.obmeza.config.AppConfig.getInstance().getSourceParams())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<UpdateInstallSourceBean>(null) {
                    @Override
                    public void onResponse(UpdateInstallSourceBean updateInstallSourceBean) {

                    }

                    @Override
                    public void onErrors(Throwable ex) {

                    }
                });
    }

    /**
     * First stage of config. A request already in progress blocks a new one. The request is not
     * bound to the activity's lifecycle, so its response is still handled after destroy.
     */
    private void loadConfig() {
        // While a config request is in progress, this call returns at once.
        if (configState == skipping) return;

        configState = skipping;

        com.sytavel.obmeza.remote.api.ApiClient.commonApi().getConfig()
                .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ConfigBean>(null) {
                    @Override
                    public void onResponse(ConfigBean d) {
                        // A non-null config is applied, and completion waits for applySiteConfig.
                        // A null config completes the step immediately.
                        if (d != null) {
                            if (d.card_logos != null) {
                                ObmezaApplication.cardLogos.clear();
                                ObmezaApplication.cardLogos.addAll(d.card_logos);
                            }

                            PreloadingImage[] preloadingImages = d.preloading_images;
                            if (preloadingImages != null)
                                for (PreloadingImage image : preloadingImages) {
                                    // Null or invalid preload entries are skipped, and the rest
                                    // are submitted to ImageLoader.
                                    if (image == null || image.invalid())
                                        continue;
                                    ImageLoader.preload(ObmezaApplication.getInstance(), image.getUrl(), image.sizeSuffix(), image.parsedWidth()).submit();
                                }

                            // Registration and chat-entry settings are saved to PrefStore.
                            PrefStore.save("SMS_SUBSCRIBE_COUNTRY_ENTRY_LIST", d.mobile_register_country);
                            PrefStore.save("SMS_SUBSCRIBE_INFO", d.mobile_register_reward_info);
                            PrefStore.save("SHOW_PRODUCT_DETAIL_CUSTOMER_SERVICE_ENTRY", d.is_product_detail_chat_on == 1);

                            if (d != null && d.react_native_update_enable != null)
                                PrefStore.getInstance().putBoolean("REACT_NATIVE_UPDATE_ENABLE", d.react_native_update_enable);

                            // The config is stored in AppConfig before applySiteConfig runs.
                            com.sytavel.obmeza.config.AppConfig.getInstance().setConfig(d);
                            CurrencySettingHelper.setNewTab(d.new_tab, 0L);
                            applySiteConfig(d);
                            if (d.is_user_test_look == 1) SmartlookBase.startRecording();

                        } else {

                            // With no config body there is nothing to apply, so the step finishes
                            // here.
                            onConfigDone();
                        }

                        // Deferred ad callbacks run after any config response, successful or null.
                        // A config error leaves them parked.
                        if (pendingAdAction != null) {
                            pendingAdAction.run();
                            pendingAdAction = null;
                        }
                    }

                    @Override
                    public void onErrors(Throwable ex) {
                        // An invalid activity is skipped before the failure is recorded.
                        if (isActivityInvalid()) return;
                        if (isLoadingDialogShowing()) dismissDialog();
                        configState = skip_failed;
                        skipRequested = 0;

                        // A failed load sets config to skip_failed, so continueSetup retries it,
                        // and resets skipRequested so the user must skip again. The failure time
                        // is also recorded.
                        com.sytavel.obmeza.config.AppConfig.getInstance().setConfigFailedAt(System.currentTimeMillis());
                    }
                });
    }

    /**
     * Loads the server's guide pages and push-popup content.
     */
    private void loadGuideInfo() {
        // The adapter and indicator are attached before the request, so the default pages show
        // immediately.
        viewPager.setAdapter(pagerAdapter);
        setupIndicator();
        com.sytavel.obmeza.remote.api.ApiClient.commonApi().getGuideInfo()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<GuideInfoResp>(this) {
                    @Override
                    public void onResponse(GuideInfoResp guideInfoResp) {

                        if (isActivityInvalid()) return;
                        // Replaces the default pages and sets popupInfo, which makes showPushPopup
                        // able to show the popup. Errors leave the defaults in place.
                        guideItems = guideInfoResp.list;
                        popupInfo = guideInfoResp.push_popup;
                        pagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrors(Throwable ex) {

                    }
                });
    }

    /**
     * Binds the indicator to the pager and styles it with a 5 dp radius and fixed page and fill
     * colours.
     */
    public void setupIndicator() {
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setBackgroundColor(Color.TRANSPARENT);
        pageIndicator.setRadius(CommonUtils.dp2px(5));
        pageIndicator.setPageColor(0xFFCDD2D5);
        pageIndicator.setFillColor(0xFFF1435A);
        pageIndicator.setStrokeColor(0);
    }

    /**
     * Called 200 ms after returning from notification settings. If the activity is still valid, it
     * closes the popup and goes home.
     */
    private void dismissPopupAndGoHome() {
        if (isActivityInvalid()) return;
        if (null != popupDialog) {
            popupDialog.dismiss();
        }
        goToHome();
    }

    private void setupExtras() {

    }

    /**
     * Uploads the advertising id and install token. The id is looked up on an IO thread and sent
     * only when it differs from the last uploaded one. A token is created only when none has been
     * uploaded. If neither is needed, no request is made.
     */
    private void uploadDeviceInfo() {
        Observable
                .create(new ObservableOnSubscribe<UploadedDeviceInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<UploadedDeviceInfo> e) {
                        AdvertisingIdClient.Info adInfo = null;
                        try {
                            // If the lookup fails, adInfo stays null and no ad id is sent.
                            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ObmezaApplication.getInstance());
                        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException | IOException ex) {
                            ex.printStackTrace();
                        }

                        UploadedDeviceInfo info = new UploadedDeviceInfo();


                        // A new id is sent when none is stored or the stored one differs.
                        if (adInfo != null && (TextUtils.isEmpty(com.sytavel.obmeza.config.AppConfig.getInstance().getUploadedAdId()) ||
                                !com.sytavel.obmeza.config.AppConfig.getInstance().getUploadedAdId().equals(adInfo.getId()))) {
                            info.ad_id = adInfo.getId();
                        }

                        // The install token is created from DeviceInfo's device id.
                        if (TextUtils.isEmpty(com.sytavel.obmeza.config.AppConfig.getInstance().getUploadedInstallToken()))
                            info.install_token = CommonUtils.createInstallToken(DeviceInfo.getInstance().deviceId);

                        uploadedDeviceInfo = info;

                        // needUpload decides between emitting the info to the upload request and
                        // completing without a request.
                        if (info.needUpload()) {
                            e.onNext(info);
                        } else {
                            e.onComplete();
                        }
                    }
                })
                .flatMap(deviceInfo -> com.sytavel.obmeza.remote.api.ApiClient.commonApi().setDeviceInfo(deviceInfo.ad_id, deviceInfo.install_token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseCallback<List<NothingBean>>(null) {
                    @Override
                    public void onResponse(List<NothingBean> nothingBeans) {
                        // Both values from the sent info are saved as the last uploaded ones, so
                        // the next launch can skip unchanged data.
                        if (uploadedDeviceInfo != null) {
                            com.sytavel.obmeza.config.AppConfig.getInstance().setUploadedAdId(uploadedDeviceInfo.ad_id);
                            com.sytavel.obmeza.config.AppConfig.getInstance().setUploadedInstallToken(uploadedDeviceInfo.install_token);
                        }
                    }

                    @Override
                    public void onErrors(Throwable ex) {

                    }
                });
    }

    /**
     * Reports the first install source. Like updateInstallSource, the result is ignored and the
     * request is bound to destroy.
     */
    private void updateFirstInstallSource(String source) {
        com.sytavel.obmeza.remote.api.ApiClient.commonApi().updateFirstInstallSource(source)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(com.sytavel.obmeza.remote.api.ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<NothingBean>(null) {
                    @Override
                    public void onResponse(NothingBean nothingBeans) {
                    }

                    @Override
                    public void onErrors(Throwable ex) {

                    }
                });
    }


    /**
     * The info sent by the last upload, read by its success callback.
     */
    private UploadedDeviceInfo uploadedDeviceInfo;

    /**
     * Runs the stored-clipboard check when ActivityRefresherHelper.check accepts the sticky-event
     * state for this instance's plain key.
     */
    private void onUserEvent(UserEvent userEvent) throws Exception {
        if (ActivityRefresherHelper.check(GuideAct.class.getSimpleName() + hashCode(), ActivityRefresherHelper.sticky_event_received))
            checkClipboardDeepLinkOnFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus mark is recorded before super, and afterWindowFocusChanged is called after it.
        if (hasFocus) AppLifecycleMonitor.markWindowFocused();
        super.onWindowFocusChanged(hasFocus);

        AppLifecycleMonitor.afterWindowFocusChanged();
        // On focus, the plain key with the window-focused state gates the stored-clipboard check.
        // Its own flag limits it to one run.
        if (hasFocus && ActivityRefresherHelper.check(GuideAct.class.getSimpleName() + hashCode(), ActivityRefresherHelper.activity_window_focused))
            checkClipboardDeepLinkOnFocus();
        // On focus, the "appsflyer" key with the window-focused state gates the clipboard check
        // that acts on the link. It is skipped if an AppsFlyer link has already navigated.
        if (hasFocus && ActivityRefresherHelper.check(GuideAct.class.getSimpleName() + hashCode() + "appsflyer", ActivityRefresherHelper.activity_window_focused))
            checkClipboardDeepLink();
    }
}
