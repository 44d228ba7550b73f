/*
 * Forwards each getter to the matching view of newBinding, or returns null if that binding is
 * null. Because old is false, oldBinding is never consulted.
 */
package com.sytavel.obmeza.widget

import com.sytavel.obmeza.databinding.ProductInfoBinding

class CheckoutRow2BindingProxy(private val newBinding : ProductInfoBinding?){
    private val old = false
    private val oldBinding : ProductInfoBinding? = null

    fun getIcon() = if(old) oldBinding?.badge  else newBinding?.badge

    fun getTitle() = if(old) oldBinding?.subtitle  else newBinding?.subtitle

    fun getUsed() = if(old) oldBinding?.price  else newBinding?.price

    fun getRightArea() = if(old) oldBinding?.card  else newBinding?.card

    fun getHintText() = if(old) oldBinding?.title  else newBinding?.title

}
