/*
 * Fills a countdown card with a running timer and a row of SKU images laid out by a
 * ConstraintLayout Flow helper. bind swaps the previous countdown task for a SkuCountdownTask
 * keyed by the event id, and shows the SKUs only while the deadline is still ahead. Past deadlines
 * get a zero countdown and a hidden SKU container. showSkus clears the old images and inflates one
 * ImageView per non-null SKU. Each gets a generated id, and all ids are then handed to the Flow,
 * which positions only the views it references.
 */
package com.sytavel.obmeza.ui.orderconfirm.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderConfirmationRecommendResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.CountdownBinding2;
import com.sytavel.obmeza.utils.CountdownManager;
import com.sytavel.obmeza.utils.TimedKeyedItem;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.widget.CountdownView;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecommendSkuPanel {
    private final ViewGroup skuContainer;
    private final Flow skuFlow;
    private final TextView titleView, subtitleView;
    private final CountdownView countdownView;
    /**
     * Null until the first bind, so cancelCountdown called earlier passes a null tag to the
     * manager.
     */
    private String eventTag;
    private long eventId;

    private CountdownManager countdownManager;

    public RecommendSkuPanel(CountdownBinding2 binding) {
        this.skuContainer = binding.skuContainer;
        this.skuFlow = binding.skuFlow;

        this.titleView = binding.title;
        this.subtitleView = binding.subtitle;
        this.countdownView = binding.countdown;

        countdownManager = CountdownManager.getInstance(ObmezaApplication.threadPool);
    }

    /**
     * The id array is sized to the whole list, so a null SKU leaves 0 in its slot. Example: [a,
     * null, b] gives {id1, 0, id2} with two image views added.
     */
    private void showSkus(Context context, List<OrderConfirmationRecommendResponse.Sku> skus) {
        clearSkus();

        if(skus == null || skus.isEmpty()) {
            skuContainer.setVisibility(View.GONE);
            return;
        }

        final int size = skus.size();
        final int[] referencedIds = new int[size];
        for(int i=0; i<size; ++i) {
            final OrderConfirmationRecommendResponse.Sku sku = skus.get(i);
            if(sku == null) continue;

            final ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.order_confirmation_item_sku, skuContainer, false);
            ImageRequestFactory.request(imageView, sku.image).load();

            // The generated id has to be on the view before the Flow is given the id array,
            // because the Flow finds its views by id.
            referencedIds[i] = View.generateViewId();
            imageView.setId(referencedIds[i]);
            skuContainer.addView(imageView);
        }
        skuFlow.setReferencedIds(referencedIds);
        skuContainer.setVisibility(View.VISIBLE);
    }

    // Removes every child except the Flow helper
    private void clearSkus() {
        // Walks from the end so that removeViewAt does not shift the indices still to be visited.
        for(int i=skuContainer.getChildCount()-1; i>=0; --i) {
            final View child = skuContainer.getChildAt(i);
            if(child instanceof Flow) continue;

            skuContainer.removeViewAt(i);
        }
    }

    public void cancelCountdown() {
        countdownManager.removeTasksByTag(eventTag);
    }

    public void bind(long eventId, long deadline, List<OrderConfirmationRecommendResponse.Sku> skus) {
        if(eventTag != null) countdownManager.removeTasksByTag(eventTag);
        this.eventId = eventId;
        // The tag is keyed by eventId. The previous bind's task is removed above, so only this
        // bind's task updates the view.
        eventTag = String.format("%s-%s", "COUNTDOWN_EVENT_PREFIX_ADD_MORE_SKU_IN_ORDER_CONFIRMATION", eventId);

        final long t = DateUtils2.normalizeTimestampPadded(deadline);
        final long diff = t - System.currentTimeMillis();
        // Expired events pass null to showSkus, which clears the images and hides the container
        // even when skus were supplied.
        if(diff <= 0) {
            countdownView.setText("BrandCo", "00", "00", "00");
            showSkus(skuContainer.getContext(), null);
        } else {
            countdownManager.removeTasksByTag(eventTag);
            countdownManager.addTask(new SkuCountdownTask(eventTag, deadline, countdownView));

            showSkus(skuContainer.getContext(), skus);
        }
    }

    /**
     * Holds its view and context weakly. Unlike the floating countdown task, it does not remove
     * itself after the deadline: it keeps writing the zero time on each refresh.
     */
    private static final class SkuCountdownTask extends TimedKeyedItem {
        private final WeakReference<Context> contextRef;
        private final WeakReference<CountdownView> countdownRef;

        public SkuCountdownTask(@NonNull String tag, long deadline, CountdownView view) {
            super(tag, deadline);

            contextRef = new WeakReference<>(view.getContext());
            countdownRef = new WeakReference<>(view);
        }

        @Override
        public void refresh(long remaining) {
            final CountdownView view = countdownRef.get();
            if(view == null) return;

            if(remaining < 0) {
                view.setText("BrandCo", "00", "00", "00");
                return;
            }

            Context context = contextRef.get();
            if(context == null) return;

            // Each part is zero-padded to at least two digits, so 5 becomes "05" and 123 stays
            // "123".
            DateUtils2.DurationParts parts = DateUtils2.getDurationParts(context, remaining, false, false);
            view.setText("BrandCo", String.format("%02d", parts.hours), String.format("%02d", parts.minutes), String.format("%02d", parts.seconds));
        }
    }
}
