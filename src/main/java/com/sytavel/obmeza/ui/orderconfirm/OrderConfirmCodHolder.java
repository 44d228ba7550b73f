/*
 * Drives the Cod info row of the confirmation header. bind copies the URL, toggles the second
 * image group and sets a currency-formatted title, and tapping the row passes the stored URL to
 * DeepLinkUtils. Visibility is controlled separately through setVisible by the header holder.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.databinding.ReviewSummaryBinding;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;

public class OrderConfirmCodHolder {

    private final View rootView;
    private final Group secondImageGroup;
    private final TextView titleView;

    private String url;

    public OrderConfirmCodHolder(ReviewSummaryBinding binding) {
        this.rootView = binding.getRoot();
        this.secondImageGroup = binding.secondImageGroup;
        this.titleView = binding.titleText;

        this.rootView.setOnClickListener(this::openUrl);
    }

    private void openUrl(View view) {
        // A tap before any bind, or after a bind with an empty URL, does nothing; every non-empty
        // URL goes to DeepLinkUtils, including http ones.
        if (TextUtils.isEmpty(url)) return;
        DeepLinkUtils.handleAction(view.getContext(), url);
    }

    public void setVisible(boolean isVisible) {
        this.rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void bind(OrderConfirmationResponse2.Cod codInfo) {
        // A null bean leaves the previous URL, image group and title in place.
        if (codInfo == null) return;

        this.url = codInfo.url;

        if (TextUtils.isEmpty(codInfo.img2)) {
            secondImageGroup.setVisibility(View.GONE);
        } else {
            secondImageGroup.setVisibility(View.VISIBLE);
        }

        titleView.setText(Util.formatCurrencyDefault(codInfo.title));
    }
}
