/*
 * Binds MultiBanco payment data into an order detail list row, showing amount, reference, entity,
 * expiry and order id. onBindViewHolder passes each item to bindData, which hides the container on
 * null and otherwise fills the fields and makes it visible. The copy button puts the reference on
 * the clipboard and shows a success toast.
 */
package com.sytavel.obmeza.ui.orderdetail

import android.view.View
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.MultiBancoData
import com.sytavel.obmeza.databinding.OrderDetailMultiBancoBinding
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.widget.list.BasicViewHolder

class OrderDetailMultiBancoHolder(
    private val binding: OrderDetailMultiBancoBinding,
    private val orderId: Long
) : BasicViewHolder<MultiBancoData>(binding.root) {

    private fun bindData(data: MultiBancoData?) {
        if (data == null) {
            binding.multiBancoContainer.visibility = View.GONE
            return
        }
        // Without totalAmount the price text is cleared.
        if (data.totalAmount != null) {
            binding.multiBancoPrice.text = "${data.totalAmount?.symbol}${data.totalAmount?.value}"
        } else {
            binding.multiBancoPrice.text = ""
        }
        binding.multiBancoCoupon.text = data.reference

        binding.copyButton.setOnClickListener {
            CommonUtils.copyToClipboard(data.reference)
            ToastUtils.showToast(context, getString(R.string.success))
        }

        binding.multiBancoValue1.text = data.entity

        // the expiry is only formatted when it consists of digits
        data.expiresAt?.let {
            // Trimming drops spaces and control characters; a value such as "12-05" fails the
            // match, leaving the text unchanged.
            if (it.trim { ch -> ch <= ' ' }.matches("[0-9]+".toRegex())) {
                binding.multiBancoValue2.text = DateUtils2.formatDigitsTimestamp(data.expiresAt)
            }
        }

        // The order id comes from the holder's constructor, not from data.
        binding.multiBancoValue3.text = orderId.toString()
        binding.multiBancoContainer.visibility = View.VISIBLE
    }

    override fun onBindViewHolder(position: Int, data: MultiBancoData) {
        bindData(data)
    }
}
