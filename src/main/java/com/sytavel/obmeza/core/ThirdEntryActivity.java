/*
 * Entry screen for launches from external links: each onStart reads the intent's URI, records
 * source and landing page, sorts the link into a plain http link, a Facebook app link, an
 * AppsFlyer deep link or anything else, and logs one trackOpen for it. It then subscribes to the
 * AppsFlyer deep-link callback, which routes through handleDeepLink unless onStart already
 * consumed an AppsFlyer link. Routing either hands a push to DeepLinkRouter, settles a payment
 * return, dispatches the link inside an already running app, or starts the guide or home screen
 * with it. The activity removes its own task as soon as it stops.
 */
package com.sytavel.obmeza.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.facebook.bolts.AppLinks;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.core.route.ActivityDummy;
import com.sytavel.obmeza.services.DeepLinkRouter;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3;
import com.sytavel.obmeza.ui.login.GuideActivity;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.collectdata.utils.LocalEventStore;

import java.util.HashMap;
import java.util.Locale;

import callback.Callback;
import callback.Callback2;
import startup.AppLifecycleMonitor;
import app.ui.NumberFormatter;
import app.track.TrackDispatcher;

/**
 * 用于第三方启动app的跳转页面
 */

public class ThirdEntryActivity extends Activity {
    /**
     * Set when onStart has already routed an AppsFlyer deep link itself, so the later subscription
     * callback ignores the same link; reset in onCreate.
     */
    private boolean deepLinkConsumed;
    private boolean pendingRedirect = false;
    private boolean redirectDone = false;

    /**
     * source is the launch URL; it becomes defaultUrl in handleDeepLink, for the raw tracked URL
     * and the global dialog check.
     */
    private void subscribeDeepLink(String source) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
            @Override
            public void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
                if (deepLinkConsumed) {
                    return;
                }
                if (deepLinkResult == null) {
                    return;
                }
                // Only FOUND results are acted on; any other status leaves routing to what onStart
                // already did.
                if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
                    DeepLink deepLink = deepLinkResult.getDeepLink();
                    if (deepLink != null) {
                        if (deepLink.valueOf != null) {
                            // Deferred links are skipped here, so only direct opens are routed by
                            // this callback.
                            if (deepLink.isDeferred()) {
                                return;
                            }
                            // 带有 Branch 或 Facebook 参数的链接不在此处理
                            if (!TextUtils.isEmpty(deepLink.valueOf.optString("$deeplink_path"))
                                    || !TextUtils.isEmpty(deepLink.valueOf.optString("+clicked_branch_link"))
                                    || !TextUtils.isEmpty(deepLink.valueOf.optString("branchlink"))
                                    || !TextUtils.isEmpty(deepLink.valueOf.optString("_branch_referrer"))
                                    || !TextUtils.isEmpty(deepLink.valueOf.optString("al_applink_data"))
                                    || !TextUtils.isEmpty(deepLink.valueOf.optString("fb_app_id"))) {
                                return;
                            }
                        }
                        // The media source becomes the channel even when the link carries no deep
                        // link value to route.
                        if (!StringUtils.isEmpty(deepLink.getMediaSource()))
                            com.sytavel.obmeza.config.AppLocalConfig.getInstance().setChannel(deepLink.getMediaSource());
                        if (deepLink.getDeepLinkValue() != null)
                            handleDeepLink(deepLink, deepLink.getDeepLinkValue(), source);
                    }
                }
            }
        });
    }

    /**
     * Escapes each + as %2B so that decoding the query later keeps a literal plus; for example a+b
     * becomes a%2Bb, and null or empty input comes back unchanged.
     */
    private String encodePlusSign(String sourceUrl) {
        if (StringUtils.isEmpty(sourceUrl)) return sourceUrl;
        return sourceUrl.replace("+", "%2B");
    }

    /**
     * Returns error_info only when both keys exist, is_alert parses to 1 and the text is
     * non-empty; for example is_alert=1 with error_info=Card declined returns Card declined,
     * anything else gives null.
     */
    private static String getAlertErrorInfo(HashMap<String, String> params) {
        if (params.containsKey("is_alert") && params.containsKey("error_info")) {
            int isAlert = NumberFormatter.parseIntSafe(params.get("is_alert"));
            if (isAlert == 1) {
                String info = params.get("error_info");
                if (!TextUtils.isEmpty(info)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Keep these branches in step with getDefaultUrl; both feed the same trackOpen call. When the
     * app already has other activities and the guide has been shown, a obmeza link maps to its own
     * target. Otherwise the result is home, or the guide if it has not been shown yet.
     */
    private String getDefaultPage(String defaultUrl) {
        if (ActivityTracker.getInstance().getActivityCount() > 1 && PrefStore.isShowGuided()) {
            // Only the obmeza prefix is checked, so an http link in a running app is tracked as
            // home.
            if (!StringUtils.isEmpty(defaultUrl) && defaultUrl.startsWith("obmeza"))
                return DeepLinkUtils.getTargetPage(Uri.parse(defaultUrl));
            else
                return "home";
        } else {
            if (PrefStore.isShowGuided())
                return "home";
            else
                return "app_guide";
        }
    }

    private String getDefaultUrl(String defaultUrl) {
        // getActivityCount includes this entry activity, so a count above 1 means some other
        // screen is already alive.
        if (ActivityTracker.getInstance().getActivityCount() > 1 && PrefStore.isShowGuided()) {
            if (!StringUtils.isEmpty(defaultUrl) && defaultUrl.startsWith("obmeza"))
                return DeepLinkUtils.getTargetUrl(Uri.parse(defaultUrl));
            else
                return "obmeza://home";
        } else {
            if (PrefStore.isShowGuided())
                return "obmeza://home";
            else
                return "obmeza://guide";
        }
    }

    /**
     * Order of steps: store the deep link data and tracking parameters, record landing pages, log
     * trackOpen, route, then let GlobalDialogMgr inspect the launch URL. Any exception is printed
     * and swallowed, so the steps after a failing one are skipped without a crash.
     */
    private void handleDeepLink(DeepLink deepLink, String deepLinkValue, String defaultUrl) {
        if (!StringUtils.isEmpty(deepLinkValue)) {
            try {
                DeepLinkUtils.applyDeepLinkData(deepLink);
                HashMap<String, String> params = DeepLinkUtils.applyTrackingParams(Uri.parse(deepLinkValue));
                com.sytavel.obmeza.config.AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(Uri.parse(deepLinkValue)));
                if (params != null && params.containsKey("web_landing_page"))
                    com.sytavel.obmeza.config.AppLocalConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
                String rawUrl = com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil.appendDeepLinkParams(defaultUrl, deepLink);
                TrackDispatcher.trackOpen(getDefaultUrl(deepLinkValue), rawUrl, getDefaultPage(deepLinkValue), launchTimeMillis);
                // A running app tries to run the link's action in place and falls back to home
                // without data; otherwise the guide or home screen starts with the deep link value
                // as its data.
                if (ActivityTracker.getInstance().getActivityCount() > 1 && PrefStore.isShowGuided()) {
                    if (!DeepLinkUtils.handleAction(getApplication(), deepLinkValue))
                        openMainPage(null);
                } else {
                    openMainPage(Uri.parse(deepLinkValue));
                }
                // The dialog manager gets the original launch URL with plus signs escaped, not the
                // deep link value.
                GlobalDialogMgr.getInstance().handleUri(Uri.parse(encodePlusSign(defaultUrl)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the guide until it has been shown, with NEW_TASK and CLEAR_TASK replacing the whole
     * task, and home otherwise. preStart can add extras before the shared flags and data are
     * applied; NEW_TASK is added in every case and each extra flag is ORed in.
     */
    private void startMainPage(Uri uri, Callback2<Intent> preStart, int... flags) {
        Intent intent;
        if (!PrefStore.isShowGuided()) {
            intent = new Intent(this, GuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        if (null != preStart) preStart.onCall(intent);
        intent.putExtra("NotTrackPage", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The varargs array may itself be null, as when onStart passes (int[]) null.
        if (flags != null && flags.length > 0)
            for (int o : flags)
                intent.addFlags(o);
        if (uri != null) intent.setData(uri);
        startActivity(intent);
    }

    private void openMainPage(Uri uri, int... flags) {
        startMainPage(uri, null, flags);
    }

    /**
     * Reads action: orderConfirm opens the confirmation screen and ends there. orderFailure or
     * orderCancel reopens CheckoutActivity3 from the newest BaseAct when that is a checkout,
     * carrying its isInLunaStyle flag and any alert text; otherwise the text, possibly null, goes
     * to payFailed. Missing, empty or other actions do nothing.
     */
    public static void handleOrderResult(Context context, HashMap<String, String> params, Callback2<String> payFailed) {
        if (params.containsKey("action")) {
            String action = params.get("action");
            if (!TextUtils.isEmpty(action)) {
                if (handleOrderConfirm(context, params, action)) return;
                if (ActivityDummy.orderFailure.name().equals(action)
                        || ActivityDummy.orderCancel.name().equals(action)) {
                    String info = getAlertErrorInfo(params);
                    Activity top = ActivityTracker.getInstance().getTopBaseActivity();
                    if (top instanceof CheckoutActivity3) {
                        Intent intent = new Intent(top, CheckoutActivity3.class);
                        CheckoutActivity3 checkoutActivity = (CheckoutActivity3) top;
                        intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE", checkoutActivity.isInLunaStyle());
                        if (checkoutActivity.isInLunaStyle()) {
                            // For luna-style checkout the app-wide initial locale is set to
                            // Locale.US before the new checkout starts.
                            ObmezaApplication.pageInitialLocale = Locale.US;
                        }
                        if (!TextUtils.isEmpty(info)) {
                            intent.putExtra("ORDER_PAY_FAILED_TEXT", info);
                        }
                        top.startActivity(intent);
                    } else if (null != payFailed) payFailed.onCall(info);
                }
            }
        }
    }

    /**
     * A payment result that reached the home screen; handled as handleOrderResult does.
     */
    public static void handlePayResult(Context context, HashMap<String, String> params, Callback<String> payFailed) {
        handleOrderResult(context, params, payFailed == null ? null : payFailed::onCall);
    }

    /**
     * Same action handling as handleOrderResult, except that failure and cancel never reopen
     * checkout and always go to payFailed.
     */
    public static void notifyOrderResult(Context context, HashMap<String, String> params, Callback2<String> payFailed) {
        if (params.containsKey("action")) {
            String action = params.get("action");
            if (!TextUtils.isEmpty(action)) {
                if (handleOrderConfirm(context, params, action)) return;
                if (ActivityDummy.orderFailure.name().equals(action)
                        || ActivityDummy.orderCancel.name().equals(action)) {
                    String info = ThirdEntryActivity.getAlertErrorInfo(params);
                    if (null != payFailed) {
                        payFailed.onCall(info);
                    }
                }
            }
        }
    }

    /**
     * Returns null only to satisfy the Void result of the callback shape
     * DeepLinkRouter.handlePushMessage is given.
     */
    private static Void forwardPushRequest(String url, DeepLinkUtils.DeepLinkData data, Boolean activityFlag) {
        DeepLinkRouter.navigateTo(url, data, activityFlag);
        return null;
    }

    /**
     * Starts the guide or home screen with the failure text, possibly null, stored as
     * ORDER_PAY_FAILED_TEXT.
     */
    private void startWithPayFailedText(String text) {
        ThirdEntryActivity activity = this;
        activity.startMainPage(null, intent -> ThirdEntryActivity.putPayFailedText(text, intent));
    }

    private static void putPayFailedText(String text, Intent intent) {
        intent.putExtra("ORDER_PAY_FAILED_TEXT", text);
    }

    /**
     * Returns false only when the link has no isFromPay parameter, and true after handling it in
     * one of three ways, which makes onStart stop routing.
     */
    private boolean handlePayRedirect(Uri data) {
        HashMap<String, String> params = DeepLinkUtils.getQueryParams(data);
        if (!params.containsKey("isFromPay")) return false;
        if (ObmezaApplication.isGuest()) {
            openMainPage(null);
        } else if (ActivityTracker.getInstance().getActivityCount() <= 1) {
            // Only this entry activity is alive, so the payment link is handed to a freshly
            // started main screen.
            openMainPage(data);
        } else {
            // A running app settles the result in place; a failure or cancel outside checkout
            // reopens the main screen with the text.
            handleOrderResult(getApplication(), params, text -> {
                ThirdEntryActivity activity = this;
                activity.startWithPayFailedText(text);
            });
        }
        return true;
    }

    /**
     * guestFlag is cleared before the lookup, so the cart opens at most once per setting and the
     * request is dropped when no HomeActivity is alive.
     */
    private static void openPendingCart() {
        if (ObmezaApplication.guestFlag) {
            ObmezaApplication.guestFlag = false;
            Activity home = ActivityTracker.getInstance().findActivity(HomeActivity.class);
            if (null != home) {
                Intent flow = new Intent(home, NewShoppingCartActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a cart already in the task instead of stacking
                // another copy.
                flow.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                home.startActivity(flow);
            }
        }
    }

    private static boolean handleOrderConfirm(Context context, HashMap<String, String> params, String action) {
        if (ActivityDummy.orderConfirm.name().equals(action)) {
            String orderId = params.get("order_id");
            Intent intent = new Intent(context, OrderConfirmationActivity.class);
            // A missing or empty order_id is parsed as "0", so the screen receives 0.
            intent.putExtra("BUNDLE_KEY_ORDER_ID", NumberFormatter.parseLongSafe(TextUtils.isEmpty(orderId) ? "0" : orderId));
            // An Application context has no task to start into, so NEW_TASK is needed there.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Marks attach with AppLifecycleMonitor before the base context is set; markWindowFocused
        // in onWindowFocusChanged is the later mark.
        AppLifecycleMonitor.markAttach();
        super.attachBaseContext(newBase);
    }

    /**
     * Set in onCreate and passed to every trackOpen logged for this launch.
     */
    private long launchTimeMillis;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchTimeMillis = System.currentTimeMillis();
        LocalEventStore.getInstance(this).scheduleFlush();
        this.deepLinkConsumed = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the intent makes the next onStart read the new link through getIntent().
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, before and regardless of the link handling below.
        openPendingCart();

        String salesForcePushId = getIntent().getStringExtra("BUNDLE_KEY_SALES_FORCE_PUSH_ID");
        boolean salesForcePush = getIntent().getBooleanExtra("BUNDLE_KEY_FROM_SALES_FORCE_PUSH", false);
        Uri data = getIntent().getData();
        // No URI means a plain launch: open the guide or home screen and log no open event.
        if (data == null) {
            openMainPage(null, (int[]) null);
            return;
        }
        String url = data.toString();
        com.sytavel.obmeza.config.AppLocalConfig.getInstance().setSourceUrl(url);
        com.sytavel.obmeza.config.AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(data));
        DeepLinkUtils.applyTrackingParams(data);
        BaseBundle fbData = AppLinks.getAppLinkExtras(getIntent());
        // A Facebook app link is recognised by fb_app_id inside the app-link extras of the intent.
        boolean fbFlag = null != fbData && fbData.containsKey("fb_app_id");

        // Only hierarchical URIs can take query parameters; url keeps the original string, while
        // data gains launch_from_link and, for Facebook links, facebook_in.
        if (!data.isOpaque()) {
            Uri.Builder builder = data.buildUpon();
            if (fbFlag) {
                builder.appendQueryParameter("facebook_in", "1");
            }
            builder.appendQueryParameter("launch_from_link", "true");
            data = builder.build();
        }
        HashMap<String, String> params = DeepLinkUtils.getQueryParams(data);

        // && binds tighter than ||, so deep_link_value or deep_link_sub1 alone is enough, while
        // af_deeplink counts only when it equals true.
        boolean appsflyerDeepLinkFlag = params != null && (params.containsKey("deep_link_value") || params.containsKey("deep_link_sub1") || params.containsKey("af_deeplink") && "true".equalsIgnoreCase(params.get("af_deeplink")));
        boolean onelinkFlag = !appsflyerDeepLinkFlag && data.toString().contains("onelink.me");
        // A plain http link is one that matches none of the other kinds; the branches below are
        // checked in this order.
        boolean deepLinkFlag = !StringUtils.isEmpty(url) && url.startsWith("http") && !appsflyerDeepLinkFlag && !onelinkFlag && !fbFlag;
        if (deepLinkFlag) {
            // Records ad link parameters only for plain http links.
            saveAdLinkParams(data);
            TrackDispatcher.trackOpen(DeepLinkUtils2.appendAppLinkParam(getDefaultUrl(url)), url, getDefaultPage(url), launchTimeMillis);

        } else if (fbFlag) {
            if (!StringUtils.isEmpty(url) && url.startsWith("obmeza")) {
                String raw = url + "&~channel=Facebook";
                TrackDispatcher.trackOpen(getDefaultUrl(url), raw, getDefaultPage(url), launchTimeMillis);
            }

        } else if (appsflyerDeepLinkFlag) {
            // A non-empty pid becomes the channel before any routing.
            if (params.containsKey("pid") && !StringUtils.isEmpty(params.get("pid"))) {
                com.sytavel.obmeza.config.AppLocalConfig.getInstance().setChannel(params.get("pid"));
            }
            if (params.containsKey("deep_link_value")) {
                String deepLinkValue = params.get("deep_link_value");
                if (!StringUtils.isEmpty(deepLinkValue)) {
                    HashMap<String, String> map = DeepLinkUtils.applyTrackingParams(Uri.parse(deepLinkValue));
                    com.sytavel.obmeza.config.AppLocalConfig.getInstance().setAppsflyerDeeplinkValue(url);
                    TrackDispatcher.trackOpen(getDefaultUrl(deepLinkValue), url, getDefaultPage(deepLinkValue), launchTimeMillis);
                    com.sytavel.obmeza.config.AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(Uri.parse(deepLinkValue)));
                    // From here on data is the inner deep link value, so routing below follows it
                    // instead of the wrapper link.
                    data = Uri.parse(deepLinkValue);
                    if (map != null && map.containsKey("web_landing_page"))
                        com.sytavel.obmeza.config.AppLocalConfig.getInstance().setWebLandingPage(map.get("web_landing_page"));
                    this.deepLinkConsumed = true;
                }
            } else if (data.toString().startsWith("obmeza://?action=")) {
                // A direct action link with AppsFlyer parameters is tracked and consumed as it
                // stands.
                com.sytavel.obmeza.config.AppLocalConfig.getInstance().setAppsflyerDeeplinkValue(url);
                TrackDispatcher.trackOpen(getDefaultUrl(url), url, getDefaultPage(url), launchTimeMillis);
                com.sytavel.obmeza.config.AppLocalConfig.getInstance().setLandingPage(DeepLinkUtils.getTargetUrl(Uri.parse(url)));
                if (params.containsKey("web_landing_page"))
                    com.sytavel.obmeza.config.AppLocalConfig.getInstance().setWebLandingPage(params.get("web_landing_page"));
                this.deepLinkConsumed = true;
            }
        } else {
            // Any other obmeza link is tagged with the Affiliate channel in the raw tracked URL.
            if (!StringUtils.isEmpty(url) && url.startsWith("obmeza")) {
                String raw = url + "&~channel=Affiliate";
                TrackDispatcher.trackOpen(getDefaultUrl(url), raw, getDefaultPage(url), launchTimeMillis);
            } else {
                TrackDispatcher.trackOpen(getDefaultUrl(url), url, getDefaultPage(url), launchTimeMillis);
            }
        }
        // The callback still fires after a consumed link but returns early because of
        // deepLinkConsumed.
        if (!StringUtils.isEmpty(url))
            subscribeDeepLink(url);
        // A push hands the possibly rewritten data to DeepLinkRouter and skips payment, action and
        // dialog handling.
        if (salesForcePush)
            DeepLinkRouter.handlePushMessage((url1, data1, activityFlag) -> ThirdEntryActivity.forwardPushRequest(url1, data1, activityFlag), salesForcePushId, data.toString());
        else {
            if (deepLinkFlag) {
                // Supported web links are converted to app URIs; others use their deeplink
                // parameter or fall back to an undefined action.
                if (DeepLinkUtils2.isSupportedUrl(data))
                    data = DeepLinkUtils2.toAppUri(data);
                else {
                    Uri finalData = data;
                    params = DeepLinkUtils.getQueryParams(finalData);
                    if (params.containsKey("deeplink")) data = Uri.parse(params.get("deeplink"));
                    else data = Uri.parse("obmeza://?action=undefined");
                }
            }
            if (handlePayRedirect(data)) return;
            // With other screens alive and the guide shown, the action runs on the newest BaseAct,
            // or on the Application when there is none.
            if (ActivityTracker.getInstance().getActivityCount() > 1
                    && PrefStore.isShowGuided()) {
                boolean handled = data != null
                        && DeepLinkUtils.handleAction(ActivityTracker.getInstance().getTopBaseActivity() != null
                        ? ActivityTracker.getInstance().getTopBaseActivity()
                        : getApplication(), data.toString());
                // For onelink links nothing is opened here; a page opens only if the AppsFlyer
                // callback reaches handleDeepLink.
                if (!handled && !onelinkFlag) {
                    openMainPage(null);
                }
            } else if (!onelinkFlag) openMainPage(data);
            // The global dialog check also waits on the callback path for onelink links.
            if (!onelinkFlag) {
                GlobalDialogMgr.getInstance().handleUri(data);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The entry screen lives only until the next screen covers it, then removes itself and its
        // task.
        finishAndRemoveTask();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            AppLifecycleMonitor.markWindowFocused();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * adlk_id alone is saved when present; otherwise any ex_id is saved and the ad link id is set
     * to a fixed default.
     */
    public void saveAdLinkParams(Uri uri) {
        HashMap<String, String> params = DeepLinkUtils.getQueryParams(uri);
        if (params.containsKey("adlk_id")) {
            com.sytavel.obmeza.config.AppLocalConfig.getInstance().setAdLinkId(params.get("adlk_id"));
            return;
        }
        if (params.containsKey("ex_id"))
            com.sytavel.obmeza.config.AppLocalConfig.getInstance().setExId(params.get("ex_id"));
        com.sytavel.obmeza.config.AppLocalConfig.getInstance().setAdLinkId("1939065");
    }
}
