package com.sytavel.obmeza.ui.orderdetail.holder

import android.view.View
import androidx.annotation.Keep
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.MultiBancoData
import com.sytavel.obmeza.databinding.OrderDetailMultiBancoBinding
import com.sytavel.obmeza.utils.ClipboardHelper
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.widget.list.BasicViewHolder

/**
 * Keeps this class from being removed or renamed by code shrinking.
 */
@Keep
class OrderDetailMultiBancoHolder constructor(private val binding: OrderDetailMultiBancoBinding,
                                              private val orderId: Long) : BasicViewHolder<MultiBancoData>(binding.root) {


    private fun initMultiBancoViewByData(data: MultiBancoData?) {
        // With no data the whole block is hidden, and the other fields are left as they were.
        if (data == null) {
            binding.multiBancoLayout.visibility = View.GONE
            return
        }
        data.totalAmount?.let {
            binding.tvTotalAmount.text = data.totalAmount?.symbol + data.totalAmount?.value
        }
        binding.tvReference.text = data.reference
        // The listener captures this bind's data, and each rebind replaces it.
        binding.btnCopy.setOnClickListener {
            //拷贝单号
            ClipboardHelper.copyText(data.reference)
            ToastUtils.show(context, getString(R.string.success))
        }
        binding.tvEntity.text = data.entity
        // Only an all-digit value is treated as a timestamp. Otherwise tvExpiresAt keeps its
        // previous text.
        if (data.expiresAt?.trim()?.matches(Regex("[0-9]+")) == true) {
            binding.tvExpiresAt.text = DateUtils2.formatDigitsTimestamp(data.expiresAt)
        }
        binding.tvOrderId.text = orderId.toString()
        // Made visible again because a null bind may have hidden it.
        binding.multiBancoLayout.visibility = View.VISIBLE
    }

    override fun onBindViewHolder(i: Int, data: MultiBancoData) {
        initMultiBancoViewByData(data)
    }
}
