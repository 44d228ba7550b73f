/*
 * Drives a search header through FlipperLayoutBinding: a ViewFlipper that cycles hot search words,
 * cart and notification badges, and a check-in icon. The constructor creates both badges and sends
 * the top-bar tracking keys once. refreshBadges then re-reads counts and check-in state from the
 * login response held by ObmezaApplication. setHotWords rebuilds the flipper's children and the
 * hotWords list so that list index i matches child i. This lets selectCurrentHotWord map the
 * displayed child back to its word and publish it globally.
 */
package com.sytavel.obmeza.ui.home_new.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selvenor.view.badgeview.BadgeView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.FlipperLayoutBinding;

import app.track.EventTracker;

import page.PageUri;

import java.util.ArrayList;
import java.util.Collections;

public class HomeSearchHeader {
    private FlipperLayoutBinding binding;
    private Context context;
    private EventTracker host;
    private PageUri pageInfo;
    private BadgeView notificationBadge;
    private BadgeView cartBadge;
    /**
     * This is null after the placeholder case or before any words are set. Otherwise it holds the
     * non-null words in the same order as the flipper's children.
     */
    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords;

    public HomeSearchHeader(FlipperLayoutBinding binding, EventTracker host) {
        this.host = host;
        if (host != null) pageInfo = host.getTracker();
        this.binding = binding;
        this.context = binding.container.getContext();
        initBadges();
    }

    /**
     * The null checks stop a badge from being created twice. Each badge is attached to its own
     * target view in bottomBar.
     */
    private void initBadges() {
        if (cartBadge == null) {
            cartBadge = new BadgeView(context);
            cartBadge.setTargetView(binding.bottomBar.cartTarget);
        }
        if (notificationBadge == null) {
            this.notificationBadge = new BadgeView(context);
            notificationBadge.setTargetView(binding.bottomBar.notificationTarget);
        }
        registerTopKeys();
    }

    private void registerTopKeys() {
        if (host == null) return;
        // The prefix is the tracker's page name. For "home", the cart key is "home_top_cart" and
        // its tid is "home-top-cart-001". The notification key does not use the prefix.
        String prefix = host.getTracker().getPageName();

        host.trackEventWithTid("home_top_notification", "home-top-notification-001", "home-top-notification-001");
        host.trackEventWithTid(String.format("%s_top_cart", prefix), String.format("%s-top-cart-001", prefix), "home-top-cart-001");
        // The check-in key is sent only when isCheckIn is not 1, and that value is read only once,
        // at construction.
        if (ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn != 1)
            host.trackEventWithTid("home_top_checkin", "home-top-checkin-001", "home-top-checkin-001");
        host.trackEventWithTid(String.format("%s_top_search", prefix), String.format("%s-top-search-001", prefix), "home-top-search-001");

    }

    /**
     * Maps the flipper's visible child to its hot word and stores both the word and the list in
     * ObmezaApplication. If there is no list, or the index is out of range, null is stored and
     * returned.
     */
    public SearchHotWordBean.SearchWordBean selectCurrentHotWord() {
        int current = getDisplayedIndex();
        SearchHotWordBean.SearchWordBean lastSearchWord = null;
        ArrayList<SearchHotWordBean.SearchWordBean> hotWords = getHotWords();
        // The bounds check turns a stale or placeholder index into null. For example, with 3 words
        // a displayed child of 3 yields null, and so does a null list.
        if (hotWords != null && current >= 0 && current < hotWords.size()) {
            lastSearchWord = hotWords.get(current);
        }

        // Both static fields are overwritten on every call, even with null, so a stale word from
        // an earlier page does not survive.
        ObmezaApplication.lastSearchWord = lastSearchWord;
        ObmezaApplication.searchWords = hotWords;
        return lastSearchWord;
    }

    public int getDisplayedIndex() {
        if (binding.viewFlipper != null) {
            return binding.viewFlipper.getDisplayedChild();
        }
        // -1 signals that no flipper exists; startHotWordFlipping treats it as "nothing to flip".
        return -1;
    }

    public ArrayList<SearchHotWordBean.SearchWordBean> getHotWords() {
        return hotWords;
    }

    public void refreshBadges() {
        updateCartBadge();
        updateNotificationBadge();
        updateCheckInIcon();
    }

    public void updateCartBadge() {
        if (cartBadge != null) {
            int num = ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record;
            cartBadge.setBadgeCount(num);
        }
    }

    public void updateCheckInIcon() {
        // Only a value of exactly 1 counts as checked in; any other value shows the unread icon.
        boolean isCheckedIn = ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn == 1;
        boolean isShowCheckIn = AppLocalConfig.getInstance().getIsShowCheckIn() == 1;
        if (isShowCheckIn) {
            binding.bottomBar.checkInView.setVisibility(View.VISIBLE);
            if (isCheckedIn)
                binding.bottomBar.checkInIcon.setImageResource(R.drawable.check_in_35);
            else binding.bottomBar.checkInIcon.setImageResource(R.drawable.check_in_unread_35);
        } else {
            // INVISIBLE keeps the view's layout space, so the neighbouring icons do not shift.
            binding.bottomBar.checkInView.setVisibility(View.INVISIBLE);
        }
    }

    public void updateNotificationBadge() {
        if (notificationBadge != null) {
            int notification = ObmezaApplication.getLoginResponse().getNoticeInfo().notification;
            notificationBadge.setBadgeCount(notification);
        }
    }

    public void setHotWords(SearchHotWordBean searchHotWordBean) {
        ViewFlipper viewFlipper = binding.viewFlipper;
        if (searchHotWordBean == null || searchHotWordBean.hot_words == null || searchHotWordBean.hot_words.isEmpty()) {
            // No hot words: show a single placeholder item
            viewFlipper.removeAllViews();
            // Because the root is non-null, inflate attaches the item to the throwaway
            // LinearLayout and returns that LinearLayout, which is what gets added to the flipper.
            View hotWordView = LayoutInflater.from(context).inflate(R.layout.home_item_hot_word, new LinearLayout(context));
            viewFlipper.addView(hotWordView);
            viewFlipper.stopFlipping();
            // A null list makes selectCurrentHotWord return null and makes startHotWordFlipping
            // stop, not start.
            hotWords = null;
            return;
        }
        viewFlipper.removeAllViews();
        // The list is copied and then stripped of nulls before any child is inflated, so indices
        // line up: [a, null, b] becomes [a, b] with children 0 and 1.
        hotWords = new ArrayList<>(searchHotWordBean.hot_words);
        hotWords.removeAll(Collections.singleton(null));
        for (int i = 0; i < hotWords.size(); i++) {
            SearchHotWordBean.SearchWordBean hotWord = hotWords.get(i);
            if (hotWord == null) continue;
            View hotWordView = LayoutInflater.from(context).inflate(R.layout.home_item_hot_word, new LinearLayout(context));
            TextView textView = hotWordView.findViewById(R.id.hot_word_title);
            textView.setText(hotWord.getWord());
            viewFlipper.addView(hotWordView);
        }
        // Auto-start makes the flipper resume on its own when it is re-attached to a window.
        viewFlipper.setAutoStart(true);
        viewFlipper.startFlipping();
    }

    public void startHotWordFlipping() {
        int index = getDisplayedIndex();
        ViewFlipper viewFlipper = binding.viewFlipper;

        // This also covers the placeholder state, where the flipper has one child but hotWords is
        // null.
        if (index == -1 || hotWords == null || hotWords.size() <= 0) {
            viewFlipper.stopFlipping();
            return;
        }
        // Re-selecting the current child before setting the marquee animations makes flipping
        // resume from the word already shown.
        viewFlipper.setDisplayedChild(index);
        viewFlipper.setInAnimation(context, R.anim.anim_marquee_in);
        viewFlipper.setOutAnimation(context, R.anim.anim_marquee_out);
        viewFlipper.startFlipping();
    }

    public void stopHotWordFlipping() {
        ViewFlipper viewFlipper = binding.viewFlipper;

        viewFlipper.stopFlipping();
    }
}
