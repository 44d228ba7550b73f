/*
 * Shows the empty-cart layout, inflated against the parent without attaching it, and binding sets
 * nothing, so the layout stays as inflated.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.LayoutInflater
import android.view.ViewGroup

import com.sytavel.obmeza.R
import com.sytavel.obmeza.widget.list.BasicViewHolder

/**
 * Holder to alert no shopping cart orders
 */
class NothingHolder2(item: ViewGroup) :
    BasicViewHolder<Any>(LayoutInflater.from(item.context).inflate(R.layout.shopping_cart_empty,item,false)){
    override fun onBindViewHolder(position: Int, data: Any) {
    }

}
