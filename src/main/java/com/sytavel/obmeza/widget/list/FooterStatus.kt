/*
 * Lists the states a list footer can be in. Each state except None carries the row mapping shown
 * at the bottom. None carries no row, so FooterItemPlugin adds nothing for it and removes nothing
 * when leaving it.
 */
package com.sytavel.obmeza.widget.list

sealed class FooterStatus(open val item: Mapping<*, out BasicViewHolder<*>>?) {

    data class FullLoading(override val item: Mapping<*, out BasicViewHolder<*>>) : FooterStatus(item)

    data class FullEmpty(override val item: Mapping<*, out BasicViewHolder<*>>) : FooterStatus(item)

    data class FullError(override val item: Mapping<*, out BasicViewHolder<*>>) : FooterStatus(item)

    data class ManLoadMore(override val item: Mapping<*, out BasicViewHolder<*>>) : FooterStatus(item) {

        /**
         * This is declared outside the constructor, so data class equality ignores it: two
         * ManLoadMore with the same item compare equal whatever their args.
         */
        var args: String? = null
    }

    data class AutoLoadMore(override val item: Mapping<*, out BasicViewHolder<*>>) : FooterStatus(item)

    data class BottomTips(override val item: Mapping<*, out BasicViewHolder<*>>) : FooterStatus(item)

    //Set this to remove item when the item on the bottom
    object None : FooterStatus(null)
}
