/*
 * Fills a promotion list on the product detail page from a list of Promotion items, and hides
 * itself when there are none. A single item gets one compact row, while several items get a header
 * followed by one row per item. Each row loads a rounded icon, binds its Promotion, and on click
 * sends an event with the page names from getIPageUri before running the item's deep-link action.
 * Each row is also registered as an exposure view when the page is ProductDetailActivity2.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Promotion
import com.sytavel.obmeza.databinding.TextColorBinding as Promotion1Binding
import com.sytavel.obmeza.databinding.Promotion2Binding
import com.sytavel.obmeza.databinding.Promotion3Binding
import com.sytavel.obmeza.databinding.ProductDetailPromotionBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.TrackUtils
import lib.base.common.core.image.CornerType
import lib.base.common.core.image.ImageLoader
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class ProductDetailPromotion(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private var binding: ProductDetailPromotionBinding? = null


    /**
     * Looks for IPageUri on the context and then one level down on a ContextThemeWrapper's base
     * context, returning null if neither implements it; callers then send null page names.
     */
    private fun getIPageUri(): IPageUri? {
        (context as? IPageUri)?.let { return it }
        when (context) {
            is ContextThemeWrapper -> {
                (context as ContextThemeWrapper).baseContext.let {
                    if (it is IPageUri) return it
                }
            }
        }
        return null
    }

    fun initViewByData(list: List<Promotion>?) {
        if (list.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        // Resolved once per call and captured by every click listener below.
        val p = getIPageUri()
        visibility = VISIBLE
        // Clearing first keeps repeated calls from stacking rows.
        binding?.container?.removeAllViews()
        // After the empty check, this branch means exactly one item.
        if (list.size <= 1) {
            val dataInfo = list.getOrNull(0) ?: return
            // Rows are inflated with attachToRoot false and then added to container, not to this
            // view.
            val bindingSub = DataBindingUtil.inflate<Promotion2Binding>(LayoutInflater.from(context), R.layout.promotion_2, this, false)
            binding?.container?.addView(bindingSub.root)
            ImageLoader.loadRounded(bindingSub.ivIcon, dataInfo.icon, CornerType.ALL, CommonUtils.dp2px(14f)).submit()
            bindingSub.setPromotion(dataInfo)
            bindingSub.root.setOnClickListener {
                val pageName = p?.pageUrl
                val preName = p?.entryPage
                TrackUtils.trackClick(pageName, preName, "", "click_product_promotion_01")
                DeepLinkUtils.handleAction(context, dataInfo.action)
            }
            bindingSub.executePendingBindings()
            if (context is ProductDetailActivity2) {
                val a = (context as ProductDetailActivity2)
                a.addTrackingView(bindingSub.root, String.format("show_product_promotion_%02d", 1))
            }
        } else {
            // The header row is added to container before any item row, so it comes first in the
            // list.
            val bindingSub = DataBindingUtil.inflate<Promotion1Binding>(LayoutInflater.from(context), R.layout.promotion_1, this, false)
            binding?.container?.addView(bindingSub.root)
            list.forEachIndexed { index, dataInfo ->
                val sub2 = DataBindingUtil.inflate<Promotion3Binding>(LayoutInflater.from(context), R.layout.promotion_3, this, false)
                binding?.container?.addView(sub2.root)

                ImageLoader.loadRounded(sub2.ivIcon, dataInfo.icon, CornerType.ALL, CommonUtils.dp2px(14f)).submit()
                sub2.setPromotion(dataInfo)
                sub2.root.setOnClickListener {
                    val pageName = p?.pageUrl
                    val preName = p?.entryPage
                    // Tracking ids are 1-based and zero-padded to two digits: index 0 gives
                    // click_product_promotion_01 and index 11 gives _12; the single-item path uses
                    // the same _01 id.
                    val pos = String.format("click_product_promotion_%02d", index + 1)
                    TrackUtils.trackClick(pageName, preName, "", pos)
                    DeepLinkUtils.handleAction(context, dataInfo.action)
                }
                sub2.executePendingBindings()
                // Exposure tracking happens only when the view's context is the activity itself; a
                // wrapped context skips it.
                if (context is ProductDetailActivity2) {
                    val a = (context as ProductDetailActivity2)
                    a.addTrackingView(sub2.root, String.format("show_product_promotion_%02d", index + 1))
                }
            }
        }
    }

    /**
     * Inflates and attaches the shell layout whose container holds all rows.
     */
    init {
        binding = DataBindingUtil.inflate<ProductDetailPromotionBinding>(LayoutInflater.from(context), R.layout.product_detail_promotion, this, true)
    }
}
