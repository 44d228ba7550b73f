/*
 * Bridges a Flutter method channel to native Android code. The constructor registers one handler
 * on the channel named "PPFlutterMethodChannel" and hands that channel to FlutterConfigHelper.
 * Each incoming call is dispatched by method name to one of several actions: a direct reply with
 * app, user or device data, a tracking event, a navigation action, an RxBus post, or a helper
 * lower in the class. Most handlers act on whatever activity TopActUtil reports as top, and return
 * early when it is not usable or when a fast-click guard trips. Two cases park their Result in an
 * RxBus subscription field so a later event can answer it. Favourite and share calls pass through
 * a login-check aspect whose closure ends in the static bodies near the end of the class, while
 * notifyFaveChanged sends a call back to Dart.
 */
package com.sytavel.obmeza.flutter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selvenor.base.BaseAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.selvenor.rxbus.RxBusBase;
import com.sytavel.obmeza.base.BaseFlutterBoostActivity;
import com.sytavel.obmeza.bean.AddressGroupForCountryList;
import com.sytavel.obmeza.bean.CountryBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.SignMethod;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.core.PageTrackingCallbacks;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.network.business.CountryListCache;
import com.sytavel.obmeza.ui.login.EmailAndPhoneActivity;
import com.sytavel.obmeza.ui.login.LoginAndRegisterActivity;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.SearchHistoryUtils;
import com.sytavel.obmeza.utils.ShareHelper;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TokenCallback;
import com.sytavel.obmeza.utils.CaptchaVerifier;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import org.aspectj.lang.JoinPoint;
import app.track.TrackDispatcher;
import config.api.ApiEndpoints;
import tracking2.TrackingKeys;

import page.CartHost;

import event.AccountChangedEvent;
import event.AccountPageLoadedEvent;
import event.BooleanFlag;
import event.CheckInEvent;
import event.CountedText;
import event.FlagSet;
import event.RedPointEvent;
import event.ParamMap;
import event.RatioValue;
import event.ReloadEvent;
import event.StringValue;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;
import vp.aspectjlibrary.util.TopActUtil;

/**
 * Holds the channel and the two pending RxBus subscriptions; all inbound handling happens in the
 * callback registered by the constructor, so one instance serves one messenger.
 */
public class FlutterGenerator {
    /**
     * Assigned once in the constructor; notifyFaveChanged still checks it for null before sending
     * anything to Dart.
     */
    private MethodChannel channel;
    private BinaryMessenger messenger;
    /**
     * Waits for a BooleanFlag after the notification settings screen is opened; every
     * open_permission_* call disposes the previous one first, so only the latest Result can be
     * answered from here.
     */
    private Disposable permissionSubscription; // 查看权限
    /**
     * Waits for a FlagSet after add_to_cart; it is replaced on each add_to_cart call, so an
     * earlier pending Result loses its subscription.
     */
    private Disposable cartSubscription; // 添加购物车

    public FlutterGenerator(BinaryMessenger messenger) {
        this.messenger = messenger;
        // The name must equal the one the Dart side opens, since method channels are matched by
        // name on the shared messenger.
        channel = new MethodChannel(messenger, "PPFlutterMethodChannel");
        FlutterConfigHelper.setChannel(channel);

        channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(@NonNull MethodCall methodCall, @NonNull final MethodChannel.Result result) {
                // Every call's method and arguments are logged at error level under
                // FlutterPageNames.flutterInfoKey before dispatch, which is the quickest way to
                // see what Dart actually sent.
                Log.e(FlutterPageNames.flutterInfoKey, "method: " + methodCall.method);
                Log.e(FlutterPageNames.flutterInfoKey, "arguments: " + methodCall.arguments());
                // Dispatch is on the exact method string; a name with no matching case does
                // nothing at all.
                switch (methodCall.method) {
                    case "device_info":
                        result.success(FlutterConfigHelper.getDeviceInfo());
                        break;
                    case "locale_info":
                        result.success(FlutterConfigHelper.getLocaleInfo());
                        break;
                    case "config_info":
                        try {
                            result.success(FlutterConfigHelper.getConfigInfo());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "currency_info":
                        // Serialises the global setting object with the shared Gson instance and
                        // replies with the JSON string, not a map.
                        result.success(GsonUtils.GSON.toJson(ObmezaApplication.getInstance().getGlobalSetting()));
                        break;
                    case "user_info":
                        // Replies with the user info as a JSON string only when the user manager
                        // currently holds one.
                        if (ObmezaApplication.getUserManager().getUserInfo() != null) {
                            result.success(GsonUtils.GSON.toJson(ObmezaApplication.getUserManager().getUserInfo()));
                        }
                        break;
                    case "shopping_cart_record":
                        // Replies with the shopping_cart_record field of the notice info exactly
                        // as stored, without conversion.
                        result.success(ObmezaApplication.getUserManager().getNoticeInfo().shopping_cart_record);
                        break;
                    // Both signing cases share replySign and differ only in the prefix: api_sign
                    // uses ApiEndpoints.getSecretOne() and api_sign1 uses
                    // ApiEndpoints.getServerUrl().
                    case "api_sign":
                        replySign(methodCall, result, ApiEndpoints.getSecretOne());
                        break;
                    case "api_sign1":
                        replySign(methodCall, result, ApiEndpoints.getServerUrl());
                        break;
                    case "request_data":
                        // The Result is handed on to FlutterRequestHelper.request, so any reply
                        // for request_data comes from there; nothing is forwarded while the top
                        // activity is unusable.
                        if (!TopActUtil.isTopActivityCanUse()) {
                            return;
                        } else {
                            FlutterRequestHelper.request(methodCall, result);
                        }
                        break;
                    case "page":
                        // Page-view tracking: the url alias, the last recorded page uri and the
                        // title are copied onto the top activity when it is a
                        // BaseFlutterBoostActivity, and then a single TrackPageBean is dispatched
                        // with all three.
                        if (methodCall.arguments instanceof Map) {
                            Map map = (Map) methodCall.arguments;
                            String pageTitle = (String) map.get(TrackingKeys.PAGE_TITLE); // 页面标题
                            String pageName = "";
                            // The page name stays empty unless the argument map carries a PAGE_URL
                            // entry; the tracking bean below gets the empty string in that case.
                            if (map.get(TrackingKeys.PAGE_URL) != null) { // 页面别名
                                pageName = (String) map.get(TrackingKeys.PAGE_URL);
                                Activity currentActivity = TopActUtil.getTopActivity();
                                if (currentActivity != null && currentActivity instanceof BaseFlutterBoostActivity) {
                                    ((BaseFlutterBoostActivity) currentActivity).setPageName(pageName);
                                }
                            }
                            String pageUri = "";
                            // The uri is taken from PageTrackingCallbacks rather than from the
                            // call arguments, so it reflects the last page recorded there.
                            if (PageTrackingCallbacks.getLastPageUri() != null) {
                                pageUri = PageTrackingCallbacks.getLastPageUri();
                                Activity currentActivity = TopActUtil.getTopActivity();
                                if (currentActivity != null && currentActivity instanceof BaseFlutterBoostActivity) {
                                    ((BaseFlutterBoostActivity) currentActivity).setPageUri(pageUri);
                                }
                            }
                            // The title is pushed to the activity only when non-empty, but the
                            // tracking bean below receives it either way, including null.
                            if (!TextUtils.isEmpty(pageTitle)) {
                                Activity currentActivity = TopActUtil.getTopActivity();
                                if (currentActivity != null && currentActivity instanceof BaseFlutterBoostActivity) {
                                    ((BaseFlutterBoostActivity) currentActivity).setPageTitle(pageTitle);
                                }
                            }

                            TrackPageBean trackPageBean = new TrackPageBean(pageName, pageUri, pageTitle);
                            trackPageBean.setRealSwitchFromActivity(true);
                            TrackDispatcher.trackPage(trackPageBean);
                        }
                        break;
                    case "goBack":
                        // The fast-click guard drops a second back request that arrives in quick
                        // succession, so one tap cannot close two screens.
                        if (Util.isFastClick()) {
                            return;
                        }

                        // Runs before finishing so that the native email and phone login screen is
                        // closed as well when login_root is 1.
                        closeLoginIfRoot(methodCall.arguments);

                        // Only a Flutter container is finished; if a native activity is on top,
                        // goBack leaves it open.
                        if (TopActUtil.getTopActivity() instanceof BaseFlutterBoostActivity) {
                            TopActUtil.getTopActivity().finish();
                        }
                        break;
                    case "cf_check":
                        // cf_token 验证
                        try {
                            // checkCf answers asynchronously through its verifier callback; any
                            // exception thrown while starting it is only printed.
                            checkCf(methodCall.arguments, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "get_history_search":
                        // Replies with whatever SearchHistoryUtils currently stores as the search
                        // history.
                        result.success(SearchHistoryUtils.getSearchHistory());
                        break;
                    case "enter_sub_navigation":
                        try {
                            if (TopActUtil.isTopActivityCanUse()) {
                                Object object = methodCall.arguments;
                                if (object instanceof Map) {
                                    Map map = (Map) object;
                                    String brandCode = "";
                                    // A missing or null brand_code or node becomes an empty
                                    // string; values go through toString, so numbers sent from
                                    // Dart are accepted as text.
                                    if (hasNonNullKey(map, "brand_code")) {
                                        brandCode = map.get("brand_code").toString();
                                    }
                                    String node = "";
                                    if (hasNonNullKey(map, "node")) {
                                        node = map.get("node").toString();
                                    }
                                    routeSubNavigation(TopActUtil.getTopActivity(), brandCode, node);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "url_route":
                        routeUrl(methodCall.arguments);
                        break;
                    case "add_to_cart":
                        // 添加购物车
                        try {
                            if (TopActUtil.isTopActivityCanUse()) {
                                Object object = methodCall.arguments;
                                if (object instanceof Map) {
                                    Map map = (Map) object;

                                    // Integer fields are read with Integer.parseInt on the value's
                                    // text, so a Dart double such as 5.0 becomes "5.0" and throws
                                    // NumberFormatException; the outer catch then skips both
                                    // addToBag and the subscription below. Missing or null keys
                                    // default to 0.
                                    int event_id = 0;
                                    if (hasNonNullKey(map, "event_id")) {
                                        event_id = Integer.parseInt(map.get("event_id").toString());
                                    }

                                    int caId = 0;
                                    if (hasNonNullKey(map, "product_id")) {
                                        caId = Integer.parseInt(map.get("product_id").toString());
                                    }

                                    int isLuna = 0;
                                    if (hasNonNullKey(map, "is_luna")) {
                                        isLuna = Integer.parseInt(map.get("is_luna").toString());
                                    }

                                    int rule_type = 0;
                                    if (hasNonNullKey(map, "rule_type")) {
                                        rule_type = Integer.parseInt(map.get("rule_type").toString());
                                    }

                                    // Text fields default to an empty string when the key is
                                    // missing or null.
                                    String pageName = "";
                                    if (hasNonNullKey(map, "page_name")) {
                                        pageName = map.get("page_name").toString();
                                    }

                                    String color = "";
                                    if (hasNonNullKey(map, "color")) {
                                        color = map.get("color").toString();
                                    }

                                    String pagePositionId = "";
                                    if (hasNonNullKey(map, "page_position_id")) {
                                        pagePositionId = map.get("page_position_id").toString();
                                    }

                                    String pagePositionIdNew = "";
                                    if (hasNonNullKey(map, "page_position_id_new")) {
                                        pagePositionIdNew = map.get("page_position_id_new").toString();
                                    }

                                    String brandCode = "";
                                    if (hasNonNullKey(map, "brand_code")) {
                                        brandCode = map.get("brand_code").toString();
                                    }

                                    addToBag(pageName, event_id, pagePositionId, pagePositionIdNew, brandCode, caId, color, rule_type, isLuna);
                                }

                                // The reply for add_to_cart comes later, when a FlagSet event is
                                // posted, and carries the cart record at that moment; this
                                // subscription is set up even when the arguments are not a map.
                                if (cartSubscription != null) {
                                    cartSubscription.dispose();
                                }
                                cartSubscription = RxBus.getInstance().toObservable(FlagSet.class)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(flags -> replyCartRecord(result, flags), e -> {
                                            // ignore
                                        });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "can_clicked_toast_message":
                        try {
                            if (TopActUtil.isTopActivityCanUse()) {
                                Object object = methodCall.arguments;
                                if (object instanceof Map) {
                                    Map map = (Map) object;

                                    // Unlike hasNonNullKey, containsKey accepts a key that maps to
                                    // null, and toString on that null throws; the catch below then
                                    // drops the toast.
                                    int type = 0;
                                    if (map.containsKey("type")) {
                                        type = Integer.parseInt(map.get("type").toString());
                                    }
                                    String msg = "";
                                    if (map.containsKey("text")) {
                                        msg = map.get("text").toString();
                                    }
                                    String link = "";
                                    if (map.containsKey("action")) {
                                        link = map.get("action").toString();
                                    }
                                    // Only type 1 turns the final flag on; the default 0 and any
                                    // other value turn it off.
                                    ToastUtils.showActionToast(TopActUtil.getTopActivity(), msg, link, (type == 1));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "exposure_button":
                        // 埋点-曝光-单个
                        if (methodCall.arguments instanceof Map) {
                            Map map = (Map) methodCall.arguments;
                            String url = map.get(TrackingKeys.PAGE_URL) + "";
                            Activity currentActivity = TopActUtil.getTopActivity();
                            // The page name prefers the top Flutter container's page id and falls
                            // back to the url when that is empty or the top activity is not a
                            // container.
                            String pageName = null;
                            if (currentActivity != null && currentActivity instanceof BaseFlutterBoostActivity) {
                                pageName = ((BaseFlutterBoostActivity) currentActivity).getPageId();
                            }
                            if (TextUtils.isEmpty(pageName)) {
                                pageName = url;
                            }
                            String pageTitle = map.get(TrackingKeys.PAGE_TITLE) + "";
                            String event_name = map.get(TrackingKeys.EVENT_NAME) + "";
                            String pagePositionId = map.get(TrackingKeys.PAGE_POSITION_ID) + "";
                            String homePosition = map.get(TrackingKeys.HOME_POSITION) + "";
                            // buildTrackJson copies HOME_POSITION_CONTENT, when present, and adds
                            // the event name to it.
                            JSONObject exposurePayload = buildTrackJson(map, event_name);
                            // put data
                            Map<String, Object> exposureHomePositionMap = new HashMap<>();
                            // The same payload is stored under two keys, the bare home position
                            // and the position id joined to it; with page position "p1" and home
                            // position "2" the keys are "2" and "p1" + POSITION_SEPARATOR + "2".
                            exposureHomePositionMap.put(homePosition, exposurePayload);
                            exposureHomePositionMap.put(pagePositionId + TrackingKeys.POSITION_SEPARATOR + homePosition, exposurePayload);

                            // The two-key map is wrapped into one event payload by EventParams,
                            // with an empty string as the second argument.
                            JSONObject exposureHomePositionContent = EventParams.buildEventPayloadWithUtil(exposureHomePositionMap, "");

                            TrackExposureBean trackExposureBean = new TrackExposureBean(url, pageName, pageTitle,
                                    exposureHomePositionContent);
                            trackExposureBean.setEventName(event_name);
                            TrackDispatcher.trackExposure(trackExposureBean);
                        }
                        break;
                    case "click_button":
                        // 埋点-单个
                        if (methodCall.arguments instanceof Map) {
                            Map map = (Map) methodCall.arguments;

                            String url = map.get(TrackingKeys.PAGE_URL) + "";
                            Activity currentActivity = TopActUtil.getTopActivity();
                            String pageName = null;
                            if (currentActivity != null && currentActivity instanceof BaseFlutterBoostActivity) {
                                pageName = ((BaseFlutterBoostActivity) currentActivity).getPageId();
                            }
                            if (TextUtils.isEmpty(pageName)) {
                                pageName = url;
                            }
                            String pageTitle = map.get(TrackingKeys.PAGE_TITLE) + "";
                            String event_name = map.get(TrackingKeys.EVENT_NAME) + "";
                            String pagePositionId = map.get(TrackingKeys.PAGE_POSITION_ID) + "";
                            String homePosition = map.get(TrackingKeys.HOME_POSITION) + "";

                            JSONObject trackClickHomePositionContent = buildTrackJson(map, event_name);

                            JSONObject productListObj = null;
                            // The optional extra content is read only when the key exists with a
                            // non-null value and is converted from the Dart map into a JSONObject.
                            if (map.containsKey(TrackingKeys.VAR_HOME_POSITION_CONTENT) && map.get(TrackingKeys.VAR_HOME_POSITION_CONTENT) != null) {
                                productListObj = new JSONObject((Map<String, Object>) map.get(TrackingKeys.VAR_HOME_POSITION_CONTENT));
                            }

                            TrackClickBean trackClickBean = new TrackClickBean(url, pageName, pageTitle, event_name,
                                    pagePositionId, homePosition, trackClickHomePositionContent);

                            // A url that contains IGNORE_HOME_POSITION_MARK marks the click bean
                            // with the ignore-home-position flag.
                            boolean ignoreFromHomePosition = url.contains(TrackingKeys.IGNORE_HOME_POSITION_MARK);

                            trackClickBean.setIgnoreFromHomePosition(ignoreFromHomePosition);

                            if (productListObj != null) {
                                trackClickBean.setVarHomePositionContent(productListObj);
                            }

                            TrackDispatcher.trackClick(trackClickBean);

                        }
                        break;
                    case "exposure_products":
                        // 埋点-曝光-列表
                        if (methodCall.arguments instanceof Map) {
                            Map map = (Map) methodCall.arguments;
                            Map<String, Object> exposureHomePositionMap = new HashMap<>();
                            // The casts expect the list as an ArrayList of HashMap entries, which
                            // is how Flutter's standard codec decodes lists and maps.
                            ArrayList exposureMapList = (ArrayList) map.get(TrackingKeys.EXPOSURE_LIST);
                            // Here the url and title are cast rather than concatenated, so a
                            // missing value stays null instead of becoming the text "null" as in
                            // the single-item cases.
                            String url = (String) map.get(TrackingKeys.PAGE_URL);
                            Activity currentActivity = TopActUtil.getTopActivity();
                            String pageName = null;
                            if (currentActivity != null && currentActivity instanceof BaseFlutterBoostActivity) {
                                pageName = ((BaseFlutterBoostActivity) currentActivity).getPageId();
                            }
                            if (TextUtils.isEmpty(pageName)) {
                                pageName = url;
                            }
                            String pageTitle = (String) map.get(TrackingKeys.PAGE_TITLE);
                            // 加上循环
                            if (exposureMapList != null) {

                                for (int i = 0; i < exposureMapList.size(); i++) {
                                    HashMap exposureMap = (HashMap) exposureMapList.get(i);
                                    if (exposureMap != null) {

                                        String event_name = exposureMap.get(TrackingKeys.EVENT_NAME) + "";
                                        String pagePositionId = exposureMap.get(TrackingKeys.PAGE_POSITION_ID) + "";
                                        String homePosition = exposureMap.get(TrackingKeys.HOME_POSITION) + "";
                                        // isExposure defaults to true when the key is absent; an
                                        // entry with false is still parsed but left out of the
                                        // payload.
                                        boolean isExposure = exposureMap.containsKey("isExposure") ? (boolean) exposureMap.get("isExposure") : true;

                                        HashMap homePositionContent = (HashMap) exposureMap.get(TrackingKeys.HOME_POSITION_CONTENT);

                                        // Entries without HOME_POSITION_CONTENT are skipped
                                        // entirely.
                                        if (homePositionContent != null) {
                                            JSONObject homePositionObj = null;

                                            homePositionObj = new JSONObject(homePositionContent);
                                            try {
                                                homePositionObj.put(TrackingKeys.EVENT_NAME, event_name);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            if (isExposure) {
                                                exposureHomePositionMap.put(homePosition, homePositionObj);
                                                exposureHomePositionMap.put(pagePositionId + TrackingKeys.POSITION_SEPARATOR + homePosition, homePositionObj);
                                            }
                                        }
                                    }
                                }

                                // One exposure bean is sent for the whole list, even when every
                                // entry was skipped and the map is empty.
                                JSONObject exposureHomePositionContent = EventParams.buildEventPayloadWithUtil(exposureHomePositionMap, "");

                                TrackExposureBean trackExposureBean = new TrackExposureBean(url, pageName, pageTitle,
                                        exposureHomePositionContent);
                                TrackDispatcher.trackExposure(trackExposureBean);
                            }
                        }
                        break;
                    case "user_enter_new_pat_point_page":
                        // Stores 0 under this preference key and then posts RedPointEvent so that
                        // listeners can refresh the red point.
                        PrefStore.putIntSetting("SP_KEY_ENTER_NEW_PAT_POINT_PAGE_ALREADY", 0);
                        RxBus.getInstance().post(new RedPointEvent());
                        break;
                    case "share":
                        try {
                            showShare(methodCall.arguments);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "fave_product":
                        // The fast-click guard and the non-empty check both return before the
                        // login-checked faveProduct is reached.
                        if (Util.isFastClick()) {
                            return;
                        }

                        if (methodCall.arguments instanceof String) {
                            // Although named productId, this string is later parsed as ProductPojo
                            // JSON in showProductPopup.
                            String productId = methodCall.arguments.toString();
                            if (TextUtils.isEmpty(productId)) {
                                return;
                            }

                            faveProduct(productId);
                        }
                        break;
                    case "offsetY":
                        try {
                            // Only a Double argument is accepted; it is read back from its text
                            // and posted as a RatioValue.
                            if (methodCall.arguments instanceof Double) {
                                double offset = Double.parseDouble(methodCall.arguments.toString());
                                RxBus.getInstance().post(new RatioValue(offset));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "on_check_in":
                        RxBus.getInstance().post(new ReloadEvent());
                        break;
                    case "login_email":
                    // Both login method names post the same ParamMap event carrying the raw
                    // argument map, so subscribers have to tell them apart from its contents.
                    case "login_phone":
                        if (methodCall.arguments instanceof Map) {
                            RxBus.getInstance().post(new ParamMap((Map) methodCall.arguments));
                        }
                        break;
                    case "reset_password_done":
                        // 忘记密码，重置密码完成
                        sendResetPasswordDone();
                        break;
                    case "dismiss_dialog":
                        // The dialog cases act only on a live, non-finishing top activity that
                        // implements CartHost; anything else is ignored.
                        Activity currentActivity = TopActUtil.getTopActivity();
                        if (currentActivity == null || currentActivity.isDestroyed() || currentActivity.isFinishing()) return;
                        if (currentActivity instanceof CartHost) {
                            ((CartHost) currentActivity).dismissDialog();
                        }
                        break;
                    case "show_dialog":
                        Activity activity = TopActUtil.getTopActivity();
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
                        if (activity instanceof CartHost) {
                            ((CartHost) activity).showDialog();
                        }
                        break;
                    case "last_login_info":
                        sendLastLoginInfo(result);
                        break;
                    case "country_site_icon":
                        // The country lookup runs only while the top activity is usable; it is
                        // also passed on so the reply can be dropped once that activity is gone.
                        if (TopActUtil.isTopActivityCanUse()) {
                            fetchCountrySiteIcon(TopActUtil.getTopActivity(), result);
                        }
                        break;
                    case "open_permission_denied":
                    case "open_permission_over":
                        // 去打开系统权限
                        if (!TopActUtil.isTopActivityCanUse())
                            return;
                        Activity currentAtivity = TopActUtil.getTopActivity();
                        // Opens the system notification settings using the request code from
                        // EventCode.SETTINGS_PUSH_SWITCH; the Result is answered later, when a
                        // BooleanFlag event is posted.
                        Util.openNotificationSettings(currentAtivity, EventCode.SETTINGS_PUSH_SWITCH.getRequestCode());
                        if (permissionSubscription != null) {
                            permissionSubscription.dispose();
                        }
                        // Errors on this stream are swallowed by ignorePermissionError, so a
                        // failing stream simply sends no reply.
                        permissionSubscription = RxBus.getInstance().toObservable(BooleanFlag.class)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(flag -> replyPermissionState(result, flag),
                                        e -> ignorePermissionError(e));
                        break;
                    case "request_done": // 通知从 flutter 返回了
                        if (methodCall.arguments instanceof Map) {
                            Map params = (Map) methodCall.arguments;
                            // The page name selects the events: the account page posts two events,
                            // the check-in page marks check-in as done in memory and posts
                            // CheckInEvent, and any other name, including null, is posted as a
                            // StringValue.
                            String req_page_name = (String) params.get("page_name");
                            if (FlutterPageNames.accountKey.equals(req_page_name)) {
                                RxBus.getInstance().post(new AccountPageLoadedEvent());
                                RxBus.getInstance().post(new AccountChangedEvent());
                            } else if (FlutterPageNames.checkInKey.equals(req_page_name)) {
                                ObmezaApplication.getUserManager().getNoticeInfo().checked = true;
                                ObmezaApplication.getUserManager().getUserInfo().isCheckIn = 1;
                                RxBus.getInstance().post(new CheckInEvent());
                            } else {
                                RxBus.getInstance().post(new StringValue(req_page_name));
                            }
                        }
                        break;
                    case "login_facebook":
                        // login_facebook passes false and login_google passes true; the flag only
                        // picks which click handler of the login screen runs.
                        loginBySocial(false);
                        break;
                    case "login_google":
                        loginBySocial(true);
                        break;

                }
            }
        });
    }

    /**
     * Thin wrapper that hands the brand code and node, possibly empty strings, to FlutterRouting.
     */
    private void routeSubNavigation(Activity activity, String brand_code, String node) {
        FlutterRouting.openSubNavigation(activity, brand_code, node);
    }


    /**
     * Maps the stored last-login ordinal back to a SignMethod name; the default of -1 and any
     * ordinal other than google or facebook give an empty string. For example, a stored value
     * equal to SignMethod.google.ordinal() yields last_login_key "google". last_login_input is
     * always empty, and the reply is the JSON text.
     */
    private void sendLastLoginInfo(MethodChannel.Result result) {
        JSONObject data = new JSONObject();
        try {
            int loginInfo = PrefStore.getInt2("SP_KEY_LAST_LOGIN_METHOD", -1);
            String lastLogin = "";
            if (loginInfo == SignMethod.google.ordinal()) {
                lastLogin = SignMethod.google.name();
            } else if (loginInfo == SignMethod.facebook.ordinal()) {
                lastLogin = SignMethod.facebook.name();
            }
            data.put("last_login_key", lastLogin);
            data.put("last_login_input", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        result.success(data.toString());
    }

    /**
     * Starts from a copy of HOME_POSITION_CONTENT when that key exists, otherwise from an empty
     * object, then sets the event name; with content {"id":1} and event "e" the result is {"id":1,
     * EVENT_NAME:"e"}.
     */
    private JSONObject buildTrackJson(Map<String, Object> map, String eventname) {
        JSONObject obj = new JSONObject();
        try {
            if (map.containsKey(TrackingKeys.HOME_POSITION_CONTENT)) {
                obj = new JSONObject((Map<String, Object>) map.get(TrackingKeys.HOME_POSITION_CONTENT));
            }
            obj.put(TrackingKeys.EVENT_NAME, eventname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Error consumer for the permission stream; it does nothing, so errors neither crash the app
     * nor send a reply.
     */
    private static void ignorePermissionError(Throwable e) {
    }

    /**
     * Replies with the flag's enabled state as a plain boolean.
     */
    private static void replyPermissionState(MethodChannel.Result result, BooleanFlag flag) throws Exception {
        if(flag.enabled){
            result.success(true);
        }else{
            result.success(false);
        }
    }


    /**
     * Asks CountryListCache for the country list with null filters; success goes to
     * replyCountryUrl and errors are ignored, so a failed request sends no reply.
     */
    public void fetchCountrySiteIcon(Activity context, MethodChannel.Result result) {
        CountryListCache.requestCountryList(null, null, addressGroupForCountryList -> {
            replyCountryUrl(context, result, addressGroupForCountryList);
        }, error -> {
            ignoreError(error);
        });
    }

    private static void ignoreError(Throwable error) {
    }

    /**
     * Drops the reply once the activity is finishing or destroyed, then picks the first country
     * whose code matches the device site country and replies with its url only if it is non-empty.
     * For example, siteCountry "us" matches an entry "US", and that entry's url is sent.
     */
    private static void replyCountryUrl(Activity context, MethodChannel.Result result,
                                        AddressGroupForCountryList addressGroupForCountryList) {
        if (context == null || context.isFinishing() || context.isDestroyed())
            return;

        if (addressGroupForCountryList != null &&
                addressGroupForCountryList.countryList != null && !addressGroupForCountryList.countryList.isEmpty()) {
            Optional<CountryBean> countryBeanOpt = addressGroupForCountryList.countryList
                    .stream()
                    .filter(FlutterGenerator::isCountryMatch)
                    .findFirst();
            if (!countryBeanOpt.isPresent())
                return;

            CountryBean country = countryBeanOpt.get();
            if (TextUtils.isEmpty(country.url))
                return;

            result.success(country.url);
        }
    }

    /**
     * A null entry or a null country code never matches; the comparison ignores case.
     */
    private static boolean isCountryMatch(CountryBean e) {
        return e != null && e.country != null &&
                e.country.equalsIgnoreCase(DeviceInfo.getInstance().siteCountry);
    }

    /**
     * Replies with the current cart record; the FlagSet itself only acts as the trigger.
     */
    private static void replyCartRecord(MethodChannel.Result result, FlagSet flags) throws Exception {
        result.success(ObmezaApplication.getUserManager().getNoticeInfo().shopping_cart_record);
    }

    /**
     * Forwards the social login request only when the top activity is the native
     * LoginAndRegisterActivity; on any other screen nothing happens.
     */
    private void loginBySocial(boolean isGoogle) {
        if(!TopActUtil.isTopActivityCanUse()){
            return;
        }

        Activity activity = TopActUtil.getTopActivity();
        if (activity instanceof LoginAndRegisterActivity) {
            LoginAndRegisterActivity m = (LoginAndRegisterActivity) activity;
            if (isGoogle) {
                m.onGoogleLoginClick();
            } else {
                m.onFacebookLoginClick();
            }
        }
    }

    private void addToBag(String pageName, int event_id, String pagePositionId, String pagePositionIdNew, String brandCode,
                          int caId, String color, int rule_type, int isLuna) {

        // The helper is shown on the activity that is on top when addToBag runs.
        Activity activity = TopActUtil.getTopActivity();
        AddBagParams p = new AddBagParams(caId);
        p.setPriceText(pageName);
        p.setSkuId(event_id);
        p.setButtonText(brandCode);
        p.setQuantity(rule_type);
        p.setColorInfo(pagePositionId);
        // The fromCart flag is true only when the top activity is a Flutter container on the cart
        // route.
        if(TopActUtil.getTopActivity() instanceof BaseFlutterBoostActivity && ((BaseFlutterBoostActivity) TopActUtil.getTopActivity()).isCartRoute()){
            // 购物车页面（flutter）
            p.setFromCart(true);
        }else{
            p.setFromCart(false);
        }

        p.setTitleText(color);
        // isLuna is passed through unchanged to AddToBagHelper.show.
        AddToBagHelper.show(activity, p, isLuna);
    }

    /**
     * login_root must be 1, either as a number or as the text "1", to close the native email and
     * phone login screen; any other value leaves it open.
     */
    private void closeLoginIfRoot(Object data) {
        if (data instanceof Map) {
            Map params = (Map) data;
            boolean isLoginRoot = false;//为1标识flutter丛根页面进入,需要杀掉原生登录页
            if (hasNonNullKey(params, "login_root")) {
                isLoginRoot = Integer.parseInt(params.get("login_root").toString()) == 1;
            }

            if (isLoginRoot) {
                ActivityTracker.getInstance().finishActivity(EmailAndPhoneActivity.class);
            }
        }
    }

    /**
     * Returns false for a null map, a missing key, or a key mapped to null, so callers can call
     * toString on the value without a null check.
     */
    private static boolean hasNonNullKey(Map map, String key) {
        if(map == null){
            return false;
        }
        return map.containsKey(key) && map.get(key) != null;
    }

    /**
     * Replies with Util.md5 of the prefix followed by the "param" argument; for prefix "P" and
     * param "a=1" the input is "Pa=1". A missing param or any exception during hashing replies
     * with an empty string, so Dart always gets a string back.
     */
    private void replySign(MethodCall methodCall, MethodChannel.Result result, String prefix) {
        String value = (String) methodCall.argument("param");
        if (value == null) {
            result.success("");
            return;
        }

        try {
            result.success(Util.md5(prefix + value));
        } catch (Exception e) {
            result.success("");
        }
    }

    /**
     * Android's JSONObject.put removes the key when the value is null, so the failure and cancel
     * replies contain only "status" and no "cf_token".
     */
    private void replyCfResult(String status, String token,
                               MethodChannel.Result result) {
        JSONObject js = new JSONObject();
        try {
            js.put("status", status);
            js.put("cf_token", token);
            result.success(js.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a plain RxBusBase event first and then a CountedText(true), and only while the top
     * activity is usable.
     */
    private void sendResetPasswordDone() {
        if (TopActUtil.isTopActivityCanUse()) {
            Activity activity = TopActUtil.getTopActivity();
            RxBus.getInstance().post(new RxBusBase());
            RxBus.getInstance().post(new CountedText(true));
        }
    }

    /**
     * Runs the cf check for the given url and replies with status "1", "0" or "-1" and the token.
     */
    public void checkCf(Object data, MethodChannel.Result result) {
        // No reply is sent when the top activity is unusable, when the arguments are not a map, or
        // when the top activity is not a BaseAct.
        if (!TopActUtil.isTopActivityCanUse()) {
            return;
        }

        if (data instanceof Map) {
            Map params = (Map) data;
            String checkCfUrl = "";
            // A missing or null check_cf_url is passed to the verifier as an empty string.
            if (hasNonNullKey(params, "check_cf_url")) {
                checkCfUrl = params.get("check_cf_url").toString();
            }
            BaseAct act = null;
            Activity currentActivity = TopActUtil.getTopActivity();
            if (currentActivity instanceof BaseAct) {
                act = (BaseAct) currentActivity;
                // The verifier is a shared singleton; the callback below keeps the Result until
                // one of its three outcomes fires.
                CaptchaVerifier verifier = CaptchaVerifier.INSTANCE;
                verifier.verify(act, checkCfUrl, new TokenCallback() {
                    @Override
                    public void onToken(@NonNull String token) {
                        replyCfResult("1", token, result);
                    }

                    @Override
                    public void onFailure() {
                        replyCfResult("0", null, result);
                    }

                    @Override
                    public void onCancel() {
                        replyCfResult("-1", null, result);
                    }
                });
            }
        }

    }

    /**
     * Uses a 400 ms fast-click window, shorter than the one in showShare, then requires a map and
     * a usable top activity before routing.
     */
    public void routeUrl(Object data) {
        if (Util.isFastClick(400L)) {
            return;
        }

        if (data instanceof Map) {
            Map params = (Map) data;
            if (!TopActUtil.isTopActivityCanUse()) {
                return;
            }

            // These values are cast to String, so a non-string value from Dart throws
            // ClassCastException here.
            String action = (String) params.get("action");
            String link = (String) params.get(TrackingKeys.LINK);
            String positionId = (String) params.get(TrackingKeys.PAGE_POSITION_ID);

            JSONObject extras = null;
            // Extra content is converted to a JSONObject only when it is a non-null map; otherwise
            // DeepLinkUtils receives null.
            if (params.get(TrackingKeys.HOME_POSITION_CONTENT) != null && params.get(TrackingKeys.HOME_POSITION_CONTENT) instanceof Map) {
                extras = new JSONObject((Map<String, Object>) params.get(TrackingKeys.HOME_POSITION_CONTENT));
            }

            DeepLinkUtils.handleActionWithJson(TopActUtil.getTopActivity(), action, link,
                    positionId,extras);
        }
    }

    /**
     * Uses a 1000 ms fast-click window; page_name defaults to "" and page_id to "0". Because only
     * containsKey is checked, a key mapped to null throws on toString, which the share case's
     * catch absorbs.
     */
    public void showShare(Object data) {
        if (Util.isFastClick(1000L)) {
            return;
        }

        if (!TopActUtil.isTopActivityCanUse()) {
            return;
        }

        if (data instanceof Map) {
            Map params = (Map) data;
            String page_name = "";
            if (params.containsKey("page_name")) {
                page_name = params.get("page_name").toString();
            }
            String page_id = "0";
            if (params.containsKey("page_id")) {
                page_id = params.get("page_id").toString();
            }

            showShareDialog(TopActUtil.getTopActivity(), page_name, page_id);
        }
    }

    /**
     * Static join-point descriptions, built once in the static initializer and reused by each call
     * to faveProduct and showShareDialog.
     */
    private static JoinPoint.StaticPart faveProductJoinPoint;
    private static JoinPoint.StaticPart showShareDialogJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Each description names the method, its declaring class, parameter types and names, and
     * return type, so the aspect can inspect the intercepted call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FlutterGenerator.java",
                FlutterGenerator.class);
        faveProductJoinPoint = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("2", "faveProduct", "com.sytavel.obmeza.flutter.FlutterGenerator",
                                "java.lang.String", "arg", "", "void"), 634);
        showShareDialogJoinPoint = factory
                .makeSJP("method-execution",
                        factory.makeMethodSig("2", "showShareDialog", "com.sytavel.obmeza.flutter.FlutterGenerator",
                                "android.content.Context:java.lang.String:java.lang.String", "context:pageName:pageId", "",
                                "void"), 715);
    }

    /**
     * Sends "fave_change" to Dart with product_id as a long and new_fave; no result callback is
     * attached, and nothing is sent before the channel exists.
     */
    public void notifyFaveChanged(long carId, int newFave) {
        if(channel != null){
            Map<String, Object> info = new HashMap<>();
            info.put("product_id", carId);
            info.put("new_fave", newFave);

            channel.invokeMethod("fave_change", info);
        }
    }

    // The login check aspect runs first; the body is showProductPopup, called through the closure.
    @CheckIfLoginAndLoginAndBackToContinue
    private void faveProduct(String productId) {
        try {
            // Builds the runtime join point with this instance as both this and target and the
            // product string as its only argument.
            JoinPoint joinPoint = Factory.makeJP(faveProductJoinPoint, this, this, productId);
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, productId, joinPoint};
            // The args array carries the instance, the argument and the join point; the invoker
            // links them into a closure that the aspect runs when it lets the call continue.
            aspectOf.beforeJoinPoint(new FlutterGeneratorYInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable without wrapping it, so a checked exception from
            // the aspect or the closure reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // The login check aspect runs first; the body is shareWithTracking, called through the closure.
    @CheckIfLoginAndLoginAndBackToContinue
    private void showShareDialog(Context context, String pageName, String pageId) {
        try {
            // The join point records the three arguments in declaration order, matching the
            // signature built in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(showShareDialogJoinPoint, this, this, new Object[]{context, pageName, pageId});
            DoCheckIfLoginBeforeAspect aspectOf = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, context, pageName, pageId, joinPoint};
            // Same pattern as faveProduct; the closure ends in shareWithTracking with these
            // arguments.
            aspectOf.beforeJoinPoint(new FlutterGeneratorMInvoker(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Derives all three tracking names from the page name; for "home" they are "home_top_share",
     * "home-top-share-001" and "home_share_btn".
     */
    private void trackTopShareClick(final CartHost host, final String pageFunName) {
        String tabName = String.format("%s_top_share", pageFunName);
        String eventId = String.format("%s-top-share-001",pageFunName);
        String eventName = String.format("%s_share_btn", pageFunName);

        TrackClickBean trackClickBean = new TrackClickBean(host, tabName, eventId, eventName);
        TrackDispatcher.trackClick(trackClickBean);
    }

    /**
     * The event id strips "_share_" from the target's stat key; for page "home" and stat key
     * "_share_x" the id is "home-share-x-001" and the event name is "home_share_x".
     */
    private static void trackShareClick(String pageFunName, CartHost host,
                                        CustomShareUtil.ShareTarget shareTarget) {
        String tabName = String.format("%s_share_popup",
                pageFunName);
        String eventId = String.format("%s-share-%s-001", pageFunName,
                shareTarget.statKey.replaceAll("_share_", ""));
        String eventName = pageFunName + shareTarget.statKey;

        TrackDispatcher.trackClick(new TrackClickBean(
                host, tabName, eventId, eventName));
    }

    /**
     * Shares only when the context is a CartHost; the listener tracks each share target the user
     * picks, and the top share click is tracked right after the share sheet is requested.
     */
    static final void shareWithTracking(FlutterGenerator thiz, Context context, String pageFunName, String pageId, JoinPoint joinPoint) {
        CartHost host = null;
        if (context instanceof CartHost) {
            host = (CartHost) context;
        }

        if (host != null) {
            // A separate final copy is needed because host is reassigned above, and the lambda may
            // only capture an effectively final variable.
            CartHost finalHost = host;
            CustomShareUtil.ShareTargetListener convertedVisitor = shareTarget -> trackShareClick(pageFunName, finalHost, shareTarget);
            // The second argument is the page name taken from page_name and the fourth is the page
            // id, defaulting to "0".
            ShareHelper.INSTANCE.shareWithExtra(host, pageFunName, (String)null, pageId, convertedVisitor,null);

            thiz.trackTopShareClick(host, pageFunName);
        }
    }

    /**
     * Parses the string passed to fave_product as ProductPojo JSON and toggles its favourite state
     * on the top activity; parse or toggle failures are only printed.
     */
    static final void showProductPopup(FlutterGenerator thiz, String data, JoinPoint joinPoint) {
        if (!TopActUtil.isTopActivityCanUse()) {
            return;
        }

        try {
            ProductPojo productPojo = GsonUtils.GSON.fromJson(data, ProductPojo.class);
            FlutterFavoriteToggler.getInstance().toggleFavorite(TopActUtil.getTopActivity(), productPojo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unchecked cast lets a checked Throwable be thrown without declaring it; the method never
     * returns, and the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
