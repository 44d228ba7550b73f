/*
 * Fills one middle row of the auto-ship plan list with a Product's details, and styles it by
 * position so the middle rows join into a single card. Position 1 is the top of that card and
 * itemCount - 2 the bottom, because the adapter puts the header at 0 and the footer at the last
 * position.
 */
package com.sytavel.obmeza.ui.orderdetail.autoship.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Product
import com.sytavel.obmeza.databinding.AutoshipPlanBinding
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.widget.list.BasicViewHolder
import lib.base.common.core.image.ImageLoader

/**
 * itemCount is taken once, when the holder is created, so the edge checks below keep using that
 * count even if the list later changes size.
 */
class AutoShipPlanningHolder(parentView: View, private var itemCount: Int) : BasicViewHolder<Product>(parentView) {

    private var binding: AutoshipPlanBinding = DataBindingUtil.findBinding(parentView)!!

    override fun onBindViewHolder(i: Int, data: Product) {
        ImageLoader.displayImage(binding.ivIcon, data.icon_url)
        binding.tvProductTitle.text = data.product_title
        binding.tvSku.text = data.sku
        binding.tvDiscountTips.text = data.discount_tips
        binding.tvQty.text = data.qty
        binding.tvPrice.text = CommonUtils.formatPrice("$" + data.price)
        binding.tvSubtitle.text = data.subtitle
        // is_finish() == 1 shows the finished icon and also selects the finish-time format over
        // the plan-time one.
        binding.ivFinished.visibility = if (data.is_finish() == 1) View.VISIBLE else View.GONE
        val showTime = if (data.is_finish() == 1) {
            String.format(getString(R.string.autoship_subscription_finish_time), data.time)
        } else {
            String.format(getString(R.string.autoship_subscription_plan_time), data.time)
        }
        binding.tvPlanTime.text = showTime
        binding.tvSubscriptionTime.visibility = View.GONE
        binding.topLine.visibility = if (i == 1) View.VISIBLE else View.GONE
        binding.topGap.visibility = if (i == 1) View.VISIBLE else View.GONE
        binding.tvSubtitle.visibility = View.VISIBLE
        binding.tvTitle.visibility = View.VISIBLE
        binding.tvTitle.text = data.title
        // INVISIBLE hides the last middle row's divider but keeps its space. With 6 items, that is
        // position 4.
        binding.bottomLine.visibility = if (i == itemCount - 2) View.INVISIBLE else View.VISIBLE
        // Each branch sets the corners again, since rows are reused. Position 1 rounds its top by
        // 5 dp, the last middle row rounds its bottom, and any other row gets 0 dp. With 3 items,
        // position 1 is both first and last, so only the top rounds, though its bottom line is
        // still hidden.
        if (i == 1) {
            DensityUtils.roundTopCorners(binding.root, CommonUtils.dpToPx(5))
        } else if (i == itemCount - 2) {
            DensityUtils.roundBottomCorners(binding.root, CommonUtils.dpToPx(5))
        } else {
            DensityUtils.roundTopCorners(binding.root, CommonUtils.dpToPx(0))
        }
    }
}
