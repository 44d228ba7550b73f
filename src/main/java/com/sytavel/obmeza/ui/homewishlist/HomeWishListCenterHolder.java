/*
 * Holder for the center row (view type 1) of the wishlist; its layout needs no data, and the
 * adapter sets its start padding.
 */
package com.sytavel.obmeza.ui.homewishlist;

import android.view.View;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.HomeWishBean;

public class HomeWishListCenterHolder extends BaseHolder<HomeWishBean> {

    public HomeWishListCenterHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindView() {
    }
}
