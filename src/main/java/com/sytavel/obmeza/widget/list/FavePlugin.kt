/*
 * A function value that applies a ProductLikeEvent to a list of mappings by setting is_favorite on
 * a matching ProductPojo. It first checks the row at the event's position and scans the whole list
 * only when that check returns null. It returns the changed row's index, or -1 when the matched
 * row already held the wanted value.
 */
package com.sytavel.obmeza.widget.list

import com.sytavel.obmeza.bean.ProductPojo
import event.ProductLikeEvent

val findIndex: (List<Mapping<Any, BasicViewHolder<Any>>>, ProductLikeEvent) -> Int? = { orig, event ->
    fun find (): Int? {
        // Yields null when the position is out of range, the bean is not a ProductPojo, or the ids
        // differ; those are the only cases that trigger the full scan.
        if (event.position in orig.indices) {
            val index = event.position
            when (val product = orig[index].bean) {
                is ProductPojo -> {
                    if (product.product_id == event.productId) {
                        val favorite = if (event.favorite) 1 else 0
                        // Returning -1 here also stops the scan: a product at the given position
                        // that is already favorited for a liked event gives -1 without looking
                        // elsewhere.
                        return if (product.is_favorite != favorite) {
                            product.is_favorite = favorite
                            index
                        } else -1
                    }
                }
            }
        }
        return null
    }

    // 更新所有匹配项，返回最后一个匹配项的结果
    fun findAll(): Int {
        var result = -1
        orig.forEachIndexed { index, mapping ->
            when (val product = mapping.bean) {
                is ProductPojo -> {
                    if (product.product_id == event.productId) {
                        val favorite = if (event.favorite) 1 else 0
                        // With duplicates at 2 and 5, both unliked, a liked event sets both to 1
                        // and returns 5.
                        result = if (product.is_favorite != favorite) {
                            product.is_favorite = favorite
                            index
                        } else -1
                    }
                }
            }
        }
        return result
    }

    fun find2() = find() ?: findAll()

    find2()
}
