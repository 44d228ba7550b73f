/*
 * A checkout widget that shows a wallet row and a voucher row inside one rounded 5dp LinearLayout.
 * Callers attach a click listener to each row and then push text into it. The voucher row shows a
 * count of usable vouchers and codes when the value is "0.00", and a formatted price otherwise.
 * The wallet row shows either plain text or a minus-prefixed amount. Hiding the wallet row also
 * hides its divider.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CheckoutResponse2
import com.sytavel.obmeza.bean.VoucherCodeUseInfo
import com.sytavel.obmeza.databinding.CheckoutWalletVoucherBinding
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DensityUtils
import lib.base.common.core.image.ImageLoader
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutWalletVoucher(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    lateinit var binding: CheckoutWalletVoucherBinding

    init {
        // Inflating with attachToRoot true adds the layout's children to this view, and the
        // binding is set here before any setter can reach it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.checkout_widget_wallet_voucher, this, true)
        DensityUtils.setRoundCorner(this, DensityUtils.dpToPx(5f))
    }

    fun setWalletClickListener(clickListener: View.OnClickListener) {
        // The lambda passes the tapped walletLayout view to the caller's listener; a later call
        // replaces the earlier listener.
        binding.walletLayout.setOnClickListener { view -> clickListener.onClick(view) }
    }

    fun setVoucherClickListener(clickListener: View.OnClickListener) {
        binding.voucherLayout.setOnClickListener { view -> clickListener.onClick(view) }
    }

    fun setVoucherContent(checkoutResponse: CheckoutResponse2, voucherInfo: VoucherCodeUseInfo) {
        binding.voucherLayout.setVisibility(View.VISIBLE)
        binding.tvVoucherTitle.text = voucherInfo.title
        // This is an exact string match, so values such as "0" or "0.0" take the price branch
        // instead of the count branch.
        if ("0.00" == voucherInfo.value) {
            binding.tvVoucherValue.setTextColor(Color.parseColor("#ff444444"))
            binding.tvVoucherValue.run {
                textDirection = View.TEXT_DIRECTION_FIRST_STRONG
                // 如果是「0」，需要显示可用的「券和码」的数量
                text = String.format(this@CheckoutWalletVoucher.context.getString(R.string.checkout_vouchers_available), checkoutResponse.voucher_available_count + checkoutResponse.code_available_count)
            }
        } else {
            binding.tvVoucherValue.setTextColor(Color.parseColor("#F1435A"))
            binding.tvVoucherValue.run {
                // Forcing left-to-right keeps the formatted price in a fixed order even when the
                // layout is right-to-left.
                textDirection = View.TEXT_DIRECTION_LTR
                text = CommonUtils.getPrice(voucherInfo.value, null)
            }
        }
        // The icon loads in both branches, so every voucher update refreshes it.
        ImageLoader.loadImage(binding.ivVoucherIcon, voucherInfo.icon)
    }

    fun setWalletContent(text: String) {
        binding.tvWalletContent.setTextColor(Color.parseColor("#ff444444"))
        binding.tvWalletContent.run {
            textDirection = View.TEXT_DIRECTION_FIRST_STRONG
            setText(text)
        }
    }

    /**
     * This builds a deduction label: for example, "12.00" is shown as "- 12.00", and left-to-right
     * direction keeps the minus sign before the digits.
     */
    fun setWalletContentWithUsedMoney(text: String) {
        binding.tvWalletContent.setTextColor(Color.parseColor("#F1435A"))
        binding.tvWalletContent.run {
            textDirection = View.TEXT_DIRECTION_LTR
            setText("- $text")
        }
    }

    /**
     * GONE removes the row from layout entirely, and the divider follows the row so no orphan
     * separator remains.
     */
    fun setWalletVisibility(visibility: Boolean) {
        binding.walletLayout.setVisibility(if (visibility) View.VISIBLE else View.GONE)
        binding.walletDivider.setVisibility(if (visibility) View.VISIBLE else View.GONE)
    }

    /**
     * This is evaluated on each access and returns null whenever the widget's context does not
     * implement IPageUri.
     */
    val iPageUri: IPageUri?
        get() = if (context is IPageUri) {
            context as IPageUri
        } else {
            null
        }
}
