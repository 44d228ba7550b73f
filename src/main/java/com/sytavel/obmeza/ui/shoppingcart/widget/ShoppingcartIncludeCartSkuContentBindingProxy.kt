/*
 * Wraps an optional ShoppingcartIncludeCartSkuContentBinding and exposes the views of one cart SKU
 * row as nullable properties. Each getter reads its view from the binding at the moment of the
 * call through a safe call. Every property therefore returns null while newBinding is null, and
 * callers must handle that case. The class holds no state of its own beyond the binding, which
 * stays public as newBinding for direct access.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import com.sytavel.obmeza.databinding.ShoppingcartIncludeCartSkuContentBinding
import com.sytavel.obmeza.widget.NumberSelector
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView

class ShoppingcartIncludeCartSkuContentBindingProxy(val newBinding: ShoppingcartIncludeCartSkuContentBinding?) {
    val btnDelete: ImageButton?
        get() = newBinding?.btnDelete
    val btnInvalidOperate: Button?
        get() = newBinding?.btnInvalidOperate
    val btnRemove: ImageButton?
        get() = newBinding?.btnRemove
    val glLeft: Barrier?
        get() = newBinding?.glLeft
    val invalidReason: TextView?
        get() = newBinding?.invalidReason
    val numberSelector: NumberSelector?
        get() = newBinding?.numberSelector
    val onlyXLeft: TextView?
        get() = newBinding?.onlyXLeft
    val onlyXLeftIcon: View?
        get() = newBinding?.onlyXLeftIcon
    val openProduct: LinearLayout?
        get() = newBinding?.openProduct
    val rivIcon: PatRoundImageView?
        get() = newBinding?.rivIcon
    val rivLogo: ImageView?
        get() = newBinding?.rivLogo
    val skuHintIcon: ImageView?
        get() = newBinding?.skuHintIcon
    val textUnderSkuImg: TextView?
        get() = newBinding?.textUnderSkuImg
    val tvMsrp: TextView?
        get() = newBinding?.tvMsrp
    val tvOptions: TextView?
        get() = newBinding?.tvOptions
    val tvProductName: TextView?
        get() = newBinding?.tvProductName
    val tvQuantity: TextView?
        get() = newBinding?.tvQuantity
}
