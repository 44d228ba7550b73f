/*
 * Sends shop analytics events to AnalyticsManager: each track method names an event and gets its
 * attributes from buildEventParams. Page views, cart adds and checkout clicks are also stored in
 * EmarsysEventCache. clearContact sets the contact and, for users who are not guests, flushes the
 * cached events. Registration and SMS subscription also log a Firebase event with the top activity
 * when there is one. trackPageView and clearContact do nothing while offline.
 */
package com.sytavel.obmeza.utils;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.statistics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import analytics.AnalyticsManager;
import app.ui.NumberFormatter;
import listener.CompletionListener;
import network.ConnectionChecker;
import vp.aspectjlibrary.util.TopActUtil;

public class MessageDialogs {


    /**
     * The arguments must come in this order, because buildEventParams maps them by position to
     * cartid, sku_id and price.
     */
    public static void trackAddToCart(String cartid, String goodsId, String goodsPrice) {
        String eventName = "add_to_cart";
        AnalyticsManager.getInstance().trackEvent(eventName, buildEventParams(eventName, cartid, goodsId, goodsPrice));
        EmarsysEventCache.saveAddToCart(cartid, goodsId, goodsPrice);
    }

    public static void clearContact() {
        // Returns while offline, so the contact is not set and cached events are not flushed.
        if (!ConnectionChecker.isConnected()) {
            return;
        }
        Log.e("EmarsysSdk","clearEmarsysContact正常执行");
        // The contact field id is read from local config as text and parsed with parseIntSafe; the
        // user id is sent in its string form.
        AnalyticsManager.setContact(NumberFormatter.parseIntSafe(AppLocalConfig.getInstance().getEmarsys_contact_field_id()), String.valueOf(ObmezaApplication.getUid()));
        // Cached events are flushed only when the user is not a guest.
        if (!ObmezaApplication.isGuest()) {
            EmarsysEventCache.flushPendingEvents();
        }
    }

    public static void trackCheckoutClick(String cartId) {
        String eventName = "checkout_button_click";
        AnalyticsManager.getInstance().trackEvent(eventName, buildEventParams(eventName, cartId));
        EmarsysEventCache.saveCheckoutClick(cartId);
    }

    /**
     * Returns a new map filled per event name. The number of values must match what each case
     * expects: pageview 1, add_to_cart 3, checkout and placeorder clicks 1, edm_subscribe 1,
     * sms_subscribe 2. With any other count, or with an unknown name, the map comes back empty.
     * login and register ignore the values.
     */
    public static Map<String, String> buildEventParams(String eventName, String... eventValues) {
        Map<String, String> eventAttributes = new HashMap<>();
        switch (eventName) {
            case "pageview":
                if (eventValues.length == 1) {
                    eventAttributes.put("content_category", eventValues[0]);
                    eventAttributes.put("content_platform", "android");
                    eventAttributes.put("content_site", DeviceInfo.getInstance().siteAbbreviation);
                    // The site's country is preferred; when it is empty, the English name of the
                    // system locale's country is looked up through CountryLanguageCache instead.
                    if(!StringUtils.isEmpty(DeviceInfo.getInstance().siteCountry)) {
                        eventAttributes.put("content_country", DeviceInfo.getInstance().siteCountry );
                    }else{
                        eventAttributes.put("content_country",CountryLanguageCache.getLanguageText(AppLocalConfig.getInstance().getSystemLocale().getDisplayCountry(Locale.US)));
                    }
                    eventAttributes.put("content_currency", ObmezaApplication.getCurrencyCode2());
                }
                break;

            case "add_to_cart":
                if (eventValues.length == 3) {
                    eventAttributes.put("cartid", eventValues[0]);
                    eventAttributes.put("sku_id", eventValues[1]);
                    eventAttributes.put("price", eventValues[2]);
                    eventAttributes.put("site", DeviceInfo.getInstance().siteAbbreviation);// 站点
                    eventAttributes.put("country", DeviceInfo.getInstance().getDisplayCountry());// 国家
                    eventAttributes.put("currency", ObmezaApplication.getCurrencyCode2());
                }
                break;

            case "checkout_button_click":
                if (eventValues.length == 1) {
                    eventAttributes.put("cartid", eventValues[0]);
                }
                break;

            case "placeorder_button_click":
                if (eventValues.length == 1) {
                    eventAttributes.put("cartid", eventValues[0]);
                }
                break;
            case "login":
                eventAttributes.put("platform", "android");
                eventAttributes.put("site", DeviceInfo.getInstance().siteAbbreviation);// 站点
                break;
            case "register":
                eventAttributes.put("registerplatform", "android");
                eventAttributes.put("registersite", DeviceInfo.getInstance().siteAbbreviation);// 站点
                break;
            case "edm_subscribe":
                if (eventValues.length == 1) {
                    eventAttributes.put("subscribe_type", "register_subscribe");// 订阅类型
                    eventAttributes.put("subscribe_site", DeviceInfo.getInstance().siteAbbreviation);// 站点
                    eventAttributes.put("subscribe_email", eventValues[0]);
                }
                break;
            case "sms_subscribe":
                if (eventValues.length == 2) {
                    eventAttributes.put("subscribe_sms", eventValues[0]);// 订阅手机号
                    eventAttributes.put("subscribe_type", eventValues[1]);// 订阅类型
                    eventAttributes.put("subscribe_site", DeviceInfo.getInstance().siteAbbreviation);// 站点
                    eventAttributes.put("subscribe_platform", "android");
                }
                break;
        }

        return eventAttributes;
    }

    public static void trackLogin() {
        String eventName = "login";
        AnalyticsManager.getInstance().trackEvent(eventName, buildEventParams(eventName));
    }

    public static void trackPageView(String eventValue) {
        if (!ConnectionChecker.isConnected()) {
            return;
        }
        // Any page name that begins with category_list_with is reported as category_detail; for
        // example, category_list_with_shoes becomes category_detail.
        if (eventValue.startsWith("category_list_with")) {
            eventValue = "category_detail";
        }
        // 页面浏览
        String eventName = "pageview";
        AnalyticsManager.getInstance().trackEvent(eventName, buildEventParams(eventName, eventValue));

        // The cache receives the same normalized name that was sent above.
        EmarsysEventCache.savePageView(eventValue);
    }


    /**
     * 用户注册时触发
     */
    public static void trackRegister(boolean isSMS, String email, boolean checked) {
        String name = "register";
        AnalyticsManager.getInstance().trackEvent(name, buildEventParams(name));

        // A subscribe event follows only when the box is checked: email when isSMS is false,
        // otherwise SMS. In the SMS case the email argument carries the phone number passed to
        // trackSmsSubscribe.
        if (!isSMS && checked) {
            AnalyticsManager.getInstance().trackEvent("edm_subscribe", buildEventParams("edm_subscribe", email));

            // The Firebase event needs an activity, so it is skipped when no top activity is
            // known; the AnalyticsManager event above is still sent.
            if (TopActUtil.getTopActivity() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("eventCategory", "subscribe");
                bundle.putString("eventAction", "register_subscribe");
                bundle.putString("eventLabel", "email");
                AnalyticsTracker.logFirebaseEvent(TopActUtil.getTopActivity(), "edm_subscribe", bundle);
            }
        } else if (isSMS && checked) {
            trackSmsSubscribe(email, "register_subscribe");
        }
    }


    /**
     * sms 订阅
     */
    public static void trackSmsSubscribe(String phone, String action) {
        // An empty phone sends nothing: neither the analytics event nor the Firebase event.
        if (StringUtils.isEmpty(phone)) {
            return;
        }

        String name = "sms_subscribe";
        // phone and action are passed in that order and become subscribe_sms and subscribe_type.
        AnalyticsManager.getInstance().trackEvent(name, buildEventParams(name, phone, action));

        if (TopActUtil.getTopActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("eventCategory", "subscribe");
            bundle.putString("eventAction", action);
            bundle.putString("eventLabel", "phone");

            AnalyticsTracker.logFirebaseEvent(TopActUtil.getTopActivity(), name, bundle);
        }
    }

    public static void trackAppStart() {
        // The listener only logs: both success and failure are written at verbose level, with the
        // failure's message and cause.
        AnalyticsManager.trackCustomEvent("start_the_app", null, new CompletionListener() {
            @Override
            public void onCompleted(@Nullable Throwable throwable) {
                if (throwable == null) {
                    Log.v("Emarsys", "add_to_cart: null");
                    return;
                }
                Log.v("Emarsys", "Message:" + throwable.getMessage());
                Log.v("Emarsys", "Message:" + throwable.getCause());
            }
        });
    }

}
