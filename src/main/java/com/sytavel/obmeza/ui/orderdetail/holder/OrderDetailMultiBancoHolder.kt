/*
 * Shows MultiBanco payment details on the order detail page: amount, reference, entity, expiry and
 * the order id given to the constructor. Binding hides the container when there is no data;
 * otherwise it fills the fields, wires a copy button that puts the reference on the clipboard, and
 * shows the container.
 */
package com.sytavel.obmeza.ui.orderdetail.holder

import android.view.View
import androidx.annotation.Keep
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.MultiBancoData
import com.sytavel.obmeza.databinding.OrderDetailMultiBancoBinding
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.widget.list.BasicViewHolder

@Keep
class OrderDetailMultiBancoHolder constructor(private val binding: OrderDetailMultiBancoBinding,
                                              private val orderId: Long) : BasicViewHolder<MultiBancoData>(binding.root) {


    private fun initMultiBancoViewByData(data: MultiBancoData?) {
        // Null hides the whole container; a later full fill makes it visible again at the end.
        if (data == null) {
            binding.multiBancoContainer.visibility = View.GONE
            return
        }
        // Without totalAmount the price text is cleared, so a reused view does not keep an earlier
        // amount.
        data.totalAmount?.let {
            binding.multiBancoPrice.text = data.totalAmount?.symbol + data.totalAmount?.value
        } ?: run { binding.multiBancoPrice.text = "" }
        binding.multiBancoCoupon.text = data.reference
        binding.copyButton.setOnClickListener {
            //拷贝单号
            CommonUtils.copyToClipboard(data.reference)
            ToastUtils.show(context, getString(R.string.success))
        }
        binding.multiBancoValue1.text = data.entity
        // The expiry is formatted only if, after trimming, it is all digits; otherwise the field
        // is left as it was.
        if (data.expiresAt?.trim()?.matches(Regex("[0-9]+")) == true) {
            binding.multiBancoValue2.text = DateUtils2.formatDigitsTimestamp(data.expiresAt)
        }
        binding.multiBancoValue3.text = orderId.toString()
        binding.multiBancoContainer.visibility = View.VISIBLE
    }

    override fun onBindViewHolder(i: Int, data: MultiBancoData) {
        initMultiBancoViewByData(data)
    }
}
