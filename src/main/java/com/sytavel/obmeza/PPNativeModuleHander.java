/*
 * Exposes a React Native module with three calls: a string-keyed dispatcher, an activity-finishing
 * call and a synchronous call to a static method found by reflection. The dispatcher picks a
 * branch by name and does one of several jobs: build signed request headers and a body, send a
 * POST itself, or track pages, clicks and exposures. Other branches route deep links, open share,
 * web and product screens, and drive the album picker and image saving. The request branches share
 * postParamMap, pParamMap and headersMap, and they fill the parameters before getHeadersMap runs
 * because the signature hashes them.
 */
package com.sytavel.obmeza;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import config.api.ApiEndpoints;
import app.network.http.AddressApiClient;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.patlife.ShareLink;
import com.sytavel.obmeza.core.PageTrackingCallbacks;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.dialog.PointPushDialog;
import com.sytavel.obmeza.compat.PictureSelectHelperKt;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.AuthStatusEvent;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import com.sytavel.obmeza.ui.basic.product.AddToCartLauncher;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.webview.InviteShareDialog;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils2;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ImageFileHelper;
import com.sytavel.obmeza.utils.ShareUrlBuilder;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.callback.Action2;
import com.sytavel.obmeza.utils.tracking.AdCallbackEvent;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.luck.picture.lib.tools.PictureFileUtils;

import lib.base.common.core.image.ImageLoader;

import com.selvenor.rxbus.RxBus;

import io.reactivex.disposables.Disposable;

import support.app.activity.ActivityStack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.NeedPermissions;

public class PPNativeModuleHander extends ReactContextBaseJavaModule {
    /**
     * Request code that the settings button of the subscription_productstock prompt hands to
     * Util.openNotificationSettings; the notification_auth branch uses the code from EventCode
     * instead.
     */
    public static final int REQUEST_CODE_OPEN_PUSH_SETTING = 240;

    /**
     * Static, so it holds the context given to the most recently built instance; the
     * JUMP_PRODUCT_DETAIL branch starts the product screen from its base context.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Rebuilt by every getHeadersMap call and read right after by the request_headers_info and
     * request_data branches; each new call replaces it.
     */
    private WritableMap headersMap;
    /**
     * Caller parameters plus currency, user_id and user_token; getHeadersMap signs its JSON text,
     * so this map must be complete before that call.
     */
    private WritableMap postParamMap;
    /**
     * Holds one key, p, whose value is postParamMap serialised as a JSON string.
     */
    private WritableMap pParamMap;
    /**
     * Reply for request_headers_info, with header_param and post_param entries.
     */
    private WritableMap resultData;
    /**
     * Package-private so that AlbumResultCallback can reset and fill them on each picker result
     * before albumMap is sent to JavaScript.
     */
    WritableMap albumMap;
    ReadableArray photoList;
    /**
     * Action names that JavaScript passes as name, matched in rnCallWithParametersAndCompletion
     * and rnCall.
     */
    private static final String REQUEST_HEADERS_INFO = "request_headers_info";
    private static final String WRITE_EXPOSURE_DATA = "write_buried_point_data";
    private static final String EXPOSURE_PRODUCTS = "exposure_products";
    private static final String JUMP_PRODUCT_DETAIL = "jump_product_detail";
    private static final String EXPOSURE_BUTTON = "exposure_button";
    private static final String CLICK_BUTTON = "click_button";
    private static final String PAGE = "page";
    private static final String GO_BACK = "goBack";
    /**
     * Built fresh for each authorization event that gets a reply and passed to the JavaScript
     * callback as {isAuth: true}.
     */
    private WritableMap openPushMap;

    /**
     * Created the first time the share branch runs and reused by every later share dialog.
     */
    private CallbackManager callbackManager;
    /**
     * Current event subscriptions; each new notification_auth or url_route call disposes the
     * previous one, so only the latest request can reply.
     */
    private Disposable authDisposable;
    private Disposable routeDisposable;

    public PPNativeModuleHander(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Replies at most once per notification_auth call, as a React Native callback may be invoked
     * only once. count starts at 0, so the first event with isAuth true replies and raises count
     * to 1, and later events are ignored. Events with isAuth false never reply.
     */
    private void handleAuthStatus(AtomicInteger count, Callback callback, AuthStatusEvent event) throws Exception {
        if (event.isAuth && count.get() == 0) {
            count.getAndIncrement();
            openPushMap = Arguments.createMap();
            openPushMap.putBoolean("isAuth", event.isAuth);
            callback.invoke(openPushMap);
        }
    }

    /**
     * Click handler for the settings button of the notification prompt shown by
     * subscription_productstock.
     */
    private void onAuthSettingsClick(View unused) {
        Util.openNotificationSettings(getCurrentActivity(), REQUEST_CODE_OPEN_PUSH_SETTING);
    }


    /**
     * Rebuilds headersMap from app, device, locale and currency values for the given API path.
     * Precondition: postParamMap is already filled, because the sign header is the MD5 of a key
     * from ApiEndpoints followed by that map's JSON text. A change to postParamMap after this call
     * would no longer match sign.
     */
    private void getHeadersMap(String url) {
        headersMap = Arguments.createMap();
        headersMap.putString("appversion", Util.getAppVersionName());
        headersMap.putString("appversioncode", Util.getAppVersionCode() + "");
        headersMap.putString("buildversion", DeviceInfo.getInstance().platformId);
        headersMap.putString("jsbundle-version", ObmezaApplication.getInstance().getJsBundleVersion());
        headersMap.putString("device-country-code", DeviceInfo.getInstance().countryCode);
        headersMap.putString("currency", ObmezaApplication.getCurrency());
        headersMap.putString("deviceid", DeviceInfo.getInstance().deviceId);
        headersMap.putString("device-country-name", DeviceInfo.getInstance().getDisplayCountry());
        headersMap.putString("language", LanguageUtils.getLocaleTag());
        headersMap.putString("platform", "android");
        headersMap.putString("screensize", DeviceInfo.getInstance().screenSize);
        headersMap.putString("screensize", DeviceInfo.getInstance().screenSize);
        headersMap.putString("timezone", DeviceInfo.getInstance().timeZoneName);
        headersMap.putString("timezonename", DeviceInfo.getInstance().timeZoneId);

        JSONObject json = new JSONObject(postParamMap.toHashMap());
        // The string concatenation calls toString on the JSONObject, so the hash covers the
        // compact JSON text of the parameters.
        String sign = Util.md5(ApiEndpoints.getSecretOne() + json);
        headersMap.putString("sign", sign);
        // Optional headers are added only when they have a value; app-country-name is also left
        // out when Util.hasSpecialChars reports special characters in it.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)) {
            headersMap.putString("site-abb", DeviceInfo.getInstance().siteAbbreviation);
        }
        String customerCountryName = DeviceInfo.getInstance().siteCountry;
        if (!TextUtils.isEmpty(customerCountryName) && !Util.hasSpecialChars(customerCountryName)) {
            headersMap.putString("app-country-name", customerCountryName);
        }

        GlobalSetting settings = PrefStore.getGlobalSetting();
        // Paths ending in config, home or account/currency/set get no countrycurrency header, so
        // for example "v1/home" goes without it. Elsewhere the saved currency setting is used when
        // PrefStore says one was set and it is non-null, and the app currency otherwise. Both are
        // passed through Util.toUnicodeEscape.
        if (!(url.endsWith("config") || url.endsWith("home") || url.endsWith("account/currency/set"))) {
            if (PrefStore.isCurrencySet() && settings != null && settings.currency != null) {
                headersMap.putString("countrycurrency", Util.toUnicodeEscape(settings.currency));
            } else {
                headersMap.putString("countrycurrency", Util.toUnicodeEscape(ObmezaApplication.getCurrency()));
            }
        }

    }

    /**
     * The current activity for the helpers in this package (the inherited getter is protected).
     */
    final Activity hostActivity() {
        return getCurrentActivity();
    }

    /**
     * Skips a null callback. A call with no extra arguments passes an empty array rather than
     * null, so it still reaches invoke(args); only an explicit null array takes the no-argument
     * branch.
     */
    final void invokeCallback(Callback callback, Object... args) {
        if (callback == null) return;
        if (args == null) {
            callback.invoke();
        } else {
            callback.invoke(args);
        }
    }

    //保存图片到相册需要的权限
    @NeedPermissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void saveImgToAlbum(String imgUrl, String localPath, Callback resultCallback) {
        // The album file is named after the current time in milliseconds with a .jpg suffix.
        File file = new File(ImageFileHelper.ALBUM_DIR + System.currentTimeMillis() + ".jpg");
        // A remote URL takes priority over a local path. The URL is downloaded by ImageLoader, and
        // ImageSaveTarget copies the file and replies later. A local path is copied and added to
        // the gallery right here, replying "01" or "". When both are empty, the reply is "" at
        // once.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.downloadFile(getCurrentActivity(), imgUrl, new ImageSaveTarget(this, file, resultCallback));
        } else if (!TextUtils.isEmpty(localPath)) {
            try {
                PictureFileUtils.copyFile(localPath, file.getPath());
                if (ImageFileHelper.saveToGallery(getCurrentActivity(), file)) {
                    invokeCallback(resultCallback, "01");
                } else {
                    invokeCallback(resultCallback, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                invokeCallback(resultCallback, "");
            }
        } else {
            invokeCallback(resultCallback, "");
        }
    }

    @NeedPermissions({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    private void showAlbum(int chooseMode, int maxSelect, int maxVideo, Callback resultCallback) {
        // Returns without opening the picker, and without ever calling back, when no activity is
        // attached.
        if (getCurrentActivity() == null) return;
        // AlbumResultCallback receives either the selection or the cancel and replies through
        // resultCallback.
        PictureSelectHelperKt.open(getCurrentActivity(), chooseMode, null, new AlbumResultCallback(this, resultCallback), maxSelect, maxVideo);
    }

    /**
     * Takes the top activity now and shows the point popup only after the request returns; errors
     * are dropped and the library toast is suppressed through isIgnoreToast.
     */
    private void showPointPushDialog() {
        Activity current = ActivityStack.getTopActivity();
        if (current == null) return;
        final Activity activity = current;

        ApiClient.getPointApi().getPointPushPopup(0).compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<UpdateBroadcastBean.PopupBean>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(UpdateBroadcastBean.PopupBean popupBean) {
                        // The check applies to the activity captured when the request was made,
                        // not to the one on top when the response arrives. The dialog is shown
                        // only on an RNActivity that is not finishing.
                        if (popupBean == null || activity == null || !(activity instanceof RNActivity)) return;
                        if (activity.isFinishing()) return;
                        new PointPushDialog(activity, popupBean).show();
                    }

                    @Override
                    public boolean isIgnoreToast() {
                        return true;
                    }

                    @Override
                    public void onErrors(Throwable e) {
                    }
                });
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String callObjectMethod(ReadableMap readableMap) {
        if (readableMap == null) return "";
        try {
            String className = readableMap.getString("class");
            String packageName = "com.sytavel.obmeza";
            Class clazz = Class.forName(packageName + "." + className);
            String method_name = readableMap.getString("method_name");

            int index = -1;
            if (method_name != null) {
                index = method_name.indexOf(':');
            }

            Method method;
            if (readableMap.getArray("param") != null) {
                if (index != -1) {
                    method = clazz.getMethod(method_name.substring(0, index), ReadableArray.class);
                } else {
                    method = clazz.getMethod(method_name, ReadableArray.class);
                }
            } else {
                if (index != -1) {
                    method = clazz.getMethod(method_name.substring(0, index));
                } else {
                    method = clazz.getMethod(method_name);
                }
            }
            method.setAccessible(true);
            if (Modifier.isStatic(method.getModifiers())) {
                // The target is null because only static methods reach this point; param is passed
                // as the single ReadableArray argument.
                Object ret = readableMap.getArray("param") != null ? method.invoke(null, readableMap.getArray("param")) : method.invoke(null);
                return ret == null ? "" : ret.toString();
            }
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException | NoSuchMethodException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @ReactMethod
    public void rnCall(String name) {
        // Only goBack is handled, and it finishes the current activity if one is attached; any
        // other name is ignored.
        if (GO_BACK.equals(name)) {
            if (getCurrentActivity() != null) {
                getCurrentActivity().finish();
            }
        }
    }

    @ReactMethod
    public void rnCallWithParametersAndCompletion(String name, ReadableMap params, Callback resultCallback) {
        // Returns headers and a body for a request that JavaScript sends itself. The reply has the
        // shape {header_param: {...}, post_param: {p: "{...}"}}, where p is the same parameter map
        // that was signed.
        if (REQUEST_HEADERS_INFO.equals(name)) {
            resultData = Arguments.createMap();
            postParamMap = Arguments.createMap();
            pParamMap = Arguments.createMap();
            String url = params.getString("api_url");
            ReadableMap paramMap = params.getMap("param");
            if (paramMap != null) {
                ReadableMapKeySetIterator iterator = paramMap.keySetIterator();
                while (iterator != null && iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    // Only strings and numbers are copied, numbers as doubles; booleans, maps,
                    // arrays and nulls are left out of both the body and the signature.
                    if (paramMap.getType(key) == ReadableType.String) {
                        postParamMap.putString(key, paramMap.getString(key));
                    } else if (paramMap.getType(key) == ReadableType.Number) {
                        postParamMap.putDouble(key, paramMap.getDouble(key));
                    }
                }
            }

            // These are added after the caller's keys, so they overwrite any caller values with
            // the same names.
            postParamMap.putString("currency", ObmezaApplication.getCurrency());
            postParamMap.putString("user_id", ObmezaApplication.getUid() + "");
            postParamMap.putString("user_token", ObmezaApplication.getUserToken());
            getHeadersMap(url);

            resultData.putMap("header_param", headersMap);
            HashMap<String, Object> postMap = postParamMap.toHashMap();
            JSONObject pObj = new JSONObject(postMap);
            String pStr = pObj.toString();
            pParamMap.putString("p", pStr);

            resultData.putMap("post_param", pParamMap);

            resultCallback.invoke(resultData);
        } else if (PAGE.equals(name)) {
            String url = "";
            if (params.getString("url") != null) {
                url = params.getString("url");
                Activity current = ActivityStack.getTopActivity();
                if (current != null && current instanceof RNActivity) {
                    ((RNActivity) current).setModuleName(url);
                }
            }
            String from = "";
            if (PageTrackingCallbacks.getLastPageUri() != null) {
                from = PageTrackingCallbacks.getLastPageUri();
            }
            AdCallbackEvent event = new AdCallbackEvent(url, from);
            event.setPageView(true);
            EventTracker.trackPage(event);
        } else if (CLICK_BUTTON.equals(name)) {
            if (params.getMap("position_content") != null) {
                String url = params.getString("url");
                String position = params.getString("position");
                ReadableMap positionContent = params.getMap("position_content");
                Objects.requireNonNull(positionContent);
                HashMap<String, Object> positionContentMap = positionContent.toHashMap();
                JSONObject positionContentTag = new JSONObject(positionContentMap);
                EventTracker.trackEvent(new TrackEvent(
                        url, "obmeza://home", position, positionContentTag));

            } else {
                String url = params.getString("url");
                String position = params.getString("position");
                JSONObject positionContentTag = new JSONObject();
                EventTracker.trackEvent(new TrackEvent(
                        url, "obmeza://home", position, positionContentTag));

            }
        } else if (EXPOSURE_PRODUCTS.equals(name)) {
            // Puts every data entry whose isExposure is true into a map from position to content
            // JSON. Null items and items without position_content are skipped, and for a repeated
            // position the last entry wins. The chart is built with "1" and tracked whenever data
            // is present, even if no entry qualified.
            Map<String, Object> exposure = new HashMap<>();
            ReadableArray array = params.getArray("data");
            String url = params.getString("url");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    ReadableMap map = array.getMap(i);
                    if (map == null) continue;
                    String position = map.getString("position");
                    boolean isExposure = map.getBoolean("isExposure");
                    ReadableMap positionContent = map.getMap("position_content");
                    if (positionContent == null) continue;
                    HashMap<String, Object> positionContentMap = positionContent.toHashMap();
                    JSONObject positionContentTag = new JSONObject(positionContentMap);
                    if (isExposure) {
                        exposure.put(position, positionContentTag);
                    }
                }

                JSONObject positonChart = TrackUtils.buildPositionChart(exposure, "1");
                TrackUtils.trackExposure(url, "obmeza://home", positonChart);
            }

        } else if (EXPOSURE_BUTTON.equals(name)) {
            // Tracks a single button exposure. With position_content, position maps to its JSON
            // through buildPositionChart; without it, position maps to 0 through
            // buildIdPositionChart. Both calls pass "4".
            Map<String, Object> jsonMap = new HashMap<>(1);
            Map<String, Long> jsonMap1 = new HashMap<>(1);
            String position = params.getString("position");
            ReadableMap positionContent = params.getMap("position_content");
            if (positionContent != null) {
                HashMap<String, Object> positionContentMap = positionContent.toHashMap();
                jsonMap.put(position, new JSONObject(positionContentMap));
                JSONObject positonChart = TrackUtils.buildPositionChart(jsonMap, "4");
                TrackUtils.trackExposure(params.getString("url"), "obmeza://home", positonChart);
            } else {
                jsonMap1.put(position, 0L);
                JSONObject positonChart = TrackUtils.buildIdPositionChart(jsonMap1, "4");
                TrackUtils.trackExposure(params.getString("url"), "obmeza://home", positonChart);
            }

        } else if (WRITE_EXPOSURE_DATA.equals(name)) {
            handleExposureData(params);
        } else if (JUMP_PRODUCT_DETAIL.equals(name)) {
            // Opens the product screen only when product_id is given. JavaScript numbers arrive as
            // doubles and are truncated, so 123.0 becomes id 123. A missing position or
            // option_value_id becomes -1, and a missing position_content becomes null.
            if (params.hasKey("product_id")) {
                new ProductLauncherBuilder().setContext(reactContext.getBaseContext())
                        .setProductId(Double.valueOf(params.getDouble("product_id")).longValue())
                        .setPosition(params.hasKey("position") ? Double.valueOf(params.getDouble("position")).intValue() : -1)
                        .setPageContent(params.hasKey("position_content") ? new JSONObject(params.getMap("position_content").toHashMap()) : null)
                        .setColor(params.getString("color"))
                        .setOptionValueId(params.hasKey("option_value_id") ? Double.valueOf(params.getDouble("option_value_id")).intValue() : -1)
                        .start(reactContext.getBaseContext());
            }
        } else if ("notification_auth".equals(name)) {
            // Opens the notification settings and then waits on the main thread for an
            // AuthStatusEvent. Each call gets a fresh counter, and the previous subscription is
            // disposed first, so an older request cannot reply.
            Util.openNotificationSettings(getCurrentActivity(), EventCode.SETTINGS_PUSH_SWITCH.getRequestCode());
            AtomicInteger count = new AtomicInteger();
            if (authDisposable != null) authDisposable.dispose();
            authDisposable = RxBus
                    .getInstance()
                    .toObservable(AuthStatusEvent.class)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(e -> handleAuthStatus(count, resultCallback, e));


        } else if ("url_route".equals(name)) {
            // Hands action, page_url (or "" when absent), position and position_content to
            // DeepLinkUtils. The reply true is sent on the first ConfigRefreshEvent that arrives
            // while the app is in the foreground. Events that arrive in the background are
            // filtered out before take(1), so they do not use up the single reply.
            String url = params.getString("action");

            String position = params.getString("position");
            String pageName = params.getString("page_url");
            Map<String, Object> map = new HashMap<>(1);
            JSONObject positionContent = params.getMap("position_content") == null ? null :
                    new JSONObject(params.getMap("position_content").toHashMap());
            DeepLinkUtils.handleActionWithJson(getCurrentActivity(), url, pageName == null ? "" : pageName, position, positionContent);
            if (routeDisposable != null) routeDisposable.dispose();
            routeDisposable = RxBus
                    .getInstance()
                    .toObservable(ConfigRefreshEvent.class)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(e -> !ObmezaApplication.isInBackground())
                    .take(1)
                    .subscribe(e -> {
                        if (!ObmezaApplication.isInBackground()) {
                            try {
                                resultCallback.invoke(true);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
        } else if ("checkin_rules".equals(name)) {
            // The url parameter becomes the dialog's page URL, and webpage_url, passed through
            // UrlUtils.buildUrl, becomes its web URL.
            String title = params.getString("url");
            String shareContent = params.getString("webpage_url");
            final Activity activity = getCurrentActivity();
            InviteShareDialog dialog2 = new InviteShareDialog(activity);
            dialog2.setWebUrl(UrlUtils.buildUrl(shareContent));
            dialog2.setPageUrl(title);
            dialog2.showDialog();
        } else if ("share".equals(name)) {

            // Builds a share dialog from share_info; every text is null when share_info is absent.
            // Each chosen target is tracked with share_info's page value joined directly to the
            // platform label, and also sends an af_share event.
            ReadableMap share_info = params.getMap("share_info");
            String pageName = params.getString("pageName");
            String url = params.getString("url");
            CustomShareUtil.ShareTargetListener shareCallback = platformType -> {
                EventTracker.trackEvent(new TrackEvent(url, "", (share_info != null ? share_info.getString("page") : "") +
                        platformType.label, new JSONObject()));

                AnalyticsTracker.trackEvent("af_share", null);
            };
            List<ShareLink> list = new ArrayList<>();
            if (share_info != null) {
                ReadableArray shareLinks = share_info.getArray("share_links");
                if (shareLinks != null) {
                    for (int i = 0; i < shareLinks.size(); i++) {
                        // Each share_links entry must be a map; its link and type become one
                        // ShareLink.
                        String link = shareLinks.getMap(i).getString("link");
                        String type = shareLinks.getMap(i).getString("type");
                        ShareLink shareLink = new ShareLink(link, type);
                        list.add(shareLink);
                    }
                }
            }
            String title = share_info != null ? share_info.getString("title") : null;
            String content = share_info != null ? share_info.getString("content") : null;
            String icon = share_info != null ? share_info.getString("icon") : null;
            String share_reward_title = share_info != null ? share_info.getString("share_reward_title") : null;
            String share_reward_content = share_info != null ? share_info.getString("share_reward_content") : null;
            String share_reward_subtitle = share_info != null ? share_info.getString("share_reward_subtitle") : null;
            ShareBeans shareBeans = new ShareBeans(title, content, icon, share_reward_title, share_reward_content,
                    share_reward_subtitle, list);
            if (callbackManager == null) {
                callbackManager = CallbackManager.Factory.create();
            }
            final Activity activity = getCurrentActivity();

            CustomShareUtil.ShareDialogBuilder shareBuilder2 = new CustomShareUtil.ShareDialogBuilder(activity);
            shareBuilder2.setTitle(title);
            shareBuilder2.setImageUrl(icon);
            shareBuilder2.setBody(content);
            shareBuilder2.setSubject(title);
            shareBuilder2.setCallbackManager(callbackManager);
            // The ShareBeans instance with the links and reward texts supplies the links through
            // ShareUrlBuilder, and the three reward texts also fill the dialog header.
            ShareUrlBuilder shareConfig = new ShareUrlBuilder(true, shareBeans);
            shareBuilder2.setLinkProvider(shareConfig);
            shareBuilder2.setTargetListener(shareCallback);
            shareBuilder2.setScene(CustomShareUtil.SharePage.prd_dtl);
            shareBuilder2.setHeaderTexts(new String[]{share_reward_title, share_reward_content, share_reward_subtitle});
            shareBuilder2.show();

            // Records that the popup was shown, separately from the per-target events.
            JSONObject positionContentTag = new JSONObject();
            EventTracker.trackEvent(new TrackEvent(
                    url, "", "productdetail_share_popup", positionContentTag));
        } else if ("request_data".equals(name)) {
            // Sends the POST itself instead of returning headers. The body has one form field p
            // holding the JSON of the parameters plus user_id, user_token and currency. It is
            // posted to PPHostHelper's host plus api_url, while getHeadersMap receives only the
            // relative api_url.
            postParamMap = Arguments.createMap();
            pParamMap = Arguments.createMap();
            String url0 = params.getString("api_url");
            String url = PPHostHelper.getHost() + params.getString("api_url");
            ReadableMap paramMap = params.getMap("param");
            if (paramMap != null) {
                ReadableMapKeySetIterator iterator = paramMap.keySetIterator();
                while (iterator != null && iterator.hasNextKey()) {
                    String key = iterator.nextKey();
                    if (paramMap.getType(key) == ReadableType.String) {
                        postParamMap.putString(key, paramMap.getString(key));
                    } else if (paramMap.getType(key) == ReadableType.Number) {
                        postParamMap.putDouble(key, paramMap.getDouble(key));
                    }
                }
            }
            postParamMap.putString("user_id", ObmezaApplication.getUid() + "");
            postParamMap.putString("user_token", ObmezaApplication.getUserToken());
            postParamMap.putString("currency", ObmezaApplication.getCurrency());
            HashMap<String, Object> postMap = postParamMap.toHashMap();
            JSONObject pObj = new JSONObject(postMap);
            String pStr = pObj.toString();
            pParamMap.putString("p", pStr);
            getHeadersMap(url0);

            AddressApiClient.getInstance().newPostCallWithHeaders(url,
                    AddressApiClient.buildFormBody(pParamMap.toHashMap()).build(), headersMap.toHashMap()).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, okhttp3.Response httpResponse) throws IOException {
                    // Runs on OkHttp's callback thread. The body is read in full, or "" when there
                    // is none, and no reply is sent when no live activity is attached.
                    String response = httpResponse.body() == null ? "" : httpResponse.body().string();
                    if (PPNativeModuleHander.this.getCurrentActivity() == null ||
                            PPNativeModuleHander.this.getCurrentActivity().isDestroyed() ||
                            PPNativeModuleHander.this.getCurrentActivity().isFinishing()) return;
                    resultCallback.invoke(response);
                }


                @Override
                public void onFailure(Call param1Call, IOException param1IOException) {
                    if (PPNativeModuleHander.this.getCurrentActivity() == null ||
                            PPNativeModuleHander.this.getCurrentActivity().isDestroyed() ||
                            PPNativeModuleHander.this.getCurrentActivity().isFinishing()) return;
                    // Failures answer through the same callback with the IOException message, so
                    // JavaScript gets a string in both cases.
                    resultCallback.invoke(param1IOException.getMessage());
                }
            });
        } else if ("high_webview_popup".equals(name)) {
            // Works like checkin_rules but in high mode: webpage_url is used unchanged as the web
            // URL, title becomes the dialog title and url the page URL.
            String title = params.getString("url");
            String shareContent = params.getString("webpage_url");
            String pageName = params.getString("title");

            final Activity activity = getCurrentActivity();
            InviteShareDialog dialog2 = new InviteShareDialog(activity);
            dialog2.setWebUrl(shareContent);
            dialog2.setTitle(pageName);
            dialog2.setHighMode(true);
            dialog2.setPageUrl(title);
            dialog2.showHighDialog();

        } else if ("subscription_productstock".equals(name)) {
            // With notifications enabled, it requests an arrival notice for product_id (0 when
            // missing, fractional part dropped) and shows a success or failure toast on the
            // current activity. With notifications off, it shows a confirm dialog whose settings
            // button calls onAuthSettingsClick. Neither path replies through resultCallback.
            double product_id = params.hasKey("product_id") ? params.getDouble("product_id") : 0;
            if (Util.areNotificationsEnabled()) {
                ApiClient.getProductApi().productArrivalNotice(Double.valueOf(product_id).longValue()).compose(ApiClient.applySchedulers()).subscribe(new ResponseCallback<NothingBean>(getReactApplicationContext().getBaseContext()) {
                    @SuppressLint("StringFormatMatches")
                    @Override
                    public void onResponse(NothingBean moreLocaleBean) {
                        Activity activity = PPNativeModuleHander.this.getCurrentActivity();
                        if (activity == null) return;
                        ToastUtils.showWithIcon(activity, "",
                                activity.getString(R.string.reminder_message), Toast.LENGTH_SHORT, R.drawable.hub_success);

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        Activity activity = PPNativeModuleHander.this.getCurrentActivity();
                        if (activity == null) return;
                        ToastUtils.showMessage(activity, "",
                                activity.getString(R.string.failed));
                    }
                });
            } else {
                ConfirmDialog.showConfirm(getCurrentActivity().getString(R.string.not_now),
                        getCurrentActivity().getString(R.string.action_settings), getCurrentActivity(),
                        getCurrentActivity().getString(R.string.notification_setting_message),
                        null, null, v -> onAuthSettingsClick(v));
            }
        } else if ("add_cart_success".equals(name)) {

            // Tracks an add-to-cart event; sku_id, quantity, event_id, cart_id and stock are read
            // with getDouble and must be present. The ids and stock are truncated to integers, and
            // product_id defaults to 0. The stock and event_price go into the extra JSON.
            String productName = params.getString("product_name");
            String eventPrice = params.getString("event_price");
            long skuId = Double.valueOf(params.getDouble("sku_id")).longValue();
            double quantity = params.getDouble("quantity");
            long prodeuctId = Double.valueOf(params.getDouble("event_id")).longValue();
            long cartId = Double.valueOf(params.getDouble("cart_id")).longValue();
            long productId = params.hasKey("product_id") ? Double.valueOf(params.getDouble("product_id")).longValue() : 0;

            int count = Double.valueOf(params.getDouble("stock")).intValue();
            JSONObject trackMap = new JSONObject();
            try {
                trackMap.put("stock", count);
                trackMap.put("price", eventPrice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The fourth argument is product_id with a minus sign in front, so 42 gives "-42".
            TrackUtils.trackAddToCart(cartId, productId, skuId, "-" + productId, "", "", prodeuctId, "0", trackMap);

        } else if ("check_in_success".equals(name)) {
            // Shows the point push popup; no reply is sent.
            showPointPushDialog();

        } else if ("open_album".equals(name)) {
            // The defaults are mode 0 and 4 selections. JavaScript numbers are cast to int, so 3.7
            // becomes 3, and the same maxSelect is passed as both the image and the video limit.
            int chooseMode = 0;
            int maxSelect = 4;
            if (params.hasKey("chooseMode")) {
                chooseMode = (int) params.getDouble("chooseMode");
            }
            if (params.hasKey("maxSelect")) {
                maxSelect = (int) params.getDouble("maxSelect");
            }

            showAlbum(chooseMode, maxSelect, maxSelect, resultCallback);
        } else if ("save_album".equals(name)) {
            String imgUrl = "";
            String localPath = "";
            if (params.hasKey("imgUrl")) {
                imgUrl = params.getString("imgUrl");

            }
            // localPath is read only when imgUrl is missing or empty, so a non-empty imgUrl always
            // wins.
            if (TextUtils.isEmpty(imgUrl) && params.hasKey("localPath")) {
                localPath = params.getString("localPath");
            }
            saveImgToAlbum(imgUrl, localPath, resultCallback);
        } else if ("add_to_cart".equals(name)) {
            // Runs only when the current activity is a BaseAct. If reading event_id, position_id
            // or product_id throws, it returns without replying. The launcher's action replies
            // with no arguments.
            Activity current = getCurrentActivity();
            BaseAct activity;
            String simple = "";
            int product_id, event_id;
            if (current instanceof BaseAct) {
                activity = (BaseAct) current;
            } else {
                return;
            }
            try {
                event_id = params.getInt("event_id");
                simple = params.getString("position_id");
                product_id = params.getInt("product_id");
            } catch (Exception e) {
                return;
            }

            Action2 action2 = () -> {
                if (resultCallback != null) resultCallback.invoke();
            };
            AddToCartLauncher.launch(activity, product_id,event_id,
                    action2, simple,0);

        }
    }

    private void handleExposureData(ReadableMap param) {
    }

    @Override
    public String getName() {
        // The name that JavaScript uses to find this module in NativeModules.
        return "PPNativeModuleHander";
    }
}
