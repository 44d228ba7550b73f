/*
 * Attaches a cart badge to a given anchor view and sets its count from the shopping_cart_record in
 * the login response held by ObmezaApplication. The constructor creates the badge and sends the
 * cart and search tracking keys, using the tracker's page name as a prefix. refresh is the only
 * update path; it re-reads the count on every call.
 */
package com.sytavel.obmeza.ui.home_new.utils;

import android.content.Context;
import android.view.View;

import com.selvenor.view.badgeview.BadgeView;
import com.sytavel.obmeza.core.ObmezaApplication;

import app.track.EventTracker;

import page.PageUri;

public class HomeTopBadgeHelper {
    private EventTracker eventTracker;
    private PageUri pageInfo;
    private BadgeView cartBadge;
    private View anchorView;
    private Context context;

    public HomeTopBadgeHelper(final View anchorView, EventTracker baseHost) {
        this.eventTracker = baseHost;
        if (baseHost != null) pageInfo = baseHost.getTracker();
        this.anchorView = anchorView;
        this.context = anchorView.getContext();
        initBadges();
    }

    private void initBadges() {
        // The null check stops the badge from being created twice.
        if (cartBadge == null) {
            cartBadge = new BadgeView(context);
            cartBadge.setTargetView(anchorView);
        }
        registerTopKeys();
    }

    private void registerTopKeys() {
        // Without a tracker, no keys are sent, but the badge has already been created and still
        // works.
        if (eventTracker == null) return;
        String prefix = eventTracker.getTracker().getPageName();

        // For a page name of "home", this sends "home_top_cart" with tid "home-top-cart-001"; the
        // third argument is fixed whatever the prefix.
        eventTracker.trackEventWithTid(String.format("%s_top_cart", prefix), String.format("%s-top-cart-001", prefix), "home-top-cart-001");

        eventTracker.trackEventWithTid(String.format("%s_top_search", prefix), String.format("%s-top-search-001", prefix), "home-top-search-001");
    }

    public void refresh() {
        updateCartBadge();
    }

    public void updateCartBadge() {
        if (cartBadge != null) {
            // The count is read fresh on each call, so the badge reflects the login response at
            // the moment of refresh.
            int num = ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record;
            cartBadge.setBadgeCount(num);
        }
    }

}
