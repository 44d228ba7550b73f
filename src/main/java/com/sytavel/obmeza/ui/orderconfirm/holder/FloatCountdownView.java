/*
 * Shows a "flash sale ends in" countdown in a text view found by id in the passed item view. bind
 * derives a tag from the event id. For a past deadline it writes a static zero time. Otherwise it
 * replaces any task under that tag with a FloatCountdownTask in the shared CountdownManager. That
 * task repaints the text on each tick and removes itself once the remaining time drops below zero.
 * titleView serves only as a source of context and strings.
 */
package com.sytavel.obmeza.ui.orderconfirm.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.CountdownManager;
import com.sytavel.obmeza.utils.TimedKeyedItem;
import com.sytavel.obmeza.utils.DateUtils2;

import java.lang.ref.WeakReference;

public class FloatCountdownView {
    private final TextView titleView, countdownView;
    /**
     * Null until the first bind, so cancelCountdown called earlier passes a null tag to the
     * manager.
     */
    private String tag;

    private final CountdownManager countdownManager;

    public FloatCountdownView(ViewGroup itemView) {
        this.titleView = itemView.findViewById(R.id.title);
        this.countdownView = itemView.findViewById(R.id.countdown);

        this.countdownManager = CountdownManager.getInstance(ObmezaApplication.threadPool);
    }

    public void cancelCountdown() {
        countdownManager.removeTasksByTag(tag);
    }

    public void bind(long eventId, long deadline) {
        // Example: eventId 42 gives "COUNTDOWN_EVENT_PREFIX_FLOAT_COUNTDOWN-42". Two views bound
        // to the same event share one tag, so binding one removes the other's task.
        tag = String.format("%s-%s", "COUNTDOWN_EVENT_PREFIX_FLOAT_COUNTDOWN", eventId);
        final long t = DateUtils2.normalizeTimestampPadded(deadline);
        final long diff = t - System.currentTimeMillis();
        if(diff <= 0L) {
            String prefix = String.format("%s ", titleView.getContext().getString(R.string.flash_sale_ends_in));
            final SpannableString span = new SpannableString(prefix + "00:00:00");
            final ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(titleView.getContext(), R.color.pat_red_1));
            span.setSpan(colorSpan, prefix.length(), span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            countdownView.setText(span);
            return;
        }

        countdownManager.removeTasksByTag(tag);
        // The manager is handed to the task so the task can remove itself when the countdown ends.
        countdownManager.addTask(new FloatCountdownTask(tag, deadline, this.countdownView, this.countdownManager));
    }

    /**
     * Holds the context, view and manager weakly, so a pending task keeps none of them alive.
     */
    private static final class FloatCountdownTask extends TimedKeyedItem {
        private final WeakReference<Context> contextRef;
        private final WeakReference<TextView> textViewRef;
        private final WeakReference<CountdownManager> managerRef;

        public FloatCountdownTask(@NonNull String tag, long deadline, TextView textView, CountdownManager managerRef) {
            super(tag, deadline);
            this.contextRef = new WeakReference<>(textView.getContext());
            this.textViewRef = new WeakReference<>(textView);
            this.managerRef = new WeakReference<>(managerRef);
        }

        /**
         * Builds "<ends in text> <countdown>" and colours only the countdown part red, from
         * prefix.length() to the end.
         */
        private void setCountdownText(Context context, TextView textView, String countdownText) {
            String prefix = String.format("%s ", context.getString(R.string.flash_sale_ends_in));
            final SpannableString span = new SpannableString(prefix + countdownText);
            final ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pat_red_1));
            span.setSpan(colorSpan, prefix.length(), span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(span);
        }

        @Override
        public void refresh(long remaining) {
            // A remaining value of exactly 0 takes the else branch and is formatted normally.
            // Below zero, the zero time is written and the task removes itself. If the context,
            // view or manager is already gone, it returns without removing anything.
            if(remaining < 0) {
                final Context context = contextRef.get();
                final TextView textView = textViewRef.get();
                final CountdownManager manager = managerRef.get();
                if(context == null || textView == null || manager == null) return;

                setCountdownText(context, textView, "00:00:00");
                manager.removeTask(this);
            } else {
                final Context context = contextRef.get();
                final TextView textView = textViewRef.get();
                if(context == null || textView == null) return;

                String parts = DateUtils2.formatCountdownLabeled(context, remaining, false, false);
                setCountdownText(context, textView, parts);
            }
        }
    }
}
