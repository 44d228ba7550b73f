/*
 * Shows the title row above recommended products, and each bind styles it from the hosting
 * context. Inside a CartPageHost the bg view is transparent and prettier is shown. In any other
 * context bg is white and prettier is hidden. Both views are looked up again on every bind.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep

import com.sytavel.obmeza.R
import com.sytavel.obmeza.ui.shoppingcart.host.CartPageHost
import com.sytavel.obmeza.widget.list.BasicViewHolder

@Keep
class CartRecommendTitleHolder(inflate: Int, parent: ViewGroup) :
    BasicViewHolder<String>(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_product_recommend_title, parent, false)
            ) {

    override fun onBindViewHolder(position: Int, data: String) {
        val bg = itemView.findViewById<View>(R.id.bg)
        val prettier = itemView.findViewById<View>(R.id.prettier)

        if (context is CartPageHost) {
            bg.setBackgroundColor(Color.TRANSPARENT)
            prettier.visibility = View.VISIBLE
        } else {
            bg.setBackgroundColor(Color.WHITE)
            prettier.visibility = View.GONE
        }
    }
}
