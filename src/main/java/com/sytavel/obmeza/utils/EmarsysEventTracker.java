package com.sytavel.obmeza.utils;

import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsManager;

/**
 * The app's events for the marketing-automation SDK (a stand-in here, {@link AnalyticsManager}).
 * A guest has no contact there yet, so a guest's page views, add-to-carts and checkout clicks are
 * buffered in {@link EmarsysEventCache} and replayed on sign-in; a signed-in user's go out at once.
 * Contact and config hand-over belong to the SDK's sign-in, which is not rebuilt: those calls do
 * nothing.
 */
public final class EmarsysEventTracker {

    private EmarsysEventTracker() {
    }

    /** The attributes of a custom event: the event's own value under its name. */
    public static Map<String, String> buildEventParams(String eventName, String info) {
        Map<String, String> params = new HashMap<>();
        params.put(eventName, info);
        return params;
    }

    public static Map<String, String> buildEventParams(String eventName, String info, String skuId, String price) {
        Map<String, String> params = buildEventParams(eventName, info);
        params.put("sku_id", skuId);
        params.put("price", price);
        return params;
    }

    public static void trackPageView(String pageName) {
        if (ObmezaApplication.isGuest()) {
            EmarsysEventCache.savePageView(pageName);
        } else {
            AnalyticsManager.getInstance().trackCustomEvent("pageview", buildEventParams("pageview", pageName));
        }
    }

    public static void trackAddToCart(String cartId, String skuId, String price) {
        if (ObmezaApplication.isGuest()) {
            EmarsysEventCache.saveAddToCart(cartId, skuId, price);
        } else {
            AnalyticsManager.getInstance().trackCustomEvent("add_to_cart", buildEventParams("add_to_cart", cartId, skuId, price));
        }
    }

    public static void trackAddToCart(String cartId, String skuId, double price) {
        trackAddToCart(cartId, skuId, String.valueOf(price));
    }

    public static void trackCheckoutClick(String cartId) {
        if (ObmezaApplication.isGuest()) {
            EmarsysEventCache.saveCheckoutClick(cartId);
        } else {
            AnalyticsManager.getInstance().trackCustomEvent("checkout_button_click", buildEventParams("checkout_button_click", cartId));
        }
    }

    /** After sign-in the buffered guest events are sent. */
    public static void trackLogin() {
        EmarsysEventCache.flushPendingEvents();
    }

    public static void trackRegister(boolean byPhone, String account, boolean optIn) {
        Map<String, String> params = buildEventParams("register", account);
        params.put("by_phone", String.valueOf(byPhone));
        params.put("opt_in", String.valueOf(optIn));
        AnalyticsManager.getInstance().trackCustomEvent("register", params);
    }

    public static void trackSmsSubscribe(String phone, String source) {
        Map<String, String> params = buildEventParams("sms_subscribe", phone);
        params.put("source", source);
        AnalyticsManager.getInstance().trackCustomEvent("sms_subscribe", params);
    }

    public static void trackAppStart() {
        AnalyticsManager.getInstance().trackCustomEvent("app_start", null);
    }

    public static void updateContact() {
    }

    public static void clearContact() {
    }

    public static void onConfigUpdated() {
    }
}
