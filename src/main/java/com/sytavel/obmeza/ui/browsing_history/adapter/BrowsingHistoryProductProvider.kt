/*
 * Renders product rows by adding a product cell view into the row layout on first bind, then
 * binding a new cell holder to it on every bind.
 */
package com.sytavel.obmeza.ui.browsing_history.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytavel.obmeza.R
import com.sytavel.obmeza.ui.basic.product.ProductCellVH

class BrowsingHistoryProductProvider(
    override val itemViewType: Int = 2,
    override val layoutId: Int = R.layout.item_browsing_history_product
) : BaseItemProvider<BrowsingItem>() {
    private lateinit var productCell: ProductCellVH

    override fun convert(helper: BaseViewHolder, item: BrowsingItem) {
        // The product cell view is inflated into the item only once
        if (helper.itemView.findViewById<View>(R.id.riv_img) == null) {
            val productCellVHV2 = ProductCellVH.inflate(helper.itemView as ViewGroup)
            (helper.itemView as ViewGroup).addView(productCellVHV2)
        }
        // A new holder is made on each bind, so the field only ever refers to the last bound row.
        productCell = BrowsingHistoryProductCell()
        productCell.bind(helper.itemView)
        // bindingAdapterPosition counts header rows too, so it is not an index among products
        // only.
        productCell.setData(helper.bindingAdapterPosition, item.product)
        productCell.setHomePositionContent(null)
    }

    class BrowsingHistoryProductCell : ProductCellVH() {
        override fun getPitPosition(): String {
            // With sPosition 3 this gives "browse_history_list-default-productlist-3".
            return "browse_history_list-default-productlist-$sPosition"
        }

        override fun isNeedColorBlocks(): Boolean {
            return false
        }
    }
}
