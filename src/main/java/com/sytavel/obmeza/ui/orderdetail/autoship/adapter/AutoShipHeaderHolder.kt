/*
 * Fills the first row of the auto-ship plan list with the Product's image, title, SKU, discount
 * note, quantity, price and subscription time. It writes them into the plan layout nested in the
 * header, then sets visibilities and corners so the row stands as its own card.
 */
package com.sytavel.obmeza.ui.orderdetail.autoship.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Product
import com.sytavel.obmeza.databinding.AutoshipHeaderBinding
import com.sytavel.obmeza.databinding.AutoshipPlanBinding
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.widget.list.BasicViewHolder
import lib.base.common.core.image.ImageLoader

class AutoShipHeaderHolder(parentView: View) : BasicViewHolder<Product>(parentView) {


    private var binding: AutoshipHeaderBinding = DataBindingUtil.findBinding(parentView)!!
    /**
     * The header includes the same plan layout the middle rows use, so every plan field is reached
     * through this nested binding.
     */
    private var includeContent: AutoshipPlanBinding = binding.includeContent

    override fun onBindViewHolder(i: Int, data: Product) {
        ImageLoader.displayImage(includeContent.ivIcon, data.icon_url)
        includeContent.tvProductTitle.text = data.product_title
        includeContent.tvSku.text = data.sku
        includeContent.tvDiscountTips.text = data.discount_tips
        includeContent.tvQty.text = data.qty
        // A dollar sign is joined before formatting, so a price of 9.99 is passed in as "$9.99".
        includeContent.tvPrice.text = CommonUtils.formatPrice("$" + data.price)
        includeContent.ivFinished.visibility = View.GONE
        includeContent.tvSubscriptionTime.visibility = View.VISIBLE
        // The header shows the subscription time filled from data.time, while middle rows hide
        // this view and show a plan time instead.
        includeContent.tvSubscriptionTime.text = String.format(getString(R.string.autoship_subscription_time), data.time)
        includeContent.topLine.visibility = View.VISIBLE
        includeContent.tvSubtitle.visibility = View.GONE
        includeContent.tvTitle.visibility = View.VISIBLE
        includeContent.tvTitle.text = data.title
        includeContent.bottomLine.visibility = View.INVISIBLE
        // All four corners round by 5 dp, while middle rows round only their top or bottom.
        DensityUtils.roundAllCorners(includeContent.root, CommonUtils.dpToPx(5))
    }

}
