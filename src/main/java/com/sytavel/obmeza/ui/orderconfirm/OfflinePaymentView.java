/*
 * Renders offline payment info: a pay note, the total price and an optional link button. When the
 * note contains the "%@" placeholder, the placeholder is dropped and a countdown to expired_at is
 * shown after the note's text. A past deadline gets a static zero time at once. Otherwise a
 * PayNoteCountdownTask is registered with the shared CountdownManager under this instance's tag
 * and repaints the note on each tick. cancelCountdown removes the tasks under that tag.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderConfirmationResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.ActionTextBinding;
import com.sytavel.obmeza.utils.BigDecimalUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.CountdownManager;
import com.sytavel.obmeza.utils.TimedKeyedItem;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.Util;

import java.lang.ref.WeakReference;

public class OfflinePaymentView {
    /**
     * Keys this instance's countdown tasks in the shared manager so bind and cancelCountdown touch
     * only tasks registered from here.
     */
    private final String tag = OfflinePaymentView.class.getSimpleName() + hashCode();

    private final View root;
    private final TextView noteView, priceView;
    private final Button linkButton;
    private final CountdownManager countdownManager;

    public OfflinePaymentView(ActionTextBinding binding) {
        this.root = binding.getRoot();
        this.priceView = binding.totalPrice;
        this.noteView = binding.payNote;
        this.linkButton = binding.linkButton;
        this.countdownManager = CountdownManager.getInstance(ObmezaApplication.threadPool);
    }

    private void onLinkClick(final OrderConfirmationResponse.LinkInfo info, View view) {
        DeepLinkUtils.handleAction(linkButton.getContext(), info.url);
    }

    /**
     * Looks the manager up with a null pool and tolerates a null result rather than using the
     * field.
     */
    public void cancelCountdown() {
        final CountdownManager manager = CountdownManager.getInstance(null);
        if(manager != null) {
            manager.removeTasksByTag(tag);
        }
    }

    public void setVisible(boolean visible) {
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void bind(OrderConfirmationResponse.OfflinePaymentInfo info) {
        if(info == null) {
            root.setVisibility(View.GONE);
            return;
        }

        // A null or empty note becomes "", so the contains check and setText below always get a
        // string.
        final String pay_note_first = TextUtils.isEmpty(info.pay_note_first) ? "" : info.pay_note_first;
        if(pay_note_first.contains("%@")) {
            final long t = DateUtils2.normalizeTimestamp(info.expired_at);
            // The normalized deadline is compared with System.currentTimeMillis, so diff is the
            // time left in milliseconds and zero or less means expired.
            final long diff = t - System.currentTimeMillis();
            if(diff <= 0) { // 过期
                // Example: note "Pay within %@" loses the placeholder to "Pay within ", then the
                // format adds another space. The orange span starts at prefix.length(), so only
                // the "00:00:00" part is coloured.
                String prefix = String.format("%s ", pay_note_first.replace("%@", ""));
                SpannableString span = new SpannableString(String.format("%s%s", prefix, "00:00:00"));
                final ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(root.getContext(), R.color.pat_orange_1));
                span.setSpan(colorSpan, prefix.length(), span.length(), Editable.SPAN_INCLUSIVE_EXCLUSIVE);
                noteView.setText(span);
            } else {
                // Clearing the tag first keeps a rebind from leaving two tasks writing to the same
                // note view.
                countdownManager.removeTasksByTag(tag);
                countdownManager.addTask(new PayNoteCountdownTask(tag, t, noteView, pay_note_first));
            }
        } else {
            noteView.setText(pay_note_first);
        }

        priceView.setText(Util.toPriceText("$" + BigDecimalUtils.format(info.total_price)));

        OrderConfirmationResponse.LinkInfo linkInfo = info.link_info;
        if(linkInfo == null) {
            linkButton.setVisibility(View.GONE);
        } else {
            linkButton.setText(linkInfo.title);
            // The listener is replaced on each bind and captures the current linkInfo, so a tap
            // always opens the latest url.
            linkButton.setOnClickListener(v -> onLinkClick(linkInfo, v));
            linkButton.setVisibility(View.VISIBLE);
        }

        root.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the TextView only weakly, so a pending task in the manager does not keep the view
     * alive. Being static, it holds no reference to the enclosing view object.
     */
    public static final class PayNoteCountdownTask extends TimedKeyedItem {
        private final WeakReference<TextView> textViewRef;
        private final String payNote;

        public PayNoteCountdownTask(String tag, long deadline, TextView textView, String payNote) {
            super(tag, deadline);

            this.textViewRef = new WeakReference(textView);
            this.payNote = payNote;
        }

        @Override
        protected void refresh(long diff) {
            TextView textView = this.textViewRef.get();
            if(textView == null) return;

            String prefix = String.format("%s ", payNote.replace("%@", ""));
            if(diff > 0) {
                String time = DateUtils2.formatCountdownLabeled(textView.getContext(), diff, false, false);
                SpannableString span = new SpannableString(String.format("%s%s", prefix, time));
                final ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.pat_orange_1));
                span.setSpan(colorSpan, prefix.length(), span.length(), Editable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            } else {
                SpannableString span = new SpannableString(String.format("%s%s", prefix, "00:00:00"));
                final ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.pat_orange_1));
                span.setSpan(colorSpan, prefix.length(), span.length(), Editable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            }
        }
    }

}
