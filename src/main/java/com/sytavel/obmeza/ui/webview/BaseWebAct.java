/*
 * Hosts one web page in an activity and lets that page drive native features. onCreate reads the
 * launch extras, builds the WebView with its chrome and view clients, then getData chooses a load:
 * a notification body, a lone image, pre-rendered HTML, or a URL with an app-info header. Page
 * actions sent through the ObmeZa JavaScript interface are posted to jsHandler and dispatched on
 * the main thread to share, cart, login, calendar and tracking actions. Results from launched
 * screens return through onActivityResult and reach the page via sendNativeCallback.
 * exposeBridgeTo runs before each loadUrl call so the interface and header follow the page's host.
 */
package com.sytavel.obmeza.ui.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.selvenor.view.badgeview.BadgeView;
import com.facebook.CallbackManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.BlackFiveShareJsEntity;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.NotifyBean;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.SoftKeyboardResizer;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.business.GlobalDialogMgr;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.dialog.SuccessAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.services.AppInfoJsBridge;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.services.VideoUploadUtils;
import com.sytavel.obmeza.services.WebResourceCache;
import com.sytavel.obmeza.smartlock.SmartLockHelper;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.invite.InviteFriendQrCodeActivity;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.ChatUtil;
import com.sytavel.obmeza.utils.CheckInActLauncher;
import com.sytavel.obmeza.utils.ClipboardUtil;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.FileJsonUtil;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ShareUrlBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.UploadOneSignalPlayerIdUtil;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.WebViewManagerUtil;
import com.sytavel.obmeza.utils.calendar.CalendarHelpUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackAddCartBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.PatCustomWebView;
import com.orhanobut.logger.Logger;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.BooleanValue;
import event.CartReloadEvent;
import event.CartUpdateEvent;
import event.CheckInEvent;
import event.FlagSet;
import event.LogoutEvent;
import event.NewUserGiftEvent;
import event.RefreshEvent;
import event.TextData;
import event.WebReloadEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.functions.Consumer;

import accessibility.AccessibilityUtils;
import api2.ApiServices;
import config.api.ApiEndpoints;
import callback.ActionCallback;
import navigation.CartNavigator;
import result.ActivityResultCode;
import app.track.TrackDispatcher;
import app.track.TrackLogger;
import tracking2.TrackingKeys;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;
import vp.aspectjlibrary.aspect.NeedPermissionsAspect;
import vp.aspectjlibrary.util.CheckLoginUtil;

/**
 * Abstract base for web screens; subclasses can react to finished pages and main-frame errors
 * through onPageFinishedHook and onReceivedErrorHook, and get createHeaderView's rule that drops
 * the header for full-screen and check-in pages.
 */
public abstract class BaseWebAct extends BaseAct {
    /**
     * Static join-point descriptors set once by initJoinPoints; addToCalendar and shareAction pass
     * them to Factory.makeJP on each call, so both stay null-dependent on the static block having
     * run.
     */
    private static JoinPoint.StaticPart addToCalendarJoinPoint;
    private static JoinPoint.StaticPart shareActionJoinPoint;
    /**
     * Request code for the page's file chooser; onShowFileChooser starts the picker with it and
     * onActivityResult matches it to hand the chosen URIs to filePathCallback.
     */
    public static final int fileChooserRequestCode1;
    private static final int fileChooserRequestCode2;
    private static final String TAG;

    static {
        // initJoinPoints must run before any addToCalendar or shareAction call, since both read
        // the descriptors it sets.
        initJoinPoints();
        fileChooserRequestCode1 = EventCode.WEB_VIEW_FILE_CHOSEN_CODE_1.getRequestCode();
        fileChooserRequestCode2 = EventCode.WEB_VIEW_FILE_CHOSEN_CODE_2.getRequestCode();
        TAG = BaseWebAct.class.getSimpleName();
    }

    /**
     * Page address from the intent's url extra; getData, the reload handlers, the back key and
     * header setup all read it, and onCreate replaces an empty value with the home page.
     */
    protected String url;
    /**
     * True when the intent's fullScreen extra is set; filled in by isLightStatusBar and read by
     * createHeaderView and buildExtraHeaders, which see false until that method has run.
     */
    protected boolean fullScreen;
    protected boolean showCart;
    /**
     * entryPage, pagePosition and pagePositionContent come from launch extras and reach the page
     * twice: inside the app-info header and through the bridge getters of the same names.
     */
    protected String entryPage;
    protected String pagePosition;
    protected String pagePositionContent;
    protected String title;
    /**
     * Launch extra passed through to the page; the header sends an empty string when it is absent,
     * while the bridge getter returns it as is, null included.
     */
    private String adyen3DInfo;

    /**
     * Load-timing views; onPageStarted writes the time since the previous start into webLogEnd,
     * while onCreate keeps their container hidden.
     */
    protected TextView webLogStart;
    protected TextView webLogEnd;
    protected TextView webLogCost;
    protected LinearLayout webLoadingTimeLog;

    /**
     * Adds one calendar reminder per array item. A missing start or end reads as 0, a missing
     * remind as 5 and missing title or describe as empty strings. Items for which
     * CalendarHelpUtils.judgeCalendarExit returns true for their title and start are skipped, and
     * an item whose fields fail to parse is logged while the loop goes on with the next one.
     */
    static final void addCalendarEvents(BaseWebAct act, JSONArray jsonArray, JoinPoint jp) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject obj = jsonArray.getJSONObject(i);
                long start = obj.has("start") ? obj.getLong("start") : 0;
                long end = obj.has("end") ? obj.getLong("end") : 0;
                int rem = obj.has("remind") ? obj.getInt("remind") : 5;
                String title;
                if (obj.has("title")) {
                    title = obj.getString("title");
                } else {
                    title = "";
                }
                String describe = obj.has("describe") ? obj.getString("describe") : "";
                if (CalendarHelpUtils.judgeCalendarExit(act, title, start)) {
                    continue;
                }
                // Times from the page are seconds and become milliseconds here: start 90 and end
                // 150 are passed as 90000 and 150000. CalendarEventCallback ignores both of its
                // outcomes.
                CalendarHelpUtils.addCalendarEventRemind(act, title, describe, start * 1000, end * 1000, rem, new CalendarEventCallback(act));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the two descriptors that addToCalendar and shareAction hand to their aspects; the
     * numeric arguments are passed through as given.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseWebAct.java", BaseWebAct.class);
        addToCalendarJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addToCalendar", "com.sytavel.obmeza.ui.webview.BaseWebAct", "org.json.JSONArray", "jsonArray", "", "void"), 661);
        shareActionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareAction", "com.sytavel.obmeza.ui.webview.BaseWebAct", "", "", "", "void"), 2049);
    }

    /**
     * isActivityPage is set by getData when the full URL contains activities; it lowers the
     * progress at which the spinner hides and turns on load-time tracking. loadedFromCache becomes
     * true once a request is served from a local file.
     */
    private boolean isActivityPage = false, loadedFromCache = false;
    /**
     * shareTrackPageUrl is filled by the page's track call; notifyId comes from the intent and
     * selects the notification path in getData.
     */
    private String shareTrackPageUrl = "", notifyId = "";
    /**
     * Share parameters decoded from a share-action jsCallback; cleared and refilled on each
     * successful decode and read by shareFromH5Params.
     */
    private final HashMap<String, String> shareParams = new HashMap<>();
    /**
     * Positions reported by the header share, cart and back taps; they keep these defaults until
     * the page's track call overrides them.
     */
    private String shareTrackPosition = "webview_share_btn", cartTrackPosition = "webview_cart_btn", backTrackPosition = "webview_pop_btn";
    /**
     * Time of the last page start, or of onCreate before any; onPageStarted measures the cost
     * against it and then moves it forward.
     */
    private long pageStartTime;

    /**
     * Run from onDestroy after the WebView is torn down: cancels the add-to-cart animation,
     * dismisses the popup if it is still showing, then clears both references.
     */
    private void releaseResources() {
        if (addToBagAnimation != null) {
            addToBagAnimation.cancel();
            addToBagAnimation = null;
        }

        if (addToCartPopup.isShowing()) {
            addToCartPopup.dismiss();
        }
        addToCartPopup = null;
    }

    /**
     * Wraps an HTML fragment in a page that declares three fonts from the bundled assets, sets the
     * regular face on the body and stretches every img to the content width with its height kept
     * in proportion. Used for notification bodies and for lone images.
     */
    private String wrapHtml(String body) {
        return "<html><head><style type=\"text/css\">\n" +
                "    @font-face {\n" +
                "        font-family: poppins_regular;\n" +
                "        src: url(\"file:///android_asset/fonts/poppins__regular.ttf\")\n" +
                "    }\n" +
                "\n" +
                "    @font-face {\n" +
                "        font-family: poppins_medium;\n" +
                "        src: url(\"file:///android_asset/fonts/poppins__medium.ttf\")\n" +
                "    }\n" +
                "\n" +
                "    @font-face {\n" +
                "        font-family: poppins_bold;\n" +
                "        src: url(\"file:///android_asset/fonts/poppins__semi_bold.ttf\")\n" +
                "    }\n" +
                "\n" +
                "    body {\n" +
                "        font-family: poppins_regular;\n" +
                "    }\n" +
                "\n" +
                "    img {\n" +
                "        max-width: auto;\n" +
                "        width: 100%;\n" +
                "        height: auto;\n" +
                "    }\n" +
                "</style>\n" +
                "</head><body>" + body + "</body></html>";
    }

    /**
     * Either taken from WebViewManagerUtil or built fresh, depending on the h5 loading
     * optimization flag; onDestroy detaches, destroys and nulls it.
     */
    protected WebView webView;
    private FrameLayout webViewFrame;
    protected LinearLayout loadingLayout;
    protected ImageView loadingIcon;
    protected TextView loadingText;
    /**
     * Shown only for notifications whose detail carries an action; loadNotifyDetail sets its
     * visibility and click handler.
     */
    protected FrameLayout viewMore;
    /**
     * Stored when the page sends share data with isShareData 1; the header share button and the
     * reward share dialog act only once it is set.
     */
    private ShareBeans shareBeans;
    /**
     * Set by the page's share call when isNeedNotify is 1 and reset to null otherwise;
     * notifyShareFinished uses it to report completion to the server and the page.
     */
    private BlackFiveShareJsEntity shareJsEntity;
    /**
     * Set true when a TextData event names this activity's class and reset before each page-opened
     * share dialog; while true, handleShareResult treats a result as not successful.
     */
    private boolean shareRewardDone = false;
    private BadgeView badgeView;
    /**
     * Facebook callback manager created in onCreate; passed to the share helpers and given every
     * activity result first.
     */
    private CallbackManager fbCallbackManager;

    /**
     * The animation, cart icon, popup and vibrator work together in showAddToCartAnimation after a
     * page-initiated add to cart; cartIcon is set only when a header with a cart is built.
     */
    private Animation addToBagAnimation;
    private ImageView cartIcon;

    private CartItemPop addToCartPopup;
    private Vibrator vibrator;

    /**
     * Result of the last exposeBridgeTo call; buildExtraHeaders returns no headers while it is
     * false.
     */
    private boolean ownPage;

    /**
     * Builds the headers for loadUrl: an empty map unless ownPage, else one pp-app-info header
     * holding AppInfoJsBridge.buildJsInfo's JSON plus launch context and login state. The header
     * is put last, so if any put or the encoding fails the map comes back empty rather than
     * partial.
     */
    private Map<String, String> buildExtraHeaders() {
        Map<String, String> extraHeaders = new HashMap<>();
        if (!ownPage) {
            return extraHeaders;
        }
        JSONObject jsonObject = AppInfoJsBridge.buildJsInfo();
        try {
            jsonObject.put("LAST_URL", entryPage);
            jsonObject.put("PAGE_POSITION", pagePosition);
            jsonObject.put("PAGE_POSITION_CONTENT", pagePositionContent);
            // org.json drops a key whose value is null, so LAST_URL and the two position keys
            // vanish when their extras are missing; this key is kept as an empty string instead.
            jsonObject.put("ADYEN_3DINFO", TextUtils.isEmpty(adyen3DInfo) ? "" : adyen3DInfo);
            if (DensityUtils.isHuaweiChannel()) {
                jsonObject.put("HUAWEI_OAID", ObmezaApplication.getHuaweiAdId());
            }
            // The real status-bar height is sent only in full-screen mode, where the page draws
            // under the bar; otherwise 0.
            jsonObject.put("IPHONE_STATEBAR_HEIGHT", fullScreen ? DensityUtils.getStatusBarHeightOrDefault(getApplicationContext()) : 0);
            jsonObject.put("IPHONE_BOTTOM_SAFE_HEIGHT", 0);
            jsonObject.put("IS_LOGIN", !ObmezaApplication.isGuest());
            jsonObject.put("LOGIN_TYPE", ObmezaApplication.getLoginResponse().getUserInfo().login_type);

            // The JSON is URL-encoded as UTF-8 so it fits in a header value; the page has to
            // decode it before parsing.
            extraHeaders.put("pp-app-info", URLEncoder.encode(jsonObject.toString(), "UTF-8"));

        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        return extraHeaders;
    }

    /**
     * Fetches one notification by notifyId and shows its HTML body instead of loading a URL. The
     * request is bound to DESTROY and delivered on the main thread, yet each callback still checks
     * isActivityInvalid before touching views. A null body or an error only hides the spinner.
     */
    private void loadNotifyDetail() {
        ApiServices.getAccountService().getNotifyDetail(notifyId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NotifyBean>(this) {
                    @Override
                    public void onResponse(NotifyBean object) {

                        if (BaseWebAct.this.isActivityInvalid()) {
                            return;
                        }

                        loadingLayout.setVisibility(View.GONE);

                        if (object == null) {
                            return;
                        }

                        // Same settings as the URL path in getData, applied here because this path
                        // returns from getData before reaching them.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setBuiltInZoomControls(false);
                        webView.getSettings().setDisplayZoomControls(false);
                        webView.getSettings().setUseWideViewPort(false);
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setSupportZoom(true);
                        webView.getSettings().setLoadsImagesAutomatically(true);
                        webView.getSettings().setAllowFileAccess(true);
                        webView.getSettings().setAllowContentAccess(true);
                        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                        if (BaseWebAct.this.getCommonHeaderView() != null) {
                            BaseWebAct.this.getCommonHeaderView().setTitle(object.getTitle());
                        }
                        // A notification with an action gets a View More button; a tap stores the
                        // action's inappnotification value in AppLocalConfig, tracks the tap and
                        // hands the action to DeepLinkUtils.
                        if (!TextUtils.isEmpty(object.getAction())) {
                            viewMore.setVisibility(View.VISIBLE);
                            viewMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String inAppNotification = "";
                                    if (!TextUtils.isEmpty(object.getAction())) {
                                        if (object.getAction().contains("inappnotification=")) {
                                            // Takes the parameter's value up to the next & or to
                                            // the end: for an action ending in
                                            // inappnotification=abc&x=1, start lands on a and end
                                            // on the &, giving abc; with no & after it, the rest
                                            // of the string is taken.
                                            int start = object.getAction().indexOf("inappnotification=") + "inappnotification=".length();
                                            int end = object.getAction().indexOf("&", start);
                                            end = end > 0 ? end : object.getAction().length();
                                            inAppNotification = object.getAction().substring(start, end);
                                        }
                                        if (inAppNotification != null) {
                                            AppLocalConfig.getInstance().setInAppNotification(inAppNotification);
                                        }
                                    }
                                    // A placeholder event name keeps the tap tracked when the
                                    // notification has no track name.
                                    String track_name = !TextUtils.isEmpty(object.getTrack_name()) ? object.getTrack_name() : "click_undefined_event";
                                    trackInAppNotification(track_name, object.getType(), inAppNotification);
                                    DeepLinkUtils.handleAction(BaseWebAct.this.getActivity(), object.getAction());
                                }
                            });

                        } else {
                            viewMore.setVisibility(View.GONE);
                        }
                        // The interface is added here without exposeBridgeTo; the content is the
                        // notification's HTML loaded against the asset base URL.
                        webView.addJavascriptInterface(new ObmeZaJsBridge(), "ObmeZa");

                        // 清除pendingUrl
                        ObmezaApplication.pendingUrl = null;
                        // The asset base URL lets relative references in the body resolve against
                        // the app's assets; the body itself comes from the server response.
                        webView.loadDataWithBaseURL("file:///android_asset/", wrapHtml(object.getContent()), "text/html", "UTF-8", null);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (BaseWebAct.this.isActivityInvalid()) {
                            return;
                        }
                        loadingLayout.setVisibility(View.GONE);
                    }
                });

    }


    /**
     * Picks how to fill the WebView, in this order: notification detail when url is notify and
     * notifyId is set; a lone image for .png or .jpg endings; HTML handed over through
     * ObmezaApplication.pendingUrl when the intent flags it; otherwise a URL load with user
     * parameters and, for own hosts, the app-info header. An empty url loads nothing.
     */
    @Override
    public void getData() {
        super.getData();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // When url is notify but no notifyId came with the intent, this falls through and notify
        // is handled as an ordinary URL below.
        if (url.equals("notify")) {
            if (!TextUtils.isEmpty(notifyId)) {
                loadNotifyDetail();
                return;
            }
        }
        // Image URLs are shown inside wrapHtml with JavaScript off and zoom on. The split is at
        // the first .com/: for a host ending in .com followed by /a/b.png, the base becomes
        // everything up to and including .com and the img src becomes /a/b.png, which resolves
        // against that base.
        if (url.toLowerCase(Locale.US).endsWith(".png") || url.toLowerCase(Locale.US).endsWith(".jpg")) {
            int cutIndex = url.indexOf(".com/") + ".com".length();
            String url1 = url.substring(0, cutIndex);
            String imgUrl = url.substring(cutIndex);
            webView.loadDataWithBaseURL(url1, wrapHtml(String.format("<img src='%s' />", imgUrl)), "text/html", "utf-8", null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setInitialScale(100);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // Added for the pre-rendered HTML path below; for URL loads exposeBridgeTo then keeps
            // or removes it according to the host.
            webView.addJavascriptInterface(new ObmeZaJsBridge(), "ObmeZa");
            if (getIntent() != null) {
                // On this path pendingUrl holds HTML content rather than an address; it is cleared
                // before loading, and only used when the intent's HTML-format flag is true.
                String html = ObmezaApplication.pendingUrl;
                if (!TextUtils.isEmpty(html) && getIntent().getBooleanExtra("BUNDLE_KEY_WEB_VIEW_HTML_FORMAT", false)) {
                    ObmezaApplication.pendingUrl = null;
                    webView.loadData(html, "text/html", "UTF-8");
                    return;
                }
            }
            // Decides ownPage and the interface from the raw url first, so buildExtraHeaders below
            // reflects this page's host.
            exposeBridgeTo(url);
            // A full URL containing activities marks an activity page, which changes the spinner
            // threshold and enables load-time tracking in onPageStarted.
            String fullUrl = UrlUtils.appendUserParams(url);
            if (fullUrl.contains("activities")) {
                isActivityPage = true;
            }
            // Pages on this one host are loaded without the user parameters; lastQuery records
            // whichever address was actually requested.
            if (url.contains("kyc.fulfillmen.com")) {
                webView.loadUrl(url, buildExtraHeaders());
                ObmezaApplication.lastQuery = url;

            } else {
                webView.loadUrl(fullUrl, buildExtraHeaders());
                ObmezaApplication.lastQuery = fullUrl;
            }
        }
    }

    /**
     * Reads url from the intent itself instead of relying on onCreate having set the field;
     * returning null leaves the check-in page and full-screen pages without a header.
     */
    @Nullable
    @Override
    protected View createHeaderView() {
        url = getIntent().getStringExtra("url");
        if (url != null && (url.contains("app-nested/app-check-in") || fullScreen)) {
            return null;
        }
        return super.createHeaderView();
    }

    /**
     * Main-looper handler, so bridge calls, which JavaScript makes on a WebView background thread,
     * run their UI work on the main thread. finish removes queued messages and nulls it, and both
     * bridge entry points drop calls once it is null.
     */
    @Nullable
    protected Handler jsHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Tracks the chosen share target as the bean's page name followed by the target's statKey.
        private void trackShareTarget(ShareBeans beans, CustomShareUtil.ShareTarget shareTarget) {
            TrackDispatcher.trackClick(new TrackClickBean(BaseWebAct.this.getPageName(), BaseWebAct.this.getTrackPageId(), beans.page + shareTarget.statKey, new JSONObject()));
        }

        // what: 1 = tracked deep link from H5, 2 = bridge call with a JSON payload, 3 = share with parsed params
        @Override
        public boolean handleMessage(Message message) {
            Log.e(TAG, "handleMessage: " + message);
            switch (message.what) {
                case 1: {
                    // Tracks the tap with the event name, position, page-position id, tid and
                    // attributes parsed from the page's URL, marked as coming from the page, then
                    // hands the same URL to DeepLinkUtils.
                    JsMessage jsMessage = (JsMessage) message.obj;

                    String track_name = DeepLinkUtils.getUrlParam(jsMessage.data, TrackingKeys.eventName);
                    String position = DeepLinkUtils.getUrlParam(jsMessage.data, "position");
                    String patPagePositionId = DeepLinkUtils.getUrlParam(jsMessage.data, TrackingKeys.patPagePositionId);
                    String tid = DeepLinkUtils.getUrlParam(jsMessage.data, TrackingKeys.tid);

                    String position_content = DeepLinkUtils.getUrlParam(jsMessage.data, "position_content");
                    // position_content is expected to be a JSON object; if it does not parse, the
                    // error is logged, attributes stay null and both the tracking and the deep
                    // link still run.
                    JSONObject attributes = null;
                    try {
                        attributes = new JSONObject(position_content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackClickBean entity = new TrackClickBean(BaseWebAct.this.url, BaseWebAct.this.getTrackPageId(), "h5_view", track_name, patPagePositionId, position, attributes);
                    entity.setFromH5(true);
                    entity.setTid(tid);
                    TrackDispatcher.trackClick(entity);

                    // lunaStyle2 is null only when readLunaStyleFlag found no intent; otherwise
                    // luna_page is appended, so data x=1 with the flag true becomes
                    // x=1&luna_page=1.
                    if (lunaStyle2 == null) {
                        DeepLinkUtils.handleActionWithJson(jsMessage.activity, jsMessage.data, BaseWebAct.this.url, position, attributes);
                    } else {
                        String jsDataWithLunaTag = String.format("%s&%s=%s", jsMessage.data, "luna_page", lunaStyle2 ? 1 : 0);
                        DeepLinkUtils.handleActionWithJson(jsMessage.activity, jsDataWithLunaTag, BaseWebAct.this.url, position, attributes);
                    }
                    break;
                }
                case 2: {
                    // Payload from jsCallWithCallback; method names the action, and content, where
                    // a case uses it, is read as a string, an object or an array depending on the
                    // method.
                    JSONObject json = (JSONObject) message.obj;
                    String method = json.optString("method");
                    switch (method) {
                        case "refresh_account_center":
                            // Posts FlagSet(-1) for the account refresh; this class's own FlagSet
                            // subscribers also respond by refreshing the cart badge.
                            RxBus.getInstance().post(new FlagSet(-1));
                            break;
                        case "intercom_session":
                            // Stores 0 under is_clear_intercom_session; a successful logout stores
                            // 1 under the same key.
                            PrefStore.putIntSetting("is_clear_intercom_session", 0);
                            break;
                        case "scroll_to_recommended_product_list":
                            RxBus.getInstance().post(new BooleanValue(true));
                            break;
                        case "finish":
                            BaseWebAct.this.finish();
                            break;
                        // Logs out through the API; on success requestLogout resets local session
                        // state and finishes this page.
                        case "logout":
                            requestLogout();
                            break;
                        case "remind":
                            // With notifications on, the page gets remind_result 1 at once;
                            // otherwise system settings open and onActivityResult answers with the
                            // state found on return.
                            if (Util.isNotificationEnabled()) {
                                sendNativeCallback("remind_result", "1");
                            } else {
                                Util.openNotificationSettings(BaseWebAct.this, EventCode.OPEN_SYSTEM_PUSH_BUTTON.getRequestCode());
                            }
                            break;
                        case "custom_activity": {
                            String content = json.optString("content");
                            if (TextUtils.isEmpty(content)) {
                                return true;
                            }
                            // Carries the method name and a request code inside the action, so for
                            // content a=1 the action becomes
                            // a=1&BLACK_FIVE_2020_H5_EVENT_METHOD=custom_activity&PAT_URI_PARSER_REQUEST_CODE=
                            // followed by the code. onActivityResult answers that code using the
                            // method from the returned intent.
                            String action = content + "&" + "BLACK_FIVE_2020_H5_EVENT_METHOD" + "=" + method + "&" + "PAT_URI_PARSER_REQUEST_CODE" + "=" + EventCode.BLACK_FIVE_H5_EVENT_CUSTOM_ACTIVITY.getRequestCode();
                            DeepLinkUtils.handleAction(BaseWebAct.this, action);
                            break;
                        }
                        case "register":
                            // Opens login or sign-up under a code that onActivityResult matches to
                            // send a register callback with the returned result.
                            FlutterRouting.openLoginOrSignPage(BaseWebAct.this, EventCode.BLACK_FIVE_H5_EVENT_REGISTER.getRequestCode(), method);
                            break;
                        case "add_to_cart_from_h5": {
                            // Copies the SKU fields from content.sku_info into a Products; without
                            // content or sku_info nothing is added. The tracking position and
                            // content come from trackAddProductToCart when present, else empty
                            // strings.
                            Products products = new Products();
                            JSONObject content = json.optJSONObject("content");
                            if (content != null) {
                                JSONObject skuInfo = content.optJSONObject("sku_info");
                                if (skuInfo != null) {
                                    products.price = skuInfo.optString("price");
                                    products.product_id = skuInfo.optLong("product_id");
                                    products.sku_id = skuInfo.optLong("sku_id");
                                    products.event_id = skuInfo.optLong("event_id");
                                    products.stock = skuInfo.optInt("stock");
                                    products.icon = skuInfo.optString("icon");
                                    products.name = skuInfo.optString("product_name");
                                    JSONObject trackAddProductToCart = content.optJSONObject("trackAddProductToCart");
                                    String position;
                                    String position_content;
                                    if (trackAddProductToCart != null) {
                                        position = trackAddProductToCart.optString("position");
                                        position_content = trackAddProductToCart.optString("position_content");
                                    } else {
                                        position = "";
                                        position_content = "";
                                    }
                                    addProductToCart(products, products.icon, position, position_content);
                                }
                            }
                            break;
                        }
                        case "refresh_cart":
                            // Tells cart listeners to reload, returns the refresh-cart result code
                            // to the caller and closes this page.
                            RxBus.getInstance().post(new CartReloadEvent());
                            BaseWebAct.this.setResult(ActivityResultCode.H5_REFRESH_CART.getCode());
                            BaseWebAct.this.finish();
                            break;
                        case "chat":
                            ChatUtil.launchChat(BaseWebAct.this);
                            break;
                        case "open_with_close": {
                            // Runs content.action as a deep link and then closes this page; a
                            // missing content object or an empty action leaves the page open.
                            JSONObject content = json.optJSONObject("content");
                            if (content == null) {
                                break;
                            }
                            String action = null;
                            try {
                                action = content.getString("action");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(action)) {
                                break;
                            }
                            DeepLinkUtils.handleAction(BaseWebAct.this.getActivity(), action);
                            BaseWebAct.this.finish();
                            break;
                        }
                        case "email": {
                            String content = json.optString("content");
                            if (content != null) {
                                Util.sendEmail(BaseWebAct.this.getActivity(), content);
                            }
                            break;
                        }
                        case "login":
                            // needClearHistory blocks WebReloadEvent reloads until
                            // onActivityResult resets it; request code 1 makes the login outcome
                            // come back to the page as a login callback.
                            needClearHistory = true;
                            FlutterRouting.openLoginOrSignPage(BaseWebAct.this, 1, null);
                            break;
                        // Three forms: a base64 string in content goes to handleShareJson; an
                        // object with isShareData 1 only stores shareBeans for the header button;
                        // any other object opens the share dialog at once. isNeedNotify 1 keeps a
                        // shareJsEntity for completion reporting, and task_id and lottery_id are
                        // attached only when both are non-empty.
                        case "share": {
                            Object contentObject = json.opt("content");
                            if (json.optInt("isNeedNotify") == 1) {
                                shareJsEntity = new BlackFiveShareJsEntity(method);
                            } else {
                                shareJsEntity = null;
                            }

                            if (!TextUtils.isEmpty(json.optString("task_id")) &&
                                    !TextUtils.isEmpty(json.optString("lottery_id")) && shareJsEntity != null) {
                                shareJsEntity.setTask_id(json.optString("task_id"));
                                shareJsEntity.setLottery_id(json.optString("lottery_id"));
                            }
                            if (contentObject instanceof String) {
                                handleShareJson((String) contentObject);
                                return true;
                            }
                            JSONObject contentJsonObject = json.optJSONObject("content");
                            if (contentJsonObject == null) {
                                return true;
                            }

                            // Here and below, a content object that Gson cannot map drops the
                            // share silently and no dialog is shown.
                            if (contentJsonObject.optInt("isShareData") == 1) {
                                ShareBeans dataBeans;
                                try {
                                    dataBeans = GsonUtils.getGson().fromJson(contentJsonObject.toString(), new TypeToken<ShareBeans>() {
                                    }.getType());
                                } catch (Exception ex) {
                                    return true;
                                }
                                BaseWebAct.this.shareBeans = dataBeans;
                                return true;
                            }
                            // Cleared so this share's result is judged afresh in
                            // handleShareResult.
                            shareRewardDone = false;
                            final ShareBeans beans;
                            try {
                                beans = GsonUtils.getGson().fromJson(contentJsonObject.toString(), new TypeToken<ShareBeans>() {
                                }.getType());
                            } catch (Exception ex) {
                                return true;
                            }

                            if (beans == null) {
                                return true;
                            }
                            CustomShareUtil.ShareTargetListener listener = (dest) -> trackShareTarget(beans, dest);

                            // Share code 3 equals the request code that onActivityResult routes to
                            // handleShareResult.
                            new CustomShareUtil.ShareDialogBuilder(BaseWebAct.this.getActivity())
                                    .setTitle(contentJsonObject.optString("title"))
                                    .setImageUrl(contentJsonObject.optString("icon"))
                                    .setSubject(contentJsonObject.optString("content"))
                                    .setBody(contentJsonObject.optString("title"))
                                    .setLinkProvider(new ShareUrlBuilder(beans))
                                    .setTargetListener(listener)
                                    .setShareCode(3)
                                    .setCallbackManager(BaseWebAct.this.fbCallbackManager)
                                    .show();
                            break;
                        }
                        case "track": {
                            // Overrides the page URL and the cart, share and back positions; each
                            // position changes only when its sub-object exists, and a sub-object
                            // without position sets an empty string.
                            JSONObject trackObj = json.optJSONObject("content");
                            if (trackObj != null) {
                                shareTrackPageUrl = trackObj.optString("page_url");
                                JSONObject cartObj = trackObj.optJSONObject("cart");
                                if (cartObj != null) {
                                    cartTrackPosition = cartObj.optString("position");
                                }
                                JSONObject shareObject = trackObj.optJSONObject("share");
                                if (shareObject != null) {
                                    shareTrackPosition = shareObject.optString("position");
                                }
                                JSONObject backObject = trackObj.optJSONObject("back");
                                if (backObject != null) {
                                    backTrackPosition = backObject.optString("position");
                                }
                            }
                            break;
                        }
                        case "checkIn":
                            // Request code 12 makes onActivityResult send the check-in state back
                            // to the page when that screen closes.
                            CheckInActLauncher.launchWithFlags(BaseWebAct.this.getActivity(), BaseWebAct.this.url, 12);
                            break;
                        case "calendar_record": {
                            JSONArray jsonArray = json.optJSONArray("content");
                            if (jsonArray != null) {
                                // Goes through the permission-annotated wrapper rather than
                                // calling addCalendarEvents directly.
                                addToCalendar(jsonArray);
                            }
                            break;
                        }
                        case "h5_check_in":
                            // Marks the cached login response as checked in, so other readers of
                            // it see the change, then broadcasts CheckInEvent.
                            ObmezaApplication.getLoginResponse().getNoticeInfo().checked = true;
                            ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn = 1;
                            RxBus.getInstance().post(new CheckInEvent());
                            break;
                        case "invite_friend": {
                            String inviteUrl = json.optString("content");
                            // An empty content falls back to the configured invite URL; the event
                            // method and request code let onActivityResult report back under
                            // invite_friend.
                            new WebViewLauncher(BaseWebAct.this)
                                    .setUrl(TextUtils.isEmpty(inviteUrl) ? AppLocalConfig.getInstance().getFullInviteUrl() : inviteUrl)
                                    .setTitle(BaseWebAct.this.getString(R.string.invite_friend))
                                    .setRequestCode(EventCode.BLACK_FIVE_H5_EVENT_INVITE_FRIEND.getRequestCode())
                                    .setEventMethod(method)
                                    .setEntryPage(BaseWebAct.this.getPageName())
                                    .launchWebView();
                            break;
                        }
                        case "add_special_offer_product_succeed":
                            RxBus.getInstance().post(new CartUpdateEvent());
                            break;
                        case "flash_sale_remind_me": {
                            JSONObject content = json.optJSONObject("content");
                            if (content != null) {
                                // Missing ids read as 0 through optLong and are passed on
                                // unchecked.
                                long eventId = content.optLong("event_id");
                                long productId = content.optLong("product_id");
                                long categoryKey = content.optLong("category_id");
                                subscribeFlashSale(eventId, categoryKey, productId);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case 3:
                    shareFromH5Params();
                    break;
                default:
                    // Returning false leaves any other what value unhandled; every handled case
                    // returns true.
                    return false;
            }
            return true;
        }
    });

    /**
     * Success path of subscribeFlashSale: closes the loading dialog and confirms the reminder with
     * a toast, unless the activity is already invalid.
     */
    private void onFlashSaleSuccess(BaseAct activity, String s) throws Exception {
        if (activity.isActivityInvalid()) {
            return;
        }
        activity.dismissDialog();
        ToastUtils.showToast(this, getString(R.string.remind_details));
    }

    /**
     * Error path: only closes the dialog; RxHelper's error consumer has already run through
     * doOnError, which RxJava calls before the subscriber's error callback.
     */
    private static void onFlashSaleError(BaseAct activity, Throwable throwable) throws Exception {
        if (activity.isActivityInvalid()) {
            return;
        }
        activity.dismissDialog();
    }

    private void subscribeFlashSale(long eventId, long categoryId, long productId) {

        // When notifications are off, settings open without a request code, and the subscription
        // request is still sent right after.
        if (!Util.isNotificationEnabled()) {
            Util.openNotificationSettings(this);
        }
        TrackDispatcher.trackClick(new TrackClickBean(getPageName(), getTrackPageId(), "flashsale_remind", new JSONObject()));
        showLoadingDialog();

        // Captured so the callbacks below call back into this instance.
        BaseWebAct activity = this;
        ApiServices.getAccountService().subscribeFlashSale(eventId, productId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .doOnError(RxHelper.errorConsumer())
                .subscribe(s -> activity.onFlashSaleSuccess(activity, s), throwable -> onFlashSaleError(activity, throwable));
    }

    /**
     * Adds one unit of the SKU to the cart on the page's behalf. The click is tracked before the
     * request and the add-cart after it, each with its own tid; on success cart info is refreshed,
     * the analytics trackers are told, the header cart animates when present, and a price-restore
     * tip shows as a long toast for type 0 or a dialog otherwise.
     */
    private void addProductToCart(Products products, String icon, String position, String position_content) {
        showLoadingDialog();
        String tid = TrackDispatcher.newTid();
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("stock", products.stock);
            attributes.put("price", products.price);
            attributes.put("sku_id", products.sku_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TrackClickBean entity = new TrackClickBean(getPageName(),
                getTrackPageId(),
                "add_to_cart",
                attributes);
        entity.setTid(tid);
        TrackDispatcher.trackClick(entity);


        // Quantity is 1; the remaining numeric and string arguments are fixed values, with the
        // page name as source.
        ApiServices.getCartService().addToCart(products.event_id, products.product_id, products.sku_id, 1, 0, getPageName(), 0, 0, "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<CartAddResultBean>(this) {
                    @Override
                    public void onResponse(CartAddResultBean object) {
                        if (BaseWebAct.this.isActivityInvalid()) return;
                        if (object != null) {
                            ObmezaApplication.activeCount = object.is_luna_product;
                        }

                        // A fresh tid, separate from the click's, ties the add-cart event to the
                        // analytics call below.
                        String tid = TrackDispatcher.newTid();

                        JSONObject attributes = new JSONObject();
                        try {
                            attributes.put("stock", products.stock);
                            attributes.put("price", products.price);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        TrackDispatcher.trackAddCart(new TrackAddCartBean(object.cartId,
                                products.product_id, products.sku_id,
                                BaseWebAct.this.getPageName(), BaseWebAct.this.getTrackPageId(), position, products.event_id,
                                "" + System.currentTimeMillis() / 1000,
                                attributes, tid, "", ""));

                        BaseWebAct.this.dismissDialog();

                        UserInfoRefresher.refreshCartInfo();

                        EmarsysEventTracker.trackAddToCart(String.valueOf(object.cartId),
                                String.valueOf(products.sku_id),
                                products.price);

                        AnalyticsTracker.trackAddToCart(BaseWebAct.this.getActivity(),
                                products.name,
                                products.sku_id,
                                products.price,
                                products.product_id,
                                1,
                                tid,
                                object.root_category_name_en);
                        // cartIcon exists only when the header shows a cart, so pages without one
                        // skip the animation and popup.
                        if (cartIcon != null) {
                            showAddToCartAnimation(cartIcon, products, object, icon);
                        }

                        AccessibilityUtils.announce(BaseWebAct.this.getActivity(), BaseWebAct.this.getString(R.string.add_to_cart_successfully));
                        ToastUtils.showToast(BaseWebAct.this.getActivity(), BaseWebAct.this.getString(R.string.add_to_cart_successfully));
                        // Type 0 tips are a long toast; any other type uses a success dialog.
                        // Nothing shows when the tip or its text is empty.
                        if (object.restore_price_tips != null && !TextUtils.isEmpty(object.restore_price_tips.text)) {
                            if (object.restore_price_tips.type == 0) {
                                ToastUtils.showLongToast(BaseWebAct.this, object.restore_price_tips.text);
                            } else {
                                SuccessAlertDialog.show(BaseWebAct.this, object.restore_price_tips.text, null);
                            }
                        }

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (BaseWebAct.this.isActivityInvalid()) {
                            return;
                        }
                        BaseWebAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Shares with the parameters jsCallback decoded. A true result from
     * Util.isDebouncedShort(400L) skips the call. Only four type values act; for the email and sms
     * types completion is reported at once, while the other two do not report it here.
     */
    public void shareFromH5Params() {
        if (Util.isDebouncedShort(400L)) {
            return;
        }

        AnalyticsTracker.logEvent(this,
                "share",
                (android.os.Bundle) null);
        if ("facebook".equals(shareParams.get("type"))) {
            CustomShareUtil.shareFacebook(this,
                    shareParams.get("body"),
                    shareParams.get("link"),
                    3,
                    fbCallbackManager, null);
        } else if ("twitter".equals(shareParams.get("type"))) {
            CustomShareUtil.shareTwitterSdk(this, shareParams.get("image_url"),
                    shareParams.get("body"),
                    shareParams.get("link"));
        } else if ("email".equals(shareParams.get("type"))) {
            CustomShareUtil.postWithEmail(this, shareParams.get("body"), shareParams.get("subject"));
            notifyShareFinished(true);
        } else if ("sms".equals(shareParams.get("type"))) {
            CustomShareUtil.sendSms(this, shareParams.get("body"), shareParams.get("link"));
            notifyShareFinished(true);
        }
    }

    @Override
    protected boolean isLightStatusBar() {
        // Also sets fullScreen as a side effect; light status-bar icons are used only when not
        // full-screen.
        fullScreen = getIntent().getBooleanExtra("fullScreen", false);
        return !fullScreen;
    }

    public String getUrl() {
        return url;
    }

    /**
     * When true, titles from onReceivedTitle do not replace the header title set from the intent.
     */
    boolean isFixTitle = false;

    /**
     * Removing queued messages and nulling jsHandler stops bridge calls from running after finish.
     * CartUpdateEvent is posted on each finish so cart views can refresh.
     */
    @Override
    public void finish() {
        if (jsHandler != null) {
            jsHandler.removeCallbacksAndMessages(null);
            jsHandler = null;
        }
        RxBus.getInstance().post(new CartUpdateEvent());
        super.finish();
    }

    /**
     * Methods the page sees on the ObmeZa object; the getters mirror the values in the app-info
     * header. They run on a WebView thread, so the two action methods only post messages to
     * jsHandler.
     */
    private class ObmeZaJsBridge extends AppInfoJsBridge {

        @JavascriptInterface
        public String LAST_URL() {
            return entryPage;
        }

        @JavascriptInterface
        public String PAGE_POSITION() {
            return pagePosition;
        }

        @JavascriptInterface
        public String PAGE_POSITION_CONTENT() {
            return pagePositionContent;
        }

        @JavascriptInterface
        public String ADYEN_3DINFO() {
            return adyen3DInfo;
        }

        @JavascriptInterface
        public int IPHONE_STATEBAR_HEIGHT() {
            // Unlike the header, this returns the status-bar height whether or not the page is
            // full-screen.
            return DensityUtils.getStatusBarHeightOrDefault(getApplicationContext());
        }

        @JavascriptInterface
        public int IPHONE_BOTTOM_SAFE_HEIGHT() {
            return 0;
        }

        @JavascriptInterface
        public String LOGIN_TYPE() {
            return ObmezaApplication.getLoginResponse().getUserInfo().login_type;
        }

        @JavascriptInterface
        public boolean IS_LOGIN() {
            return !ObmezaApplication.isGuest();
        }

        /**
         * Takes a deep-link style URL from the page. A share action carries base64 JSON in its
         * info parameter, decoded into shareParams and sent as what 3; anything else is wrapped in
         * a JsMessage and sent as what 1.
         */
        @JavascriptInterface
        public void jsCallback(String json) {
            Handler handler = jsHandler;
            if (handler == null) {
                return;
            }
            Message message = Message.obtain();
            DeepLinkUtils.DeepLinkData data = DeepLinkUtils.parseUrl(json);
            if ("share".equals(data.action)) {
                String info = data.params.get("info");
                String decodedJson = new String(Base64.decode(info, Base64.DEFAULT));
                try {
                    // If the JSON does not parse, what stays 0, so the message is still sent but
                    // handleMessage returns false for it.
                    JSONObject jsonObject = new JSONObject(decodedJson);
                    // shareParams is cleared only once the JSON has parsed, so a failed call keeps
                    // the previous parameters.
                    shareParams.clear();
                    FileJsonUtil.jsonObjectToMap(shareParams, jsonObject);
                    message.what = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                JsMessage jsMessage = new JsMessage(BaseWebAct.this, json);
                message.what = 1;
                message.obj = jsMessage;
            }
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void jsCallWithCallback(String json) {
            // As in jsCallback, calls after finish are dropped; malformed JSON is logged and
            // nothing is posted.
            Handler handler = jsHandler;
            if (handler == null) {
                return;
            }
            try {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = new JSONObject(json);
                handler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Package test passed to socialSharePlatformExist: a package matches when its name starts with
     * the given name.
     */
    private static boolean matchesPackage(ActivityInfo ri, String packageName) {
        return ri.packageName.startsWith(packageName);
    }

    @Keep
    private static class SharePo {
        public String type, subject, body, image_url, link, backImg, qrCode;

        /**
         * body arrives URL-encoded; decoding turns both + and %20 into spaces. A null body or a
         * bad escape is logged and body stays as it was.
         */
        public void parseBody() {
            try {
                body = URLDecoder.decode(body, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects names of cached page files from the bundled webview_resources assets and from the
     * folder of that name under the app's files directory; shouldInterceptRequest matches these
     * names against URL hashes. A name found in both places yields two entries.
     */
    private void loadWebResourceList() {
        try {
            for (String filename : getAssets().list("webview_resources")) {
                webResourceEntries.add(new AssetResourceSource(filename));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        File resourceBaseDir = new File(getFilesDir().getAbsoluteFile() + File.separator + "webview_resources");
        if (resourceBaseDir.exists() && resourceBaseDir.isDirectory()) {
            File[] files = resourceBaseDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    webResourceEntries.add(new FileResourceSource(file.getName()));
                }
            }
        }
        // More than 100 entries clears WebResourceCache; the names already gathered in
        // webResourceEntries stay for this activity's lookups.
        if (!webResourceEntries.isEmpty() && webResourceEntries.size() > 100) {
            WebResourceCache.getInstance().clearAll();
        }
    }

    /**
     * onCreate sets it false unless the preference is off or the page is the configured check-in
     * v2 URL.
     */
    private boolean useLocalResources = true;

    /**
     * Filled once by loadWebResourceList in onCreate, before the WebView client that reads it is
     * attached.
     */
    private final List<WebResourceSource> webResourceEntries = new ArrayList<>();

    /**
     * Logs out on the server, then on success resets local state: the is_clear_intercom_session
     * setting becomes 1, pending popups are cleared, a pending upload is cancelled, the response
     * goes to onLoginSuccess, third-party sign-ins and member info are refreshed or cleared, and
     * this page finishes before LogoutEvent is broadcast. On error only the dialog closes.
     */
    private void requestLogout() {
        showLoadingDialog();
        ApiServices.getAccountService().logout()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<LoginAndRegisterResponse>(getApplicationContext()) {
                    @Override
                    public void onResponse(LoginAndRegisterResponse object) {
                        if (BaseWebAct.this.isActivityInvalid()) {
                            return;
                        }
                        BaseWebAct.this.dismissDialog();

                        PrefStore.putIntSetting("is_clear_intercom_session", 1);
                        GlobalDialogMgr.getInstance().clearPendingPopup();
                        if (ObmezaApplication.getLoginFlag()) {
                            ObmezaApplication.setLoginFlag(false);
                            VideoUploadUtils.getInstance(ObmezaApplication.getInstance()).cancel();
                            PrefStore.saveLifePost("");
                        }
                        ObmezaApplication.onLoginSuccess(object);

                        BaseAct activity = BaseWebAct.this.getActivity();
                        if (activity instanceof BaseAct) {
                            ActivityRefresher.uploadPushStatusOnStart(activity);
                        }
                        ObmezaApplication.getInstance().signOutThirdParty();
                        CheckLoginUtil.setIsFromCart(false);
                        // Saved credentials are cleared unless DensityUtils.isHuaweiChannel is
                        // true.
                        if (!DensityUtils.isHuaweiChannel()) {
                            SmartLockHelper.clearCredentials(BaseWebAct.this.getActivity());
                        }
                        UserInfoRefresher.refreshMemberInfo();
                        PrefStore.saveFbOnlyUserInfo(null);
                        // finish runs before the contact is cleared and LogoutEvent is posted, so
                        // listeners get the event after this page has started closing.
                        BaseWebAct.this.finish();
                        EmarsysEventTracker.clearContact();
                        RxBus.getInstance().post(new LogoutEvent());
                    }


                    @Override
                    public void onErrors(Throwable e) {
                        if (BaseWebAct.this.isActivityInvalid()) {
                            return;
                        }
                        BaseWebAct.this.dismissDialog();
                    }
                });
    }

    /**
     * Pending callback from onShowFileChooser; WebView expects exactly one onReceiveValue per
     * request, null on cancel, and it is nulled after each answer so the next chooser can start.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private List<Integer> fileChooserCodes = new ArrayList<>();

    /**
     * Routes results back to the page. Facebook results go to the callback manager first; fixed
     * request codes map to login, new-user gift, share and check-in callbacks; event-method extras
     * answer the register, invite and custom-activity launches; the file-chooser code fills
     * filePathCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fbCallbackManager != null) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // One handler for the several request codes that mean a share finished, all judged by this
        // resultCode.
        ActionCallback shareCallback = () -> handleShareResult(resultCode);

        switch (requestCode) {
            // 1 is the code the login bridge call uses; the page learns whether login succeeded.
            case 1:
                sendNativeCallback("login", resultCode == Activity.RESULT_OK ? "1" : "0");
                break;
            case 2:
                // 2 is the code NewUserGiftEvent uses to send guests to login; user_type picks the
                // toast, and the -1 default shows none.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    int userType = data.getIntExtra("user_type", -1);
                    showNewUserGiftToast(userType);
                }
                break;
            case 3:
                shareCallback.onCall();
                break;
            case 12:
                sendNativeCallback("checkIn", ObmezaApplication.getLoginResponse().getNoticeInfo().checked ? "1" : "0");
                break;
            // 1008 and the post_share_twitter code are handled the same way as share code 3.
            case 1008:
                shareCallback.onCall();
                break;
        }
        // Answers the remind request made while notifications were off, with the state found when
        // the user returns from settings.
        if (requestCode == EventCode.OPEN_SYSTEM_PUSH_BUTTON.getRequestCode()) {
            sendNativeCallback("remind_result", Util.isNotificationEnabled() ? "1" : "0");

        } else if (requestCode == EventCode.post_share_twitter.getRequestCode()) {
            shareCallback.onCall();
        }

        // Reading extras can unparcel the intent and throw BadParcelableException; it is swallowed
        // so the steps below still run.
        try {
            String eventName = data == null ? null : data.getStringExtra("BLACK_FIVE_2020_H5_EVENT_METHOD");
            boolean result = data != null && data.getBooleanExtra("BLACK_FIVE_2020_H5_EVENT_RESULT", false);

            if (!TextUtils.isEmpty(eventName)) {
                if (requestCode == EventCode.BLACK_FIVE_H5_EVENT_REGISTER.getRequestCode() ||
                        requestCode == EventCode.BLACK_FIVE_H5_EVENT_INVITE_FRIEND.getRequestCode() ||
                        requestCode == EventCode.BLACK_FIVE_H5_EVENT_CUSTOM_ACTIVITY.getRequestCode()) {
                    sendNativeCallback(eventName, result ? "1" : "0");
                }
            }
        } catch (BadParcelableException e) {
        }

        // Reset for any result code, so returning from a login opened by this page allows
        // WebReloadEvent reloads again.
        needClearHistory = false;

        // Answers the pending file chooser; without a pending callback the result is ignored.
        if (requestCode == fileChooserRequestCode1) {
            if (filePathCallback == null) {
                return;
            }
            // A cancelled picker returns no data; WebView still gets null so later choosers are
            // not blocked.
            if (data == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            Uri[] uris = null;
            // Multi-select results come as ClipData; when the intent also carries a data string,
            // that single URI replaces the list.
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uris[i] = item.getUri();
                }
            }

            if (dataString != null) {
                uris = new Uri[]{Uri.parse(dataString)};
            }

            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
        }
    }

    /**
     * A share counts as done only with RESULT_OK and no reward already recorded: then a toast
     * shows and the page gets checkIn 1. Anything else sends checkIn 0, and
     * notifyShareFinished(false) returns at once, so failures report nothing further.
     */
    private void handleShareResult(int resultCode) {
        if (Activity.RESULT_OK == resultCode && !shareRewardDone) {
            Toast.makeText(this, getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();
            sendNativeCallback("checkIn", "1");
            notifyShareFinished(true);
        } else {
            sendNativeCallback("checkIn", "0");
            notifyShareFinished(false);
        }
    }

    /**
     * Calls the page's global nativeCallback with method and result, adding user_token only when
     * the current page is on an own host. For method login and result 1 the script is
     * javascript:nativeCallback({"method":"login","result":"1"}). putOpt skips null values, and
     * evaluateJavascript must be called on the UI thread.
     */
    private void sendNativeCallback(String method, String result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("method", method);
            jsonObject.putOpt("result", result);
            if (isOwnUrl(webView.getUrl())) {
                jsonObject.putOpt("user_token", ObmezaApplication.getUserToken());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        webView.evaluateJavascript("javascript:nativeCallback(" + jsonObject + ")", null);
    }

    /**
     * Whether the page is one of the app's own: the shop's site, the shop server's, or the KYC page
     * that the app opens with its headers.
     */
    private static boolean isOwnUrl(String pageUrl) {
        // A null URL, or one without a host such as about or data pages, counts as not own.
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return host != null && (host.equals("shop.example") || host.endsWith(".shop.example")
                || host.equals("kyc.fulfillmen.com")
                || host.equals(Uri.parse(ApiEndpoints.getProductUrl()).getHost()));
    }

    /**
     * The JS bridge, which answers with the session, and the app-info header are given to the next
     * page only if it is the app's own.
     */
    private void exposeBridgeTo(String pageUrl) {
        // ownPage also gates buildExtraHeaders, so headers built right after this follow the same
        // decision.
        ownPage = isOwnUrl(pageUrl);
        if (ownPage) {
            // Adding or removing a JavaScript interface takes effect when the next page loads, not
            // on the page already shown.
            webView.addJavascriptInterface(new ObmeZaJsBridge(), "ObmeZa");
        } else {
            webView.removeJavascriptInterface("ObmeZa");
        }
    }

    /**
     * Tracks a View More tap with the notification type and the extracted inappnotification value.
     */
    private void trackInAppNotification(String eventName, String type, String inAppNotification) {
        JSONObject attributes = new JSONObject();
        try {
            attributes.put("type", type);
            attributes.put("inappnotification", inAppNotification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackDispatcher.trackClick(new TrackClickBean(getPageName(), getTrackPageId(), eventName, attributes));
    }

    /**
     * Sets everything up before the first load: reads extras, creates helpers and the WebView,
     * configures the header by URL, attaches both clients, calls getData, then subscribes to RxBus
     * events bound to the lifecycle. entryPage is read before super.onCreate, the other extras
     * after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        entryPage = getIntent().getStringExtra("entryPage");
        super.onCreate(savedInstanceState);
        activityLifecycleHelper = new SoftKeyboardResizer(this);

        // Order matters: initHelpers must run before any add to cart, and loadWebResourceList must
        // fill the list before the client's shouldInterceptRequest reads it.
        readLunaStyleFlag();
        initHelpers();
        loadWebResourceList();
        loadedFromCache = false;

        webViewFrame = (FrameLayout) findViewById(R.id.webview_frame);

        // With the optimization flag at 1 the WebView comes from WebViewManagerUtil and both
        // shouldInterceptRequest overloads use the cache interceptor; otherwise a fresh view is
        // built and requests are not intercepted.
        if (AppLocalConfig.getInstance().getH5_loading_optimization() == 1) {
            webView = WebViewManagerUtil.getInstance().getWebView(this);
        } else {
            webView = new PatCustomWebView(getActivity());
        }
        webView.setBackgroundColor(0xFFFFFFFF);

        webViewFrame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        viewMore = (FrameLayout) findViewById(R.id.view_more);
        webLoadingTimeLog = (LinearLayout) findViewById(R.id.web_loading_time_log);
        webLogStart = (TextView) findViewById(R.id.web_log_start);
        webLogEnd = (TextView) findViewById(R.id.web_log_end);
        webLogCost = (TextView) findViewById(R.id.web_log_cost);
        // Start mark for the first load-time measurement, taken before any page starts.
        Date now = new Date();
        pageStartTime = now.getTime();
        webLoadingTimeLog.setVisibility(View.GONE);
        ImageLoaderManager.getInstance().loadResource(this, loadingIcon, R.drawable.web_loading);
        showEmpty();
        url = getIntent().getStringExtra("url");

        // An empty url is logged with its value and replaced with the shop's home page, so getData
        // has an address to load.
        if (TextUtils.isEmpty(url)) {
            UploadOneSignalPlayerIdUtil.log2Kibana("URL_IS_EMPTY", this, new HashMap<String, String>() {{
                put("url", String.format("url: [%s]", url));
            }});
            url = "https://www.shop.example";
        }
        title = getIntent().getStringExtra("title");
        showCart = getIntent().getBooleanExtra("showCart", false);
        isFixTitle = getIntent().getBooleanExtra("isFixTitle", false);
        pagePosition = getIntent().getStringExtra("LaunchPitPosition");
        pagePositionContent = getIntent().getStringExtra("LaunchContent");
        adyen3DInfo = getIntent().getStringExtra("adyen3DInfo");
        notifyId = getIntent().getStringExtra("notifyId");

        fbCallbackManager = CallbackManager.Factory.create();

        if (!TextUtils.isEmpty(title) && getCommonHeaderView() != null) {
            getCommonHeaderView().setTitle(title);
        }
        // Remote debugging of web contents is on only in debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // useLocalResources stays true only when the preference is off or the page is the check-in
        // v2 URL.
        boolean useLocalResourceForAll = PrefStore.getInstance().getBooleanOrDefault("ONLY_CHECK_IN_USE_LOCAL_RESOURCES", true);
        if (useLocalResourceForAll && !url.equals(AppLocalConfig.getInstance().get_check_in_v2_url())) {
            useLocalResources = false;
        }


        // Header mode follows the URL, first match winning: activity and flash-sale pages get
        // share and cart buttons; is_hidden_navigation_bar=1 hides the header; invite pages get a
        // rewards link; otherwise showCart adds a cart button with a badge.
        if (!TextUtils.isEmpty(url) && (url.contains("layout/activities") || url.contains("flash-sale"))) {

            if (getCommonHeaderView() != null) {
                initShareHeader();
            }

        } else if (!TextUtils.isEmpty(url) && url.contains("is_hidden_navigation_bar")) {
            HashMap<String, String> queryParams = DeepLinkUtils.getQueryParams(Uri.parse(url));
            // Only the value 1, compared ignoring case, hides the header; any other value keeps
            // it.
            if (queryParams.size() > 0 && queryParams.containsKey("is_hidden_navigation_bar") && "1".equalsIgnoreCase(queryParams.get("is_hidden_navigation_bar"))) {
                if (getCommonHeaderView() != null) {
                    getCommonHeaderView().setVisibility(View.GONE);
                }
            }

        } else if (!TextUtils.isEmpty(url) && (url.contains("invite_friend") || url.contains("invite-friend"))) {
            if (getCommonHeaderView() != null) {
                getCommonHeaderView().setRightViewVisiable(View.VISIBLE);
                getCommonHeaderView().setRightText(R.string.my_rewards_entry);
                getCommonHeaderView().setOnClickRightViewListener(new CommonHeaderView.HeaderClickListener() {
                    @Override
                    public void onClick() {
                        if (AppLocalConfig.getInstance().getMyRewardUrl() != null) {
                            new WebViewLauncher(BaseWebAct.this)
                                    .setEntryPage(getPageName())
                                    .setUrl(AppLocalConfig.getInstance().getMyRewardUrl())
                                    .launchWebView();
                        }
                    }
                });
            }
        } else if (showCart) {
            if (getCommonHeaderView() != null) {
                getCommonHeaderView().setRightSpecialView(R.layout.lo_header_cart);
                cartIcon = (ImageView) getCommonHeaderView().findViewById(R.id.iv_shoppingcar);
            }
            // The badge wraps cartIcon, so the click listener goes on the badge's parent.
            badgeView = new BadgeView(BaseWebAct.this);
            badgeView.setTargetView(cartIcon);
            ((View) badgeView.getParent()).setOnClickListener(BaseWebAct.this::onCartClick);
            updateCartBadge();

            // Each FlagSet event refreshes the badge count from the cached login response, for as
            // long as the activity's lifecycle binding lasts.
            RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(
                    new Consumer<FlagSet>() {
                        @Override
                        public void accept(FlagSet o) throws Exception {
                            updateCartBadge();
                        }
                    }
            );
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Activity pages reveal content from 10% progress, other pages from 60%;
                // onPageFinished reveals it in any case.
                if (isActivityPage && newProgress >= 10) {
                    loadingLayout.setVisibility(View.GONE);
                    webViewFrame.setVisibility(View.VISIBLE);
                } else if (!isActivityPage && newProgress >= 60) {
                    loadingLayout.setVisibility(View.GONE);
                    webViewFrame.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Page titles replace the header title unless the intent fixed it.
                if (!isFixTitle && getCommonHeaderView() != null) {
                    getCommonHeaderView().setTitle(title);
                }
            }

            // Opens a file chooser for HTML file inputs, i.e. <input type=file>
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Only one chooser can be pending: a previous callback is answered with null
                // first, as WebView expects before it shows another.
                if (BaseWebAct.this.filePathCallback != null) {
                    BaseWebAct.this.filePathCallback.onReceiveValue(null);
                    BaseWebAct.this.filePathCallback = null;
                }
                BaseWebAct.this.filePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // onActivityResult answers the stored callback when the picker returns.
                    startActivityForResult(intent, fileChooserRequestCode1);
                } catch (ActivityNotFoundException e) {
                    // With no picker app, the callback is dropped and false tells WebView this
                    // activity will not invoke it.
                    BaseWebAct.this.filePathCallback = null;
                    Toast.makeText(getActivity().getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                // The default implementation sends dontResend, so the form is not posted again,
                // and the error view is shown instead.
                super.onFormResubmission(view, dontResend, resend);
                showError(null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner and reveals the page; subclasses react through
                // onPageFinishedHook.
                if (isActivityInvalid()) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                webViewFrame.setVisibility(View.VISIBLE);
                showEmpty();
                onPageFinishedHook();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Measures the gap since the previous start, or since onCreate, and resets the
                // mark, so each start reports time since the one before. For activity pages the
                // cost is sent along with loadedFromCache.
                Date now = new Date();
                long curTime = now.getTime();
                long cost = curTime - pageStartTime;
                pageStartTime = curTime;
                webLogEnd.setText("onPageStart cost:" + cost);
                if (isActivityPage) {
                    JSONObject properties = new JSONObject();
                    TrackLogger.trackH5LoadTime(url, loadedFromCache, cost, properties);
                }
            }

            @Override
            public void onReceivedError(
                    WebView view, int errorCode, String description, String failingUrl) {
                if (isActivityInvalid()) {
                    return;
                }
                showErrorCode(errorCode, description);
            }

            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (isActivityInvalid()) {
                    return;
                }
                // Any certificate error cancels the load; the page is never allowed to proceed.
                handler.cancel();
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // Older string overload; it uses only the cache interceptor, without the
                // local-file lookup of the newer overload below.
                if (AppLocalConfig.getInstance().getH5_loading_optimization() == 1) {
                    return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String uriStr = uri.toString();
                    if (uriStr.startsWith("fb://group")) {
                        return true;
                    }
                }

                // Links DeepLinkUtils handles natively open in the app and the WebView does not
                // navigate.
                if (DeepLinkUtils.handleAction(BaseWebAct.this, url)) {
                    return true;
                }
                // Set before any of the loads below so their headers and the bridge follow the new
                // host.
                exposeBridgeTo(url);

                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    // These schemes belong to external apps and open through ACTION_VIEW; if no
                    // app takes them, the exception is ignored and the page stays put.
                    if (scheme.startsWith("whatsapp") || scheme.startsWith("snssdk") || scheme.startsWith("market")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                        return true;
                    } else if (scheme.startsWith("intent")) {
                        // intent URLs are not loaded as such when they carry a browser fallback:
                        // the value of S.browser_fallback_url up to the next semicolon is
                        // URL-decoded and loaded instead, so a%2Fb becomes a/b. Without one, or if
                        // decoding yields nothing, the raw URL is passed to loadUrl.
                        Pattern pattern = Pattern.compile("S\\.browser_fallback_url=([^;]+);");
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            String urlEncoded = matcher.group(1);
                            String urlDecode = null;
                            try {
                                urlDecode = URLDecoder.decode(urlEncoded, StandardCharsets.UTF_8.name());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(urlDecode)) {
                                view.loadUrl(url, buildExtraHeaders());
                                ObmezaApplication.lastQuery = url;


                            } else {
                                view.loadUrl(urlDecode, buildExtraHeaders());
                                ObmezaApplication.lastQuery = urlDecode;
                            }

                        } else {
                            view.loadUrl(url, buildExtraHeaders());
                            ObmezaApplication.lastQuery = url;
                        }
                    } else if (scheme.startsWith("obmeza")) {
                        // obmeza links carrying af_android_url load its decoded value, taken up to
                        // the next & or space; otherwise the raw URL is passed to loadUrl.
                        Pattern pattern = Pattern.compile("af_android_url=([^& ]+)");
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                            String urlEncoded = matcher.group(1);
                            String urlDecode = null;
                            try {
                                urlDecode = URLDecoder.decode(urlEncoded, StandardCharsets.UTF_8.name());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(urlDecode)) {
                                view.loadUrl(url, buildExtraHeaders());
                                ObmezaApplication.lastQuery = url;
                            } else {
                                view.loadUrl(urlDecode, buildExtraHeaders());
                                ObmezaApplication.lastQuery = urlDecode;
                            }

                        } else {
                            view.loadUrl(url, buildExtraHeaders());
                            ObmezaApplication.lastQuery = url;
                        }
                    } else {
                        view.loadUrl(url, buildExtraHeaders());
                        ObmezaApplication.lastQuery = url;
                    }
                } else {
                    view.loadUrl(url, buildExtraHeaders());
                    ObmezaApplication.lastQuery = url;
                }

                Log.e(TAG, "shouldOverrideUrlLoading: " + url);

                // Returning true tells WebView the app took the navigation; each path above either
                // loaded the URL itself or chose not to load.
                return true;
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures show the error view and call onReceivedErrorHook;
                // failing images or scripts leave the page as is.
                if (request.isForMainFrame()) {
                    showError(null);
                    onReceivedErrorHook();
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Requests without a URL get the default handling.
                if (request == null || request.getUrl() == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                Logger.d("interceptRequest:" + request.getUrl().toString());

                if (AppLocalConfig.getInstance().getH5_loading_optimization() == 1) {
                    try {
                        String requestUrl = request.getUrl().toString();
                        // Only URLs containing activities are looked up locally. The URL is
                        // decoded, its md5 hash h must be a key in the config map and the list
                        // must be non-empty; then the file named h.html is served as text/html.
                        if (!TextUtils.isEmpty(requestUrl) && requestUrl.contains("activities")) {
                            String urlEncode = URLDecoder.decode(requestUrl, StandardCharsets.UTF_8.name());
                            String urlMD5 = Util.md5(urlEncode);
                            Log.e("H5Test: baseWebAct", "shouldInterceptRequest: requestUrl:" + requestUrl);
                            Log.e("H5Test:  baseWebAct", "shouldInterceptRequest: urlEncode:" + urlEncode);
                            Log.e("H5Test:  baseWebAct", "shouldInterceptRequest: urlMD5:" + urlMD5 + ".html");
                            if (AppLocalConfig.getInstance().getStringWebResourceResponseHashMap() != null && AppLocalConfig.getInstance().getStringWebResourceResponseHashMap().containsKey(urlMD5) && !webResourceEntries.isEmpty()) {
                                Log.e("H5Test:  baseWebAct", "shouldInterceptRequest: urlMD5: 缓存匹配了");
                                // serve the first local file named after the URL's hash
                                for (WebResourceSource resourceEntry : webResourceEntries) {
                                    String resourcePath = resourceEntry.path;
                                    if (resourcePath.equals(urlMD5 + ".html")) {

                                        Log.e("H5Test:  baseWebAct", "shouldInterceptRequest: urlMD5: 文件匹配了");
                                        InputStream inputStream = resourceEntry.openStream(BaseWebAct.this);
                                        // A file with nothing available is closed, removed from
                                        // WebResourceCache, and the loop ends, falling back to the
                                        // cache interceptor.
                                        if (inputStream.available() > 0) {
                                            WebResourceResponse webResourceResponse = new WebResourceResponse("text/html", "utf-8", inputStream);
                                            Logger.d("文件读取成功：sdcard://webview_resources/" + resourcePath + "(" + requestUrl + ")");
                                            // Marks the page as locally served; the flag is
                                            // reported with load times.
                                            BaseWebAct.this.loadedFromCache = true;
                                            return webResourceResponse;
                                        } else {
                                            inputStream.close();
                                            WebResourceCache.getInstance().remove(resourceEntry.path);
                                            break;
                                        }

                                    }

                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Misses and exceptions fall through to the shared cache interceptor.
                    return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Loads only after both clients are attached, so the first page's callbacks reach them.
        getData();

        // Guests are sent to login with code 2, with reloads held until the result; signed-in
        // users get the toast at once, using is_hasOrder as the user type.
        RxBus.getInstance().toObservable(NewUserGiftEvent.class).compose(bindToLifecycle()).subscribe(new Consumer<NewUserGiftEvent>() {
            @Override
            public void accept(NewUserGiftEvent event) throws Exception {
                needClearHistory = true;
                if (ObmezaApplication.isGuest()) {
                    FlutterRouting.openLoginOrSignPage(BaseWebAct.this.getActivity(), 2, null);
                } else {
                    showNewUserGiftToast(ObmezaApplication.getLoginResponse().getNoticeInfo().is_hasOrder);
                    needClearHistory = false;
                }
            }
        });

        RxBus.getInstance().toObservable(WebReloadEvent.class).compose(bindToLifecycle()).subscribe(new Consumer<WebReloadEvent>() {
            @Override
            public void accept(WebReloadEvent o) throws Exception {

                // Reloads the original url with fresh user parameters, unless a login launched
                // from this page is still open.
                if (!needClearHistory) {
                    final String urlWithUserParams = UrlUtils.appendUserParams(url);
                    exposeBridgeTo(urlWithUserParams);
                    webView.loadUrl(urlWithUserParams, buildExtraHeaders());
                    ObmezaApplication.lastQuery = urlWithUserParams;
                }

            }
        });

        RxBus.getInstance().toObservable(TextData.class).compose(bindToLifecycle()).subscribe(new Consumer<TextData>() {
            @Override
            public void accept(TextData textData) throws Exception {

                // The event text is compared with this activity's local class name; a match marks
                // the share reward as done.
                if (getActivity().getLocalClassName().equals(textData.getText())) {
                    shareRewardDone = true;
                }

            }
        });

        // Reloads with the current site abbreviation when a RefreshEvent arrives.
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::reloadWithDomain);
    }

    /**
     * Swaps the site prefix at the start of url's host for DeviceInfo's siteAbbreviation and
     * reloads. The groups are scheme, the prefix before the first hyphen, one letter, the rest of
     * that label, and all after its first dot: for a label ab-mobile and abbreviation cd, group 2
     * is ab, group 3 m, group 4 obile, and the host becomes cd-mobile with the same remainder.
     */
    private void reloadWithDomain(RefreshEvent refreshEvent) throws Exception {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Pattern pattern = Pattern.compile("(https?)://([a-zA-Z0-9]+?)-([a-zA-Z])([^. ]+)?\\.(\\S+$)");
        Matcher matcher = pattern.matcher(url);


        if (matcher.matches()) {
            String group1 = matcher.group(1);
            String group2 = matcher.group(2);
            String group3 = matcher.group(3);
            String group4 = matcher.group(4);
            String group5 = matcher.group(5);
            String siteAbbreviation = DeviceInfo.getInstance().siteAbbreviation;
            // URLs already using the current abbreviation, ignoring case, or not matching the
            // pattern are left alone.
            if (!group2.equalsIgnoreCase(siteAbbreviation)) {
                String urlWithUserParams = UrlUtils.appendUserParams(String.format("%s://%s-%s%s.%s",
                        group1,
                        siteAbbreviation,
                        group3,
                        group4 == null ? "" : group4,
                        group5));
                // onResume clears the history once, so back does not return to the page under the
                // old prefix.
                needReloadOnResume = true;

                exposeBridgeTo(urlWithUserParams);
                webView.loadUrl(urlWithUserParams, buildExtraHeaders());
                ObmezaApplication.lastQuery = urlWithUserParams;
            }

        }
    }

    /**
     * Tears the WebView down in order: detach both clients so late callbacks do not reach this
     * activity, blank the page and clear history, remove it from its parent, then destroy it,
     * which WebView expects to happen after removal.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (activityLifecycleHelper != null) {
            activityLifecycleHelper.removeLayoutListener();
        }
        releaseResources();
        super.onDestroy();
    }

    /**
     * Back walks the page history first, re-checking the host of the entry it returns to; with no
     * history it finishes. Pages whose url contains the host tested here skip this and keep the
     * default key handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (url != null && url.contains("sezzle.com")) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            WebBackForwardList history = webView.copyBackForwardList();
            // The previous entry sits at current index minus one; canGoBack being true means it
            // exists.
            exposeBridgeTo(history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl());
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After finish, the event still goes to the default handler.
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears history once after a site switch; resetting the flag keeps later resumes from
        // clearing it again.
        if (needReloadOnResume) {
            needReloadOnResume = false;
            webView.clearHistory();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Carries the activity and the raw URL from jsCallback to case 1 of jsHandler.
     */
    public class JsMessage {
        public BaseWebAct activity;
        public String data;

        public JsMessage(BaseWebAct activity, String data) {
            this.activity = activity;
            this.data = data;
        }
    }

    /**
     * Empty hooks for subclasses: called after each finished page and after a main-frame load
     * error.
     */
    protected void onPageFinishedHook() {

    }

    protected void onReceivedErrorHook() {

    }


    /**
     * Used by the reward share dialog, which shareWithRewardAdvice opens only when shareBeans is
     * set.
     */
    private void trackShareClick(CustomShareUtil.ShareTarget shareTarget) {
        JSONObject attr = new JSONObject();
        TrackClickBean trackClickBean2 = new TrackClickBean(getPageName(),
                getTrackPageId(),
                shareBeans.page + shareTarget.statKey, attr);
        TrackDispatcher.trackClick(trackClickBean2);
    }

    /**
     * Builds a join point for this call and hands this, the array and the join point to
     * NeedPermissionsAspect through WebActJsonCallClosure; that array has the shape of
     * addCalendarEvents' parameters. Any Throwable is rethrown unchecked through sneakyThrow.
     */
    @NeedPermissions({Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void addToCalendar(JSONArray jsonArray) {
        try {
            JoinPoint joinPoint = Factory.makeJP(addToCalendarJoinPoint, this, this, jsonArray);
            NeedPermissionsAspect aspectOf = NeedPermissionsAspect.aspectOf();
            Object[] objArr = new Object[]{this, jsonArray, joinPoint};
            aspectOf.beforeJoinPoint(new WebActJsonCallClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shows shopping_cart_record from the cached login response; badgeView must already exist,
     * created by initShareHeader or the showCart header.
     */
    private void updateCartBadge() {
        badgeView.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
    }


    /**
     * Opens the share dialog with the three reward texts from shareBeans as header lines; does
     * nothing while shareBeans is unset. Its parameters match the array shareAction builds.
     */
    static final void shareWithRewardAdvice(BaseWebAct act, JoinPoint joinPoint) {
        if (act.shareBeans != null) {
            CustomShareUtil.ShareTargetListener listener = shareTarget -> {
                act.trackShareClick(shareTarget);
            };
            new CustomShareUtil.ShareDialogBuilder(act)
                    .setTitle(act.shareBeans.getTitle())
                    .setImageUrl(act.shareBeans.getIcon())
                    .setSubject(act.shareBeans.getContent())
                    .setBody(act.shareBeans.getTitle())
                    .setLinkProvider(new ShareUrlBuilder(true, act.shareBeans))
                    .setTargetListener(listener)
                    .setCallbackManager(act.fbCallbackManager)
                    .setHeaderTexts(
                            new String[]{
                                    act.shareBeans.getShare_reward_title(),
                                    act.shareBeans.getShare_reward_content(),
                                    act.shareBeans.getShare_reward_subtitle(),
                            }
                    )
                    .show();
        }
    }

    /**
     * Listener given for each added calendar event; both callbacks are empty, so outcomes are
     * ignored.
     */
    static class CalendarEventCallback implements CalendarHelpUtils.CalendarEventListener {
        final BaseWebAct act;

        CalendarEventCallback(BaseWebAct act) {
            this.act = act;
        }

        @Override
        public void onCalendarEvent(CalendarHelpUtils.CalendarEventListener.CalendarEvent calendarEvent) {

        }

        @Override
        public void onSuccess() {

        }
    }

    /**
     * Same pattern as addToCalendar but through DoCheckIfLoginBeforeAspect and
     * WebActCallbackClosure, with only this and the join point in the array.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void shareAction() {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareActionJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] objArr = new Object[]{this, joinPoint};
            aspectOf.beforeJoinPoint(new WebActCallbackClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is unchecked, so a checked
     * exception passes through unchanged. The RuntimeException return type only lets callers write
     * throw sneakyThrow(t); it never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Spins the header cart, vibrates at most once per day, and shows the cart item popup beside
     * the icon with the offer or plain tips.
     */
    private void showAddToCartAnimation(View view, Products products, CartAddResultBean object, String icon) {
        view.startAnimation(addToBagAnimation);
        try {
            // VIBRATE EVERY 24 HOURS FOR ADD TO CART ANIMATION
            String lastVibrateTime = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            // The last vibration is stored as a millisecond string; a non-numeric value counts as
            // never and vibrates now. 24 * 60 * 60 * 1000 is 86400000 ms, which must pass before
            // the next one. Any exception here only skips the vibration.
            if (lastVibrateTime.matches("[0-9]+")) {
                if (System.currentTimeMillis() - Long.parseLong(lastVibrateTime) > 24 * 60 * 60 * 1000L) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                    vibrator.vibrate(120L);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                vibrator.vibrate(120L);
            }
        } catch (Exception ex) {
        }
        if (addToCartPopup != null) {
            CharSequence tips;
            if (!TextUtils.isEmpty(object.limited_offer_info)) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(object.limited_offer_info);
                tips = spannableStringBuilder;
                // Colors the first match of one or two digits, a non-digit, a space, one or two
                // digits and a non-digit, such as 12h 30m, inside limited_offer_info;
                // findRegexRange's two values are the span's start and end.
                String regex = "([0-9]{1,2})+(\\D){1}+(\\s){1}+([0-9]{1,2})+(\\D{1})";
                int[] segment = Util.findRegexRange(object.limited_offer_info, regex);
                if (segment != null) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFF1435A), segment[0], segment[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                tips = object.tips;
            }
            addToCartPopup.setProduct(products, 1, icon, tips);
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int offset;
            // Right-to-left: the popup starts 18 design dp before the icon's centre;
            // left-to-right: it ends at the icon's left edge. For an icon at x 600 and a popup 400
            // wide, the left-to-right offset is 200. It sits 35 design dp below the icon's top.
            if (Util.isRtl()) {
                offset = location[0] + view.getWidth() / 2 - ViewUtils.designDpToPx(18.0F);
            } else {
                offset = location[0] - addToCartPopup.getWidth();
            }
            addToCartPopup.showAtLocation(view, Gravity.TOP | Gravity.START, offset, location[1] + ViewUtils.designDpToPx(35.0F));
        }
    }

    /**
     * needClearHistory is true while a login opened from this page is pending and blocks
     * WebReloadEvent reloads; needReloadOnResume is set by reloadWithDomain so onResume clears
     * history once.
     */
    private boolean needClearHistory = false;
    private boolean needReloadOnResume = false;

    /**
     * Run in onCreate before any add to cart, which needs the animation, the vibrator and the
     * popup.
     */
    private void initHelpers() {
        addToBagAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        addToCartPopup = new CartItemPop(getActivity());
    }

    /**
     * userType 2 shows the register gift toast with 15%, 0 a success toast and 1 a failure toast;
     * other values show nothing.
     */
    private void showNewUserGiftToast(int userType) {
        switch (userType) {
            case 2:
                ToastUtils.showIconToast(getActivity(), getString(R.string.get_new_user_gift_register, "15%"), R.drawable.hub_success);
                break;
            case 0:
                ToastUtils.showIconToast(getActivity(), getString(R.string.get_new_user_gift_success), R.drawable.hub_success);
                break;
            case 1:
                ToastUtils.showErrorToast(getActivity(), getString(R.string.get_new_user_gift_fail));
                break;
            default:
                break;
        }
    }


    /**
     * Puts share and cart icons on the header's right, shows the cart badge and routes back, share
     * and cart taps through tracking. The positions are read at tap time from the fields the track
     * call can change.
     */
    private void initShareHeader() {
        getCommonHeaderView().setRightSpecialView(R.layout.ir_share_right);
        CommonHeaderView headerView = getCommonHeaderView();
        ImageView iv_share = (ImageView) headerView.findViewById(R.id.iv_share);
        iv_share.setImageTintList(null);
        ImageView iv_cart = (ImageView) headerView.findViewById(R.id.iv_shoppingcar);
        iv_cart.setImageTintList(null);
        cartIcon = iv_cart;
        iv_share.setImageResource(R.drawable.share_35);
        badgeView = new BadgeView(BaseWebAct.this);
        badgeView.setTargetView(iv_cart);

        // The page name for these taps is fixed here, falling back to getPageName while no page
        // URL has been tracked.
        String capturedPage = TextUtils.isEmpty(shareTrackPageUrl) ? getPageName() : shareTrackPageUrl;
        headerView.setLeftClick(view -> onHeaderBackClick(capturedPage, view));
        ((View) badgeView.getParent()).setOnClickListener(view -> onHeaderCartClick(capturedPage, view));
        iv_share.setOnClickListener(view -> onHeaderShareClick(capturedPage, view));

        updateCartBadge();

        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(
                new Consumer<FlagSet>() {
                    @Override
                    public void accept(FlagSet o) throws Exception {
                        updateCartBadge();
                    }
                }
        );
    }

    /**
     * Cart tap in the showCart header; tracks cartTrackPosition and passes url to the cart screen.
     */
    private void onCartClick(View v) {
        TrackDispatcher.trackClick(new TrackClickBean(getPageName(), getTrackPageId(), cartTrackPosition, new JSONObject()));
        CartNavigator.openCart(this, url);
    }

    /**
     * The share button does nothing until the page has sent share data; then it tracks the tap and
     * calls shareAction.
     */
    private void onHeaderShareClick(String capturedPage, View v) {
        if (shareBeans != null) {
            JSONObject attr = new JSONObject();
            TrackClickBean trackClickBean2 = new TrackClickBean(capturedPage,
                    getTrackPageId(), shareTrackPosition, attr);
            TrackDispatcher.trackClick(trackClickBean2);

            shareAction();
        }
    }

    /**
     * Unlike onCartClick, this passes the page name rather than url to the cart screen.
     */
    private void onHeaderCartClick(String capturedPage, View v) {
        CartNavigator.openCart(BaseWebAct.this, getPageName());
        JSONObject attr = new JSONObject();
        TrackClickBean trackClickBean2 = new TrackClickBean(capturedPage,
                getTrackPageId(), cartTrackPosition, attr);
        TrackDispatcher.trackClick(trackClickBean2);

    }

    /**
     * Tracks and finishes, without walking back through the page's history.
     */
    private void onHeaderBackClick(String capturedPage, View v) {
        JSONObject attr = new JSONObject();
        TrackClickBean trackClickBean2 = new TrackClickBean(capturedPage,
                getTrackPageId(), backTrackPosition, attr);
        TrackDispatcher.trackClick(trackClickBean2);
        finish();

    }

    /**
     * Reports a finished share. When this page was launched with an event method, RESULT_OK
     * carries the method and true back to the caller; otherwise, if the page asked for
     * notification, makeTask is called and on success the page gets share 1. A false argument
     * returns at once.
     */
    private void notifyShareFinished(boolean shared) {

        if (!shared) {
            return;
        }
        String methodName = getIntent().getStringExtra("BLACK_FIVE_2020_H5_EVENT_METHOD");
        if (!TextUtils.isEmpty(methodName)) {
            Intent data = new Intent();
            data.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", methodName);
            data.putExtra("BLACK_FIVE_2020_H5_EVENT_RESULT", shared);
            BaseWebAct.this.setResult(Activity.RESULT_OK, data);
        } else {
            if (shareJsEntity != null) {
                String task_id = null;
                String lottery_id;
                String method;
                // needRequestApi picks the request form: the task and lottery ids, or only method
                // share.
                if (shareJsEntity.needRequestApi()) {
                    task_id = shareJsEntity.getTask_id();
                    lottery_id = shareJsEntity.getLottery_id();
                    method = null;
                } else {
                    method = "share";
                    lottery_id = null;
                }
                ApiServices.getProductService().makeTask(task_id, lottery_id, method, String.valueOf(ObmezaApplication.getUid()))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ApiServices.mainThreadTransformer())
                        .subscribe(new BaseObserver<Object>(BaseWebAct.this) {
                            @Override
                            public void onErrors(Throwable e) {
                            }

                            @Override
                            public void onResponse(Object o) {
                                BaseWebAct.this.sendNativeCallback("share", shared ? "1" : "0");
                            }
                        });

            }
        }
    }

    /**
     * Null until readLunaStyleFlag reads the intent; jsHandler's case 1 appends luna_page only
     * once it is set.
     */
    private Boolean lunaStyle2 = null;

    /**
     * Reads the flag once; later calls, or a missing intent, return early.
     */
    private void readLunaStyleFlag() {
        if (lunaStyle2 != null) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        lunaStyle2 = intent.getBooleanExtra("BUNDLE_KEY_IN_LUNA_STYLE_IMPLICITLY", false);
    }

    /**
     * Decodes base64 share JSON into SharePo and shares for its type. Malformed JSON is tracked as
     * EVENT_ID_SHARE_H5_TYPE_ERROR1 with the decoded text and dropped. The types that send checkIn
     * 1 below report success at once; the others leave it to activity results or report nothing.
     */
    private void handleShareJson(String s) {
        String decodedJson = Util.base64Decode(s);
        SharePo sharePo;
        try {
            sharePo = GsonUtils.getGson().fromJson(decodedJson, SharePo.class);
            sharePo.parseBody();
        } catch (JsonSyntaxException ex) {
            JSONObject json = new JSONObject();
            try {
                json.put("error", decodedJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackClickBean datum = new TrackClickBean(getPageName(),
                    getTrackPageId(),
                    "EVENT_ID_SHARE_H5_TYPE_ERROR1", json);
            datum.setNotAddToEventList(true);
            TrackDispatcher.trackClick(datum);

            return;
        }

        // Types that match no case reach the system share through default, which sits next to
        // system so both run the same code.
        switch (sharePo.type) {
            case "facebook":
                CustomShareUtil.shareFacebook(this, sharePo.body, sharePo.link, 3, fbCallbackManager, null);
                break;
            case "twitter":
                CustomShareUtil.shareTwitterSdk(this, sharePo.image_url, sharePo.body, sharePo.link);
                break;
            case "email":
                CustomShareUtil.postWithEmail(this, sharePo.body, sharePo.subject);
                sendNativeCallback("checkIn", "1");
                notifyShareFinished(true);
                break;
            case "sms":
                CustomShareUtil.sendSms(this, sharePo.body, sharePo.link);
                sendNativeCallback("checkIn", "1");
                notifyShareFinished(true);
                break;
            case "pinterest":
                CustomShareUtil.sharePin(this, sharePo.image_url, sharePo.body, sharePo.link, null);
                break;
            case "instagram":
                CustomShareUtil.shareWithInstagram(this, sharePo.image_url, null);
                sendNativeCallback("checkIn", "1");
                notifyShareFinished(true);
                break;
            case "messenger":
                // Looks for the messenger app by package prefix; with the app present, an empty
                // link shows an error toast instead of sharing.
                boolean exist = CustomShareUtil.socialSharePlatformExist(this, "com.facebook.orca", BaseWebAct::matchesPackage);
                if (exist) {
                    if (!TextUtils.isEmpty(sharePo.link)) {
                        CustomShareUtil.shareMessenger(this, sharePo.body, sharePo.link, 3, fbCallbackManager);
                    } else {
                        ToastUtils.showErrorToast(this, "Share link is null or empty: " + sharePo.link);
                    }
                } else {
                    ToastUtils.showErrorToast(this, getString(R.string.share_platform_not_found));
                }
                break;
            // 复制到剪切板
            case "copy": {
                ClipboardUtil.copyToClipboard(sharePo.link);
                ToastUtils.showToast(this, getString(R.string.success));
                sendNativeCallback("checkIn", "1");
                notifyShareFinished(true);
            }
            break;
            case "poster": {
                InviteFriendQrCodeActivity.launch(this, sharePo.qrCode, sharePo.backImg);
            }
            break;
            case "whatsapp":
                CustomShareUtil.shareWhatsApp(this, sharePo.subject, sharePo.image_url, sharePo.body, sharePo.subject, sharePo.link, -1);
                break;
            default:
            case "system":
                CustomShareUtil.shareNormal(this, sharePo.subject, sharePo.image_url, sharePo.body, sharePo.subject, sharePo.link, 3, null);
        }
    }

    /**
     * Created in onCreate; onDestroy removes its layout listener.
     */
    private SoftKeyboardResizer activityLifecycleHelper;
}
