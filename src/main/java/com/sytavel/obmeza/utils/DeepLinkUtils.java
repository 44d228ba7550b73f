/*
 * Parses and routes deep links on the obmeza scheme, and copies tracking values from incoming
 * links into AppLocalConfig. parseUrl and parseObmezaUri turn a link into a DeepLinkData that
 * keeps the action query key apart from the other query params; getUrlParam, getTargetPage and
 * getTargetUrl read that result. The handle methods pass actions on to Routing, and
 * convertBranchLink rewrites a link that contains the branchlink marker. applyDeepLinkData and
 * applyTrackingParams store channel, ad link id, external id and psid values, taken either from an
 * AppsFlyer DeepLink or from a URI's query.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api2.ApiServices;
import callback.Callback2;

import com.appsflyer.deeplink.DeepLink;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.route.ActivityDummy;
import com.sytavel.obmeza.core.route.Routing;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * depth link utils
 */

public class DeepLinkUtils {
    /**
     * 是否为branchlink链接
     */
    public static boolean isBranchLink(String deepLink) {
        // A plain substring test: the marker may appear anywhere, whether in the host, path or
        // query.
        return !TextUtils.isEmpty(deepLink) && deepLink.contains("branchlink");
    }

    /**
     * 取patpat链接中指定参数的值
     */
    public static String getUrlParam(String url, String key) {
        // Returns an empty string for an unparseable or non-obmeza link or for a missing key; a
        // key present with a null value gives null.
        DeepLinkData data = parseUrl(url);
        if (data == null) {
            return "";
        }
        if (data.params.containsKey(key)) {
            return data.params.get(key);
        }
        return "";
    }

    /**
     * 解析出branch path链接
     */
    public static String convertBranchLink(String deepLink) {
        // Needs branchlink to appear after at least one character, or substring(0, index - 1)
        // throws. One character on each side of the marker is dropped: a/branchlink/b gives extras
        // b and path a, and the result is b?$deeplink_path=a.
        int index = deepLink.indexOf("branchlink");
        int start_index = index + "branchlink".length();
        String extras = deepLink.substring(start_index + 1);
        String deepLinkPath = deepLink.substring(0, index - 1);
        StringBuilder stringBuilder = new StringBuilder(extras);
        // "?" is added only when the extras have none, and "&" when they already hold a query
        // that does not end in "?".
        if (!extras.contains("?")) {
            stringBuilder.append("?");
        } else if (!extras.endsWith("?")) {
            stringBuilder.append("&");
        }
        try {
            // The part before the marker is URL-encoded as UTF-8 so that its own ? and & do not
            // split the new query.
            String encode = URLEncoder.encode(deepLinkPath, "utf-8");
            stringBuilder.append("$deeplink_path").append("=").append(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 是否为app.link链接
     */
    public static boolean isAppLink(String deepLink) {
        return !TextUtils.isEmpty(deepLink) && deepLink.contains("app.link");
    }

    /**
     * handel obmeza schema link
     */
    public static boolean navigate(Context context, String deepLink_url) {
        // Only asks Routing whether the link can be handled and returns that boolean unchanged.
        if (Routing.canHandleUri(deepLink_url)) {
            return true;
        }
        return false;
    }

    /**
     * handel no params action
     */
    public static boolean handleAction(Context context, String action) {
        Log.e("abcds", "handleAction " + action + "Context name" + context.getClass().getName());
        // Empty strings are passed for the id, title and last argument, since this action carries
        // no params.
        return Routing.handleAction(context, action, "", "", "");
    }

    /**
     * handel params action
     */
    public static boolean handleActionWithParams(Context context, String url, String id, String title) {
        return Routing.handleAction(context, url, id, title, "");
    }

    /**
     * 需要传递一个jsonObject作为参数时走这里
     */
    public static boolean handleActionWithJson(Context context, String url, String id, String title, JSONObject jsonObject) {
        Log.e("HomeActivity", "handleAction: " + url);
        return Routing.handleActionWithObject(context, url, id, title, "", jsonObject);
    }

    /**
     * Returns null for a null URI or any scheme other than "obmeza". An opaque URI such as
     * obmeza:home gives an empty result with a null action and no params.
     */
    @Nullable
    public static DeepLinkData parseObmezaUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        boolean sdsd = "obmeza".equals(uri.getScheme());
        if (!sdsd) {
            return null;
        }
        DeepLinkData deepLinkData = new DeepLinkData();
        if (uri.isOpaque()) { // obmeza:home
            return deepLinkData;
        }

        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            if (key.equals("action")) {
                deepLinkData.action = value;
            } else {
                deepLinkData.params.put(key, value);
                deepLinkData.hasParams = true;
            }
        }

        // When isEnCode is "true" in any letter case, url is replaced by its Base64-decoded text;
        // a missing or undecodable url is left as it is.
        // The bytes become a String in the platform default charset.
        String encodedUrl = deepLinkData.params.get("url");
        if (encodedUrl != null && deepLinkData.params.get("isEnCode") != null &&
                deepLinkData.params.get("isEnCode").equalsIgnoreCase("true")) {
            try {
                deepLinkData.params.put("url", new String(Base64.decode(encodedUrl, Base64.DEFAULT)));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        deepLinkData.logUrl(uri.toString());

        return deepLinkData;
    }

    public static DeepLinkData parseUrl(String url) {
        if (Util.isNullString(url)) {
            return null;
        }
        url = url.trim();
        if (!url.startsWith("obmeza")) {
            return null;
        }

        return parseObmezaUri(Uri.parse(url));
    }

    public static String getTargetPage(Uri uri) {
        if (uri == null) {
            return "home";
        }

        DeepLinkData data = parseObmezaUri(uri);
        if (data == null) {
            return "home";
        }

        // Actions match case-insensitively against the ActivityDummy names. Only three actions get
        // their own page name; any other action, or none, maps to home.
        if (ActivityDummy.product_detail.name().equalsIgnoreCase(data.action)) {//商品详情
            return "product_detail";
        } else if (ActivityDummy.custom_activity.name().equalsIgnoreCase(data.action)) {//自定义活动
            return "custom_activity";
        } else if (ActivityDummy.category_detail.name().equalsIgnoreCase(data.action)) {//商品分类列表
            return "category_detail";
        } else if (ActivityDummy.newcomer_activity.name().equalsIgnoreCase(data.action)) {//新手礼包
            return "home";
        } else if (ActivityDummy.topicDetail.name().equalsIgnoreCase(data.action)) {    // 话题详情
            return "home";
        } else if (ActivityDummy.post_life.name().equalsIgnoreCase(data.action)) {    // post详情
            return "home";
        } else {
            return "home";
        }
    }

    public static String getTargetUrl(Uri uri) {
        if (uri == null) {
            return "obmeza://home";
        }

        DeepLinkData data = parseObmezaUri(uri);
        if (data == null) {
            return "obmeza://home";
        }

        // Ids are appended as read from params, so a missing product_id or activity_id becomes the
        // text null in the URL. For a category, subcategory_id wins whenever its key is present.
        if (ActivityDummy.product_detail.name().equalsIgnoreCase(data.action)) {//商品详情
            return "obmeza://product_detail/" + data.params.get("product_id");
        } else if (ActivityDummy.custom_activity.name().equalsIgnoreCase(data.action)) {//自定义活动
            return "obmeza://custom/event_detail/" + data.params.get("activity_id");
        } else if (ActivityDummy.category_detail.name().equalsIgnoreCase(data.action)) {//商品分类列表
            return "obmeza://category/" + (data.params.containsKey("subcategory_id") ? data.params.get("subcategory_id") : data.params.get("category_id"));
        } else if (ActivityDummy.newcomer_activity.name().equalsIgnoreCase(data.action)) {//新手礼包
            return "obmeza://custom/newcomer_detail";
        } else if (ActivityDummy.topicDetail.name().equalsIgnoreCase(data.action)) {    // 话题详情
            return "obmeza://life/event/toplist";
        } else if (ActivityDummy.post_life.name().equalsIgnoreCase(data.action)) {    // post详情
            return "obmeza://life/featured";
        } else {
            return "obmeza://home";
        }
    }

    /**
     * 解析query参数
     */
    public static DeepLinkData parseQuery(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        DeepLinkData deepLinkData = new DeepLinkData();
        path = path.trim();
        Uri uri = Uri.parse(path);
        // An opaque link, or one with no ?, gives an empty result rather than null.
        if (uri.isOpaque()) {
            return deepLinkData;
        }
        String[] s = path.split("\\?", 2);
        if (s.length != 2) {
            return deepLinkData;
        }
        String[] params = null;
        try {
            params = s[1].split("&");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (params == null) {
            return deepLinkData;
        }

        for (String param : params) {
            String[] kv = param.split("=", 2);
            if (kv.length == 2) {
                try {
                    // A pair whose decoding throws is skipped, and the remaining pairs are still
                    // read.
                    deepLinkData.params.put(URLDecoder.decode(kv[0], "utf-8"), URLDecoder.decode(kv[1], "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return deepLinkData;
    }

    public static HashMap<String, String> getQueryParams(Uri uri) {
        HashMap<String, String> params = new HashMap<>();
        // Never returns null: a null or opaque URI gives an empty map.
        if (uri == null || uri.isOpaque()) {
            return params;
        }

        for (String key : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(key);
            params.put(key, value);
        }
        return params;
    }

    /**
     * 提交 social id 和 psid
     */
    private static void reportPsid(String psid) {
        // Sends the stored social id together with the psid; the response and any error are
        // ignored.
        ApiServices.getAccountService().setPsid(AppLocalConfig.getInstance().getSocialId(), psid)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<String>(ObmezaApplication.getInstance()) {
                    @Override
                    public void onResponse(String response) {
                    }

                    @Override
                    public void onErrors(Throwable e) {

                    }
                });
    }

    /**
     * deepLink应用过程中出现的数据存储
     *
     * @param deepLink 深度链接
     */
    @NonNull
    public static String applyDeepLinkData(DeepLink deepLink) {
        // Stays empty unless the click event carries adlk_id. Callers therefore get an empty
        // string for a null link, a missing click event or a missing ad id.
        String adlk_id = "";
        if (null != deepLink && deepLink.getClickEvent() != null) {
            // The click-event channel is written after the media source, so it wins when both are
            // present.
            if (!TextUtils.isEmpty((deepLink.getMediaSource()))) {//渠道
                AppLocalConfig.getInstance().setChannel(deepLink.getMediaSource());
            }

            if (!TextUtils.isEmpty(deepLink.getClickEvent().optString("channel"))) {//渠道
                AppLocalConfig.getInstance().setChannel(deepLink.getClickEvent().optString("channel"));
            }
            // Saving a new ad link id also clears the stored ym click id.
            if (!TextUtils.isEmpty(deepLink.getClickEvent().optString("adlk_id"))) {//广告id
                adlk_id = deepLink.getClickEvent().optString("adlk_id");
                AppLocalConfig.getInstance().setAdLinkId(adlk_id);
                //清除原有的ymclick_id
                AppLocalConfig.getInstance().setYmClickId("");
            }
            if (!TextUtils.isEmpty(deepLink.getClickEvent().optString("ex_id"))) {//第三方广告id
                AppLocalConfig.getInstance().setExId(deepLink.getClickEvent().optString("ex_id"));
            }
        }
        return adlk_id;
    }

    /**
     * 将从deepLink中获取到的数据存储
     *
     * @param uri deepLink 路径
     */
    @NonNull
    public static HashMap<String, String> applyTrackingParams(Uri uri) {
        // Follows the same order as applyDeepLinkData, so channel overrides media_source; every
        // query param read is returned.
        HashMap<String, String> queryParams = getQueryParams(uri);
        if (!TextUtils.isEmpty(queryParams.get("media_source"))) {//渠道
            AppLocalConfig.getInstance().setChannel(queryParams.get("media_source"));
        }
        if (!TextUtils.isEmpty(queryParams.get("channel"))) {//渠道
            AppLocalConfig.getInstance().setChannel(queryParams.get("channel"));
        }
        if (!TextUtils.isEmpty(queryParams.get("adlk_id"))) {//广告id
            String finalQueryParams = queryParams.get("adlk_id");
            // The ym click id from the same query is kept only when the callback reports a ym utm
            // source, and that case also sends a trackYeahTargeter event. Otherwise the stored id
            // is cleared.
            AppLocalConfig.getInstance().setAdLinkId(finalQueryParams, new Callback2<String>() {
                @Override
                public void onCall(String utmSource) {
                    if (AppLocalConfig.getInstance().isYmUtmSource(utmSource)) {
                        AppLocalConfig.getInstance().setYmClickId(queryParams.get("ym_click_id"));
                        AnalyticsTracker.trackYeahTargeter("401", null, null);
                    } else {
                        AppLocalConfig.getInstance().setYmClickId("");
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(queryParams.get("ex_id"))) {//第三方广告id
            AppLocalConfig.getInstance().setExId(queryParams.get("ex_id"));
        }
        // The psid is always stored, but it is reported to the server only when the logged-in
        // user's login type is facebook.
        if (!TextUtils.isEmpty(queryParams.get("psid"))) {
            AppLocalConfig.getInstance().setmPsid(queryParams.get("psid"));
            if ("facebook".equals(ObmezaApplication.getLoginResponse().getUserInfo().login_type)) {
                reportPsid(queryParams.get("psid"));
            }
        }
        return queryParams;
    }


    /**
     * Holds one parsed link with action kept out of params. parseObmezaUri sets hasParams when it
     * sees any other query key.
     */
    public static final class DeepLinkData {
        public boolean hasParams;
        public String action; // url params中不会存在这参数
        public final HashMap<String, String> params = new HashMap<>();

        public void logUrl(String url) {
            trackEvent(url, params);
        }

        public static void trackEvent(String url, HashMap<String, String> params) {
        }
    }
}
