/*
 * Shows a single payment method logo, with the bound data being the image source handed to the
 * shared image loader.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;

public class PaymentLogoHolder extends BaseHolder<String> {

    @BindView(R.id.payment_logo)
    ImageView paymentLogo;

    public PaymentLogoHolder(@NonNull View itemView) {
        super(itemView);
        // Fills paymentLogo before any bind uses it.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // mData goes to the loader unchecked, so a null source is passed on as is.
        ImageLoaderManager.getInstance().loadWithTransform(mContext, paymentLogo, mData, 3);
    }
}
