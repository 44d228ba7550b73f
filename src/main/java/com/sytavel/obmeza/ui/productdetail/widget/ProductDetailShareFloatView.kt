/*
 * Inflates the share float layout into a FrameLayout and exposes its binding as a public,
 * reassignable property so callers can reach the inner views; with only a Context constructor, it
 * can be created from code but not from XML.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.ImageLayoutButtonBinding

class ProductDetailShareFloatView(context: Context) : FrameLayout(context) {
    var binding:ImageLayoutButtonBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.productdetail_widget_product_detail_share_float,
        this,
        true
    )
}
