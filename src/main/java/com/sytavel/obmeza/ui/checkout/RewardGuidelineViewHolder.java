/*
 * Drives a reward hint row made of a root view whose visibility is toggled, a text view whose
 * first number or a given substring is drawn in a fixed accent color, and an icon. The
 * CheckoutViews constructor wires the icon so that a click is debounced, logged through the
 * activity's EventTracker when the host is a BaseActivity, and opens rewardUrl in a message dialog
 * if one is set. The binding constructor hides the icon and adds no click handling.
 */
package com.sytavel.obmeza.ui.checkout;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.databinding.RewardIconTextBinding;
import com.sytavel.obmeza.dialog.MessageDialogs;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.track.EventTracker;
import app.track.TrackDispatcher;

public class RewardGuidelineViewHolder {
    private final EventTracker trackingHost;
    /**
     * Read at click time, not at construction, so it can be assigned any time after the holder is
     * built. A null or empty value makes a click only record the tap.
     */
    public String rewardUrl;

    private final View rootView;
    private final TextView rewardText;
    private final ImageView iconView;

    public RewardGuidelineViewHolder(CheckoutViews viewGetter) {
        this.rootView = viewGetter.getSubtotalView();
        this.rewardText = viewGetter.getTotalLabel();
        this.iconView = viewGetter.getIconView();
        EventTracker lHost = null;
        Context ctx = viewGetter.getRootView().getContext();
        if (ctx instanceof BaseActivity) {
           lHost = ((BaseActivity) ctx).getEventTracker();
        }
        trackingHost = lHost;
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debounce check comes first so a rapid double tap neither logs twice nor
                // opens two dialogs.
                if (Util.isDebouncedShort()) return;

                // Tracking runs before the URL check, so taps are logged even when there is
                // nothing to show.
                trackClick("checkout_reward_guidelines", "checkout-summary-reward-001");
                if (TextUtils.isEmpty(rewardUrl)) return;
                MessageDialogs.show(v.getContext(), rewardUrl, null);
            }
        });
    }

    /**
     * Skips logging without error when the context was not a BaseActivity and so no tracker was
     * found.
     */
    private void trackClick(String cmp, String spm) {
        if (trackingHost == null) return;
        TrackDispatcher.trackClick(new TrackClickBean(trackingHost.getTracker(), cmp, spm));
    }

    public void setHighlightedText(String text) {
        if (TextUtils.isEmpty(text)) return;

        // 高亮显示第一个数字
        Pattern pattern = Pattern.compile("[0-9]+(\\.[0-9]+)?");

        Matcher m = pattern.matcher(text);
        // Text with no digits is still shown, only without a span.
        if (!m.find()) { rewardText.setText(text); return; }
        int start = m.start();
        int end = m.end();

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan color = new ForegroundColorSpan(0xFFF1435A);
        spannableString.setSpan(color, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardText.setText(spannableString);
    }


    // 查询substring，并将其内容高亮显示
    public void highlightSubstring(String content, String substring){
        // An empty content leaves the previous text on screen, unlike an empty or absent
        // substring, which shows content without highlight.
        if (TextUtils.isEmpty(content) )return;
        if (TextUtils.isEmpty(substring)|| !content.contains(substring)){ rewardText.setText(content); return;}
        // Only the first occurrence is colored; content "Get 10 pts" with substring "10" gives a
        // span from 4 to 6.
        int start = content.indexOf(substring);
        int length = substring.length();
        int end = start + length;

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(0xFFF1435A), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardText.setText(spannableString);
    }

    public void setVisible(boolean visible){
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The icon is hidden and gets no listener, so rewardUrl has no effect for holders built this
     * way.
     */
    public RewardGuidelineViewHolder(RewardIconTextBinding binding){
        rootView = binding.rootLayout;
        rewardText = binding.rewardText;
        iconView = binding.rewardIcon;
        iconView.setVisibility(View.GONE);

        EventTracker lHost = null;
        Context ctx = binding.getRoot().getContext();
        if (ctx instanceof BaseActivity) {
            lHost = ((BaseActivity) ctx).getEventTracker();
        }
        trackingHost = lHost;
    }
}
