/*
 * Shows a list of SKU groups whose skin is chosen once from the AB config. Construction inflates
 * either the old or the v9.7 container, and CheckoutSkuList2BindingProxy hides which one exists.
 * The quantity refresh writes the header text, the list refresh rebuilds one row per group inside
 * the proxy's container, and setListener makes the whole view clickable.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CheckoutResponse
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.databinding.AbstractGuidelineLayoutBinding
import com.sytavel.obmeza.databinding.GuidedSummaryBinding

/**
 * sku列表，根据配置使用旧版布局或 v9.7 布局
 */
class CheckoutSkuList2(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(
        context, attrs
    ) {
    private val binding: CheckoutSkuList2BindingProxy
    /**
     * Read once per view. The same value picks the container layout, the item layout and the
     * ItemSkuList mode, so they always match.
     */
    private val newSkinV9_7 = AppLocalConfig.getInstance().ab_checkout_interface_new_v1()
    init {
        setBackgroundColor(Color.WHITE)
        // Exactly one binding is inflated and attached to this view; the proxy's old flag is the
        // inverse of the skin flag.
        val withBindingOld =
            if(newSkinV9_7) null else DataBindingUtil.inflate<GuidedSummaryBinding>(LayoutInflater.from(context), R.layout.checkout_sku_list2_4, this, true)
        val withBindingNew =                if(newSkinV9_7) DataBindingUtil.inflate<AbstractGuidelineLayoutBinding>(LayoutInflater.from(context), R.layout.checkout_sku_list_v9_7, this, true) else null
        binding = CheckoutSkuList2BindingProxy(withBindingOld, withBindingNew, !newSkinV9_7)
    }

    fun refreshViewByData(skuQuantity: String) {
        binding.titleRightText?.setText(skuQuantity)
    }

    fun setListener(action: () -> Unit) {
        // Replaces any earlier listener; each click on the whole view calls action.
        setOnClickListener { action.run { invoke() } }
    }

    fun refreshViewByData(skuList: ArrayList<CheckoutResponse.SkuList>?) {
        // A null or empty list returns before clearing, so rows from an earlier call stay shown.
        if (skuList.isNullOrEmpty()) {
            return
        }

        // Clearing first keeps repeated refreshes from stacking rows.
        binding.ll?.removeAllViews()

        for (skuListItem in skuList.filterNotNull()) {
            // Inflated against the container so it gets layout params, but not attached; the row
            // is added only after its title and inner list are filled.
            val view = LayoutInflater.from(context).inflate(if (newSkinV9_7) R.layout.item_sku_list_v9_7 else R.layout.item_sku_list, binding.ll, false)

            val itemSkuList = ItemSkuList(view, newSkinV9_7)
            itemSkuList.setTitle(skuListItem.title)
            itemSkuList.refreshRecyclerView(context, skuListItem)

            binding.ll?.addView(view)
        }
    }

}
