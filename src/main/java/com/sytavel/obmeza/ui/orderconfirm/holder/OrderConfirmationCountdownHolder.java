/*
 * RecyclerView holder whose root comes from a CountdownBinding2. It forwards bind and
 * cancelCountdown to a RecommendSkuPanel built on the same binding, so the panel owns the
 * countdown task and the SKU images. The panel's task keeps updating the view until
 * cancelCountdown is called or the holder is bound again.
 */
package com.sytavel.obmeza.ui.orderconfirm.holder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.OrderConfirmationRecommendResponse;
import com.sytavel.obmeza.databinding.CountdownBinding2;

import java.util.List;

public class OrderConfirmationCountdownHolder extends RecyclerView.ViewHolder {
    private final RecommendSkuPanel countdownPanel;

    public OrderConfirmationCountdownHolder(@NonNull CountdownBinding2 binding) {
        super(binding.getRoot());

        this.countdownPanel = new RecommendSkuPanel(binding);
    }

    public void cancelCountdown() {
        countdownPanel.cancelCountdown();
    }

    public void bind(long eventId, long deadline, List<OrderConfirmationRecommendResponse.Sku> skus) {
        countdownPanel.bind(eventId, deadline, skus);
    }

}
