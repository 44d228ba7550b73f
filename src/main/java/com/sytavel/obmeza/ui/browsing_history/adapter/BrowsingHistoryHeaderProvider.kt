/*
 * Binds a header row of the browsing-history list by putting the item's label into its tv_date
 * text.
 */
package com.sytavel.obmeza.ui.browsing_history.adapter

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sytavel.obmeza.R

class BrowsingHistoryHeaderProvider(
    override val itemViewType: Int = 1,
    override val layoutId: Int = R.layout.item_browsing_history_header
) : BaseItemProvider<BrowsingItem>() {

    /**
     * Its itemViewType of 1 must equal what the adapter returns for isSelected rows.
     */
    override fun convert(helper: BaseViewHolder, item: BrowsingItem) {
        helper.setText(R.id.tv_date, item.label)
    }
}
