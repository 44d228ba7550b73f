/*
 * Inflates one reason row and turns clicks into callback calls. bind stores the position and
 * reason and shows the reason's selected state and text. Clicking either the row or its button
 * reports the stored reason, the opposite of the button's current selected state, and the stored
 * position.
 */
package com.sytavel.obmeza.ui.orderdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.OrderReasonBean
import com.sytavel.obmeza.databinding.ButtonTitleBinding
import callback.TriCallback

class EditAddressReasonHolder(
    parent: ViewGroup,
    callback: TriCallback<OrderReasonBean.Reason?, Boolean, Int?, Void?>?
) :
    RecyclerView.ViewHolder(
        DataBindingUtil.inflate<ButtonTitleBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_edit_address_reason,
            parent,
            false
        ).root
    ) {
    private var reason: OrderReasonBean.Reason? = null
    private var position: Int? = null
    /**
     * Looks up the binding again from the item view inflated in the constructor.
     */
    private var binding: ButtonTitleBinding? = DataBindingUtil.bind(itemView)
    fun bind(position: Int, reason: OrderReasonBean.Reason?) {
        this.position = position
        this.reason = reason
        // For a null reason the stored values are still replaced, but the recycled view keeps its
        // old look.
        reason ?: return
        binding?.actionButton?.isSelected = reason.frontendSelected
        binding?.titleText?.text = reason.content
    }

    init {
        ({
            // A button not selected gives true. If the binding is missing, null == false is false,
            // so the call reports false.
            callback?.onCall(reason, binding?.actionButton?.isSelected == false, position)
        }).also { onClicked -> binding?.root?.setOnClickListener { onClicked() } }
        ({
            callback?.onCall(reason, binding?.actionButton?.isSelected == false, position)
        }).also { onClicked -> binding?.actionButton?.setOnClickListener { onClicked() } }
    }
}
