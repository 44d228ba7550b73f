/*
 * Enumerates the delivery stages, each pairing a drawable selector resource for its icon with a
 * string resource for its label; the fields are package-private, so only code in this package
 * reads them.
 */
package com.sytavel.obmeza.widget;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.sytavel.obmeza.R;

public enum DeliveryStatus {
    placed(R.drawable.sel_delivery_status_placed, R.string.delivery_status_placed),
    confirmed(R.drawable.sel_delivery_status_confirmed, R.string.delivery_status_confirmed),
    /**
     * This stage reuses the shipped icon selector, paired with the package-processing label.
     */
    processing(R.drawable.sel_delivery_status_shipped, R.string.package_processing),
    in_transit(R.drawable.sel_delivery_status_intransit, R.string.delivery_status_in_transit),
    out_for_delivery(R.drawable.sel_delivery_status_out_for_delivery,
            R.string.delivery_status_out_for_delivery),
    waiting_picked_up(R.drawable.sel_delivery_status_waiting_to_be_picked_up,
            R.string.delivery_status_waiting_to_be_picked_up),
    delivered(R.drawable.sel_delivery_status_delivered, R.string.delivery_status_delivered);
    @DrawableRes
    final int iconResource;
    @StringRes
    final int textResource;

    DeliveryStatus(int icon, int text) {
        iconResource = icon;
        textResource = text;
    }
}
