/*
 * Drives the Apply/Applied control shared by voucher cards and promo code cards. The container's
 * activated flag mirrors the Applied state, and the cards' click listeners read it to choose
 * between applying and cancelling.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavel.obmeza.R;

public class VoucherApplyViews {
    private final View container;
    private final ImageView checkIcon;
    private final TextView actionText;

    public VoucherApplyViews(View container, ImageView checkIcon, TextView actionText) {
        this.container = container;
        this.checkIcon = checkIcon;
        this.actionText = actionText;
    }

    public void showApplied() {
        container.setVisibility(View.VISIBLE);
        container.setActivated(true);
        checkIcon.setVisibility(View.VISIBLE);
        actionText.setText(container.getContext().getString(R.string.applied));
    }

    /**
     * Only hides the container; its activated flag and text keep their last values.
     */
    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void showApply() {
        container.setVisibility(View.VISIBLE);
        container.setActivated(false);
        checkIcon.setVisibility(View.GONE);
        actionText.setText(container.getContext().getString(R.string.apply));
    }

    /**
     * Changes only the enabled styling; the activated flag is left as it is.
     */
    public void setControlsEnabled(boolean enabled) {
        container.setEnabled(enabled);
        checkIcon.setEnabled(enabled);
        actionText.setEnabled(enabled);
    }

}
