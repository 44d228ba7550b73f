/*
 * Shows an order's "add more items" banner with a live countdown, and opens the order confirmation
 * screen for the bound sku when tapped. bind works out the time left from the countdown's ending
 * timestamp. If the countdown is null or already past, it hides the layout. Otherwise it registers
 * a CountdownTicker with the CountdownManager under a per-binding tag. The ticker rewrites the
 * label on every refresh and hides the layout once time runs out. Each rebind or cancelCountdown
 * removes tasks under the current tag, so old tickers stop updating these views.
 */
package com.sytavel.obmeza.ui.orderdetail.holder;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ui.NumberFormatter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderDetailResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity;
import com.sytavel.obmeza.utils.CountdownManager;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.TimedKeyedItem;

import java.lang.ref.WeakReference;

/**
 * description: 添加更多商品倒计时
 */

public class AddMoreSkuCountdown {
    private final ConstraintLayout layout;
    private final TextView skuLabel;
    private final TextView countdownView;
    private final String keyPrefix;
    /**
     * Manager from CountdownManager.getInstance that runs the tickers; tasks are added and removed
     * by their string tag.
     */
    private CountdownManager countdownManager;

    private String sku;
    private OrderDetailResponse.Countdown countdown;
    /**
     * Tag of the ticker registered by the latest bind; null until bind is first called.
     */
    private String timerKey;

    public AddMoreSkuCountdown(ConstraintLayout layout, String prefix) {
        this.layout = layout;
        this.skuLabel = layout.findViewById(R.id.add_more_sku_label);
        this.countdownView = layout.findViewById(R.id.add_more_sku_countdown);
        this.keyPrefix = prefix;
        countdownManager = CountdownManager.getInstance(ObmezaApplication.threadPool);

        layout.setOnClickListener(v -> {
            openAddItems(layout, v);
        });
    }

    private void openAddItems(ConstraintLayout layout, View v) {
        // OrderConfirmationActivity.start needs an Activity, so a non-Activity context (for
        // example a wrapper) makes the tap do nothing.
        if (!(layout.getContext() instanceof Activity)) {
            return;
        }
        long skuLong = NumberFormatter.parseLongSafe(sku);

        OrderConfirmationActivity.start(
                (Activity) layout.getContext(),
                skuLong,
                true,
                true,
                layout.getContext().getString(R.string.add_items),
                false,
                false);
    }

    private void removeTimer(String timerKey) {
        countdownManager.removeTasksByTag(timerKey);
    }

    /**
     * Removes tasks under the tag from the most recent bind, stopping its ticker from touching the
     * views.
     */
    public void cancelCountdown() {
        countdownManager.removeTasksByTag(timerKey);
    }

    public void bind(String sku, OrderDetailResponse.Countdown countdown) {
        // The new key may differ (another sku), so the previous binding's ticker is removed first
        // or it would keep writing into the same views.
        if (timerKey != null) removeTimer(timerKey);
        // For prefix "detail", sku "123" and hash 456, the key is "detail-123(456)"; the hash
        // keeps keys of two instances showing the same sku apart.
        timerKey = String.format("%s-%s(%s)", keyPrefix, sku, this.hashCode());
        this.sku = sku;
        this.countdown = countdown;
        if (countdown == null) {
            layout.setVisibility(View.GONE);
            removeTimer(timerKey);
            return;
        }

        layout.setVisibility(View.VISIBLE);

        // Remaining milliseconds: the normalized ending time minus now; zero or less means the
        // countdown has already ended.
        long validity = DateUtils2.normalizeTimestampPadded(countdown.ending_timestamp);
        validity -= System.currentTimeMillis();

        if (validity <= 0) {
            layout.setVisibility(View.GONE);
            removeTimer(timerKey);
        } else {
            // Clearing the tag before adding keeps a single ticker per key even when bind is
            // called repeatedly with the same sku.
            countdownManager.removeTasksByTag(timerKey);
            countdownManager.addTask(new CountdownTicker(timerKey, countdown.ending_timestamp, layout, countdownView));
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ticker holding only weak references, so a task kept by the manager does not keep the views
     * or context alive; refresh receives the remaining time.
     */
    private final static class CountdownTicker extends TimedKeyedItem {
        private final WeakReference<TextView> textRef;
        private final WeakReference<Context> contextRef;
        private final WeakReference<View> viewRef;
        private final String goingText;

        public CountdownTicker(@NonNull String tag, long timeStamp, View view, TextView countdown) {
            super(tag, timeStamp);
            contextRef = new WeakReference<>(countdown.getContext());
            viewRef = new WeakReference<>(view);
            this.textRef = new WeakReference<>(countdown);
            this.goingText = countdown.getContext().getString(R.string.On_Going_ends_in);
        }

        @Override
        public void refresh(long newTime) {
            // At zero or below, the whole banner view is hidden instead of showing a countdown.
            if (newTime <= 0) {
                View view = viewRef.get();
                if (view == null) return;
                view.setVisibility(View.GONE);
                return;
            }

            Context context = contextRef.get();
            TextView countdownView = textRef.get();
            // If either reference has been cleared, this tick is skipped.
            if (context == null || countdownView == null) return;

            String text = DateUtils2.formatCountdownLabeled(context, newTime, false, false);

            String label = String.format("%s ", goingText);
            SpannableString text1 = new SpannableString(label + text);
            // The colour span starts at label.length(), so only the time after "<label> " is red;
            // with a label of length 8, characters 8 to the end are coloured.
            text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pat_red_1)), label.length(), text1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            countdownView.setText(text1);
        }
    }
}
