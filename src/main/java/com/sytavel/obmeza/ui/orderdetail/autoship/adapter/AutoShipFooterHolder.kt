/*
 * Fills the last row of the auto-ship plan list with the instruction title and text of the Product
 * it is given.
 */
package com.sytavel.obmeza.ui.orderdetail.autoship.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.bean.Product
import com.sytavel.obmeza.databinding.AutoshipFooterBinding
import com.sytavel.obmeza.widget.list.BasicViewHolder

class AutoShipFooterHolder(parentView: View) : BasicViewHolder<Product>(parentView) {


    /**
     * The view must come from DataBindingUtil.inflate, as the adapter does, or findBinding gives
     * null and !! throws.
     */
    private var binding: AutoshipFooterBinding = DataBindingUtil.findBinding(parentView)!!

    override fun onBindViewHolder(i: Int, data: Product) {
        binding.tvInstructionsTitle.text = data.instructionsTitle
        binding.tvInstructionsContent.text = data.instructionsContent
    }

}
