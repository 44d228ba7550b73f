/*
 * Shows one supported bank under a payment method and applies a bank choice when the row is
 * tapped. The view comes from item_bank, inflated against a temporary FrameLayout so layout params
 * resolve without attaching. onUpdate draws the title, the check icon and the logo from the bank
 * item. The click handler dismisses the host, marks this bank as the only selected one in the
 * list, and notifies the listener. When the payment method is not already selected, it also
 * reports a tracking click and invokes the payment-type callback.
 */
package com.sytavel.obmeza.ui.checkout.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NewPaymentMethod
import com.sytavel.obmeza.bean.SupportBank
import com.sytavel.obmeza.databinding.TitleWithTwoImagesBinding
import com.sytavel.obmeza.ui.basic.PaymentType
import com.sytavel.obmeza.ui.checkout.dialog.BaseHolder
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_imageloader.ImageLoaderManager
import app.track.TrackDispatcher
import page.PageUri
import callback.BankSelectListener
import callback.Callback2
import org.json.JSONObject

class BankHolder(
    context: Context,
    data: NewPaymentMethod,
    paymentTypeSelectedCallback: Callback2<NewPaymentMethod?>?,
    onBankSelected: BankSelectListener<NewPaymentMethod?, SupportBank?>?,
    iPageUri: PageUri?
) :
    BaseHolder<SupportBank?>(
        DataBindingUtil.inflate<TitleWithTwoImagesBinding>(
            LayoutInflater.from(context),
            R.layout.item_bank,
            FrameLayout(context),
            false
        ).root
    ) {
    private val bankItemBinding: TitleWithTwoImagesBinding? = DataBindingUtil.getBinding(itemView)
    override fun onUpdate(
        integer: Int?,
        bank: SupportBank?,
        list: List<SupportBank?>?
    ) {
        // The BaseHolder update runs first, before this row's views are set.
        super.onUpdate(integer, bank, list)
        bankItemBinding?.titleText?.text = bank?.name
        bankItemBinding?.rightIcon?.visibility =
            if (bank?.selectedFrontend == true) View.VISIBLE else View.GONE
        // An empty or null logo hides the left icon; otherwise the logo is loaded and the icon
        // shown.
        if (TextUtils.isEmpty(bank?.logo)) {
            bankItemBinding?.leftIcon?.visibility = View.GONE
        } else {
            val context = itemView.context
            if (context != null) {
                val img = bankItemBinding?.leftIcon
                if (img != null && bank != null) {
                    val url = bank.logo
                    if (url != null) {
                        ImageLoaderManager.getInstance().loadWithTransform(context, img, url, 3)
                    }
                }
            }
            bankItemBinding?.leftIcon?.visibility = View.VISIBLE
        }
    }

    /**
     * The tracking lambda and the click listener capture the constructor arguments, so each holder
     * stays tied to one payment method.
     */
    init {
        // Reports the click on a payment method to tracking
        val clickEventUpload: Function1<NewPaymentMethod, Unit> = { clickData ->
            if (iPageUri != null) {
                var name: String
                var method: String
                var pageId: String
                // A pm that matches creditcard, ignoring case, is tracked as a saved card; any
                // other pm uses its own name in the method and element names.
                if (clickData.pm.equals(PaymentType.creditcard.name, true)) {
                    pageId = "checkout_save_card"
                    method = "click_saved_card"
                    val card_list = clickData.card_list
                    var i = 0
                    if (card_list != null) {
                        // The element number is the one-based position of clickData in card_list:
                        // position 2 gives checkout-save_card-default-003, while an absent entry
                        // (-1) gives 000.
                        i = card_list.indexOf(clickData)
                    }
                    name = String.format("checkout-save_card-default-%03d", i + 1)
                } else {
                    pageId = "checkout_payment"
                    method = String.format("%s%s", "click_", clickData.pm)
                    name = String.format("checkout-%s-default-001", clickData.pm)
                }
                val clickBean =
                    TrackClickBean(
                        iPageUri,
                        pageId,
                        name,
                        method,
                        JSONObject()
                    )
                TrackDispatcher.trackClick(clickBean)
            }
        }
        itemView.setOnClickListener {
            mHost?.dismiss()
            mItemData?.owner = data.pm
            // Only an explicit false counts as unselected, so a null selected state skips tracking
            // and the payment-type callback.
            if (data.selected == false) {
                clickEventUpload(data)
                paymentTypeSelectedCallback?.onCall(data)
            }
            // Clearing every bank's flag before setting this one leaves a single selected bank in
            // the list.
            mDataList?.forEach { bank -> bank?.selectedFrontend = false }
            mItemData?.selectedFrontend = true
            onBankSelected?.onSelected(data, mItemData)
        }
    }
}
