/*
 * Feeds a load-more list in which rows with isSelected set use the header provider and all others
 * use the product provider, chosen by number per position.
 */
package com.sytavel.obmeza.ui.browsing_history.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

class BrowsingHistoryAdapter : BaseProviderMultiAdapter<BrowsingItem>(), LoadMoreModule {
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_CONTENT = 2
    }

    init {
        addItemProvider(BrowsingHistoryHeaderProvider())
        addItemProvider(BrowsingHistoryProductProvider())
    }

    override fun getItemType(data: List<BrowsingItem>, position: Int): Int {
        // The numbers 1 and 2 must equal each provider's itemViewType default.
        return if (data[position].isSelected) TYPE_HEADER else TYPE_CONTENT
    }
}
