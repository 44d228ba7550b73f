package com.sytavel.obmeza.utils;

import android.content.Context;

import com.sytavel.obmeza.config.AppUserInfo;
import com.sytavel.obmeza.services.UserInfoRefresher;

/**
 * The cart count shown on cart icons lives in the login response's notice info (AppUserInfo).
 * These calls ask the server for it again, or reset it locally on sign-out. The int some callers
 * pass is a caller tag; the count always comes from the server.
 */
public class CartBadgeUtil {

    /** Refreshes every account count, the cart count among them. */
    public static void refresh(Context context) {
        UserInfoRefresher.refreshAllInfo(true);
    }

    public static void refresh(int source) {
        UserInfoRefresher.refreshAllInfo(true);
    }

    /** Refreshes the cart count only. */
    public static void requestCount() {
        UserInfoRefresher.refreshCartInfo();
    }

    public static void refreshBadge() {
        requestCount();
    }

    public static void refreshCartBadge(Context context) {
        requestCount();
    }

    public static void updateBadge(Context context) {
        requestCount();
    }

    public static void sync(Context context) {
        requestCount();
    }

    public static void update(int source) {
        requestCount();
    }

    public static void updateCartBadge(int source) {
        requestCount();
    }

    /** Shows an empty cart until the next refresh. */
    public static void clear() {
        AppUserInfo.getInstance().updateCartInfo(new AppUserInfo.UserCartInfo(0), true);
    }
}
