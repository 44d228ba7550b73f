package com.sytavel.obmeza.ui.homewishlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmItem;
import com.sytavel.obmeza.utils.TrackUtils;

import app.track.EventTracker;
import page.PageUri;

/**
 * A recommended product shown in the shared product cell; its exposure goes to the list's tracker.
 */
public class SkuHolder extends RecyclerView.ViewHolder {
    private final ProductCellVH productCell;

    public SkuHolder(@NonNull View itemView, PageUri pageUri, EventTracker tracker) {
        super(itemView);
        productCell = new ProductCellVH(pageUri) {
            @Override
            protected EventTracker getExposureMgr() {
                return tracker;
            }

            @Override
            protected String getPitPosition() {
                return "order_confirmation-recommend-" + TrackUtils.formatPosition(getBindingAdapterPosition() + 1);
            }
        };
        productCell.bind(itemView);
    }

    public void bindItem(int position, OrderConfirmItem item) {
        if (item != null && item.data instanceof ProductPojo) {
            productCell.setData(position, (ProductPojo) item.data);
        }
        productCell.setHomePositionContent(null);
    }
}
