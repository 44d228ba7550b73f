/*
 * Runs a search header that lives inside RefreshListBinding3. Its hot-word ViewFlipper sits under
 * errorState, while the cart badge, notification badge and check-in icon sit under loadingState.
 * The constructor creates both badges once and sends the top-bar tracking keys. refreshBadges
 * re-reads counts and check-in state from the login response held by ObmezaApplication.
 * setHotWords fills the flipper and the hotWords list in a single pass, so list index i matches
 * child i. selectCurrentHotWord relies on this to turn the displayed child into a word, which it
 * publishes on ObmezaApplication.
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
import com.sytavel.obmeza.databinding.RefreshListBinding3;

import app.track.EventTracker;

import page.PageUri;

import java.util.ArrayList;

public class HomeSearchHeaderAlt {
    private RefreshListBinding3 binding;
    private Context context;
    private EventTracker host;
    private PageUri pageInfo;
    private BadgeView notificationBadge;
    private BadgeView cartBadge;
    /**
     * This is null after the placeholder case or before any words are set. Otherwise it holds only
     * non-null words, in flipper child order.
     */
    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords;

    public HomeSearchHeaderAlt(RefreshListBinding3 binding, EventTracker host) {
        this.host = host;
        if (host != null) pageInfo = host.getTracker();
        this.binding = binding;
        this.context = binding.container.getContext();
        initBadges();
    }

    /**
     * The null checks keep each badge single. The badges target the cart and notification views
     * under loadingState.
     */
    private void initBadges() {
        if (cartBadge == null) {
            cartBadge = new BadgeView(context);
            cartBadge.setTargetView(binding.loadingState.cartTarget);
        }
        if (notificationBadge == null) {
            this.notificationBadge = new BadgeView(context);
            notificationBadge.setTargetView(binding.loadingState.notificationTarget);
        }
        registerTopKeys();
    }

    private void registerTopKeys() {
        if (host == null) return;
        // The page name is the prefix for the cart and search keys. For "home", the search key is
        // "home_top_search" with tid "home-top-search-001".
        String prefix = host.getTracker().getPageName();

        host.trackEventWithTid("home_top_notification", "home-top-notification-001", "home-top-notification-001");
        host.trackEventWithTid(String.format("%s_top_cart", prefix), String.format("%s-top-cart-001", prefix), "home-top-cart-001");
        // The check-in key is sent only while isCheckIn is not 1, as read at construction time.
        if (ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn != 1)
            host.trackEventWithTid("home_top_checkin", "home-top-checkin-001", "home-top-checkin-001");
        host.trackEventWithTid(String.format("%s_top_search", prefix), String.format("%s-top-search-001", prefix), "home-top-search-001");

    }

    /**
     * Picks the word at the flipper's displayed index and writes it and the list to
     * ObmezaApplication. When the list is null or the index falls outside it, null is written and
     * returned.
     */
    public SearchHotWordBean.SearchWordBean selectCurrentHotWord() {
        int current = getDisplayedIndex();
        SearchHotWordBean.SearchWordBean lastSearchWord = null;
        ArrayList<SearchHotWordBean.SearchWordBean> hotWords = getHotWords();
        // The index must fall inside the list. For example, with 2 words, child 0 or 1 maps to a
        // word, while -1 or 2 gives null.
        if (hotWords != null && current >= 0 && current < hotWords.size()) {
            lastSearchWord = hotWords.get(current);
        }

        // Both static fields are always overwritten, so callers reading them see this header's
        // latest state even when it is null.
        ObmezaApplication.lastSearchWord = lastSearchWord;
        ObmezaApplication.searchWords = hotWords;
        return lastSearchWord;
    }

    public int getDisplayedIndex() {
        if (binding.errorState.hotWordFlipper != null) {
            return binding.errorState.hotWordFlipper.getDisplayedChild();
        }
        // -1 means there is no flipper; the start method then stops without starting.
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
        // Only exactly 1 counts as checked in; any other value gets the unread icon.
        boolean isCheckedIn = ObmezaApplication.getLoginResponse().getUserInfo().isCheckIn == 1;
        boolean isShowCheckIn = AppLocalConfig.getInstance().getIsShowCheckIn() == 1;
        if (isShowCheckIn) {
            binding.loadingState.checkInView.setVisibility(View.VISIBLE);
            if (isCheckedIn)
                binding.loadingState.checkInIcon.setImageResource(R.drawable.check_in_35);
            else
                binding.loadingState.checkInIcon.setImageResource(R.drawable.check_in_unread_35);
        } else {
            // INVISIBLE keeps the check-in slot's space so the icons around it stay in place.
            binding.loadingState.checkInView.setVisibility(View.INVISIBLE);
        }
    }

    public void updateNotificationBadge() {
        if (notificationBadge != null) {
            int notification = ObmezaApplication.getLoginResponse().getNoticeInfo().notification;
            notificationBadge.setBadgeCount(notification);
        }
    }

    public void setHotWords(SearchHotWordBean searchHotWordBean) {
        ViewFlipper viewFlipper = binding.errorState.hotWordFlipper;
        if (searchHotWordBean == null || searchHotWordBean.hot_words == null || searchHotWordBean.hot_words.isEmpty()) {
            // No hot words: show a single placeholder item
            viewFlipper.removeAllViews();
            // With a non-null root, inflate attaches the item to the new LinearLayout and returns
            // that wrapper, which is what the flipper receives.
            View hotWordView = LayoutInflater.from(context).inflate(R.layout.home_item_hot_word, new LinearLayout(context));
            viewFlipper.addView(hotWordView);
            viewFlipper.stopFlipping();
            // A null list makes later selections return null and keeps flipping stopped.
            hotWords = null;
            return;
        }
        viewFlipper.removeAllViews();
        // Words are appended only as their views are added, skipping nulls, so list and children
        // stay aligned: [a, null, b] yields words [a, b] and two children.
        hotWords = new ArrayList<>();
        for (int i = 0; i < searchHotWordBean.hot_words.size(); i++) {
            SearchHotWordBean.SearchWordBean hotWord = searchHotWordBean.hot_words.get(i);
            if (hotWord == null) continue;
            hotWords.add(hotWord);
            View hotWordView = LayoutInflater.from(context).inflate(R.layout.home_item_hot_word, new LinearLayout(context));
            TextView textView = hotWordView.findViewById(R.id.hot_word_title);
            textView.setText(hotWord.getWord());
            viewFlipper.addView(hotWordView);
        }
        // Auto-start lets the flipper resume by itself when its window is attached again.
        viewFlipper.setAutoStart(true);
        viewFlipper.startFlipping();
    }

    public void startHotWordFlipping() {
        int index = getDisplayedIndex();
        ViewFlipper viewFlipper = binding.errorState.hotWordFlipper;

        // The placeholder state has one child but a null list, and this check stops flipping for
        // it.
        if (index == -1 || hotWords == null || hotWords.size() <= 0) {
            viewFlipper.stopFlipping();
            return;
        }
        // The shown child is set before the marquee animations, so flipping continues from the
        // current word and does not jump.
        viewFlipper.setDisplayedChild(index);
        viewFlipper.setInAnimation(context, R.anim.anim_marquee_in);
        viewFlipper.setOutAnimation(context, R.anim.anim_marquee_out);
        viewFlipper.startFlipping();
    }

    public void stopHotWordFlipping() {
        ViewFlipper viewFlipper = binding.errorState.hotWordFlipper;

        viewFlipper.stopFlipping();
    }
}
