/*
 * Shows the checkout's payment choices: saved cards, wallet-style methods, an optional
 * installment-plan row, an add-card row and a wallet row. initViewByData turns the server's method
 * list, saved cards and the current payment into an ordered list of PaymentBean values. It then
 * rebuilds the container's rows, reusing old row views by position where the row kind matches.
 * Each row carries its bean as a view tag, which ergodicPaymentType and the click handlers read to
 * move the single selection. setListener must run after initViewByData, because each rebuild gives
 * the plan row an empty click listener.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.BrainTreeCartType
import com.sytavel.obmeza.bean.CodInfo
import com.sytavel.obmeza.bean.Payment
import com.sytavel.obmeza.bean.PaymentBean
import com.sytavel.obmeza.bean.ShippingAddressBean
import com.sytavel.obmeza.bean.payment.SupportPaymentList
import com.sytavel.obmeza.databinding.CheckoutInstallmentPlanBinding
import com.sytavel.obmeza.databinding.CheckoutPaymentBinding
import com.sytavel.obmeza.databinding.ItemPaymentBinding
import com.sytavel.obmeza.ui.basic.PaymentType
import com.sytavel.obmeza.ui.checkout.CheckoutActivity
import com.sytavel.obmeza.utils.PaymentChannelUtils
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.callback.Callback
import com.sytavel.obmeza.utils.function.ClickCallback
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutPayment constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    var binding: CheckoutPaymentBinding? = null
    /**
     * Holds the plan row made by the most recent initViewByData that produced a type 2 item. It
     * stays null until then, so setListener and getInstallmentPlanView have nothing to act on
     * before that.
     */
    var checkoutInstallmentPlanBinding: CheckoutInstallmentPlanBinding? = null

    /**
     * Snapshot of the container's rows taken at the start of initViewByData, so rows can be reused
     * by index after the container is cleared.
     */
    var childViewList: ArrayList<View> = ArrayList()

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.checkout_payment,
            this,
            true
        )
        binding?.addCardItem?.icon?.setImageResource(R.drawable.checkout_payment_add_card)
        binding?.addCardItem?.name?.text = context?.getString(R.string.add_new_card)
        binding?.addCardItem?.tips?.visibility = View.GONE
    }

    /**
     * Walks the container's rows in order and passes only those tagged with a card (0) or wallet
     * (1) bean to the predicate. Plan rows (2) and untagged views are skipped.
     */
    fun ergodicPaymentType(predicate: (View, PaymentBean) -> Boolean) {
        val count = binding?.paymentContainer?.childCount ?: 0
        for (i in 0 until count) {
            val view = binding?.paymentContainer?.getChildAt(i)
            if (view != null) {
                val tag = view.getTag(R.id.checkout_payment_item_data)
                if (tag is PaymentBean) {
                    // Only card (0) and wallet (1) items are visited
                    when (tag.type) {
                        0,
                        1 -> {
                            if (predicate(view, tag)) {
                                // A true result stops the walk early. Returning false visits every
                                // matching row.
                                return
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * Null when the hosting context does not implement IPageUri, in which case click tracking is
     * skipped.
     */
    fun getIPageUri(): IPageUri? = context as? IPageUri

    fun getInstallmentPlanView() = checkoutInstallmentPlanBinding?.planView

    /**
     * The target type and card token are read from payment once here. The click listeners also
     * capture that same payment, so a click is compared against the payment passed to the latest
     * call.
     */
    fun initViewByData(
        paymentMethods: List<SupportPaymentList.PaymentMethod>?,
        cardBeans: List<PaymentBean>?,
        codInfo: CodInfo?,
        address: ShippingAddressBean?,
        payment: Payment?,
        callback: Callback<PaymentBean>?
    ) {
        // Must run before removeAllViews, or there would be no old rows left to reuse.
        childViewList.clear()
        val childCount = binding?.paymentContainer?.childCount ?: 0
        for (eachLoop in 0 until childCount) {
            binding?.paymentContainer?.getChildAt(eachLoop)?.let {
                childViewList.add(it)
            }
        }

        binding?.paymentContainer?.removeAllViews()

        var containAddCard = false
        // Set once an item matching the current payment has been selected
        var hasSelected = false
        var selectPaymentCard: PaymentBean?
        val dataArray = ArrayList<PaymentBean>()

        val paymentTypes = PaymentType.values()
        val configInfo = PaymentChannelUtils.getPaymentChannelInfo(address)

        val targetPaymentType = payment?.type

        paymentMethods?.forEach {

            // The credit card method expands into one item per saved card, in cardBeans order, and
            // also turns on the add-card row.
            if ("credit card".equals(it.name, true)) {
                containAddCard = true

                cardBeans?.forEach { card ->
                    card.selected = false
                    dataArray.add(card)

                    // When the current payment is a card whose token matches this card, the plan
                    // item (type 2) goes directly after it. For example, with cards A and B and
                    // token B, the list begins A, B (selected), plan.
                    if ("card".equals(targetPaymentType, true)) {
                        val cardToken = payment?.info?.card_token
                        if (cardToken != null && cardToken == card.cardToken) {
                            card.selected = true
                            dataArray.add(PaymentBean(2))
                            hasSelected = true
                        }
                    }
                }
            } else {
                // Only the first PaymentType whose nameByApi matches, ignoring case, is used.
                // Methods with no match add nothing.
                paymentTypes.filter { type ->
                    type.nameByApi.equals(it.name, true)
                }.getOrNull(0)?.run {
                    // Google Pay depends on the activity's availability flag rather than on the
                    // channel config. A non-CheckoutActivity context counts as unavailable.
                    val payment = if (this == PaymentType.GooglePay) {
                        if ((context as? CheckoutActivity)?.googlePayAvailable == true) {
                            this.generatePaymentBean(
                                context,
                                codInfo,
                                it.tip,
                                1
                            )
                        } else {
                            null
                        }
                    } else {
                        if (this.support(configInfo)) {
                            this.generatePaymentBean(
                                context,
                                codInfo,
                                it.tip,
                                1
                            )
                        } else {
                            null
                        }
                    }

                    payment?.run {
                        this.selected = false
                        // Selection is by case-insensitive match of checkoutApiParam to the
                        // current payment type.
                        if (targetPaymentType.equals(
                                this.paymentType.checkoutApiParam,
                                true
                            )
                        ) {
                            this.selected = true
                            hasSelected = true
                        }
                        dataArray.add(this)
                    }
                }
            }
        }

        // Add new card
        binding?.addCardItem?.root?.visibility = if (containAddCard) View.VISIBLE else View.GONE

        // Nothing matched the current payment: select the first item
        if (!hasSelected) {
            // On fallback the first item is selected, whatever its kind. An empty list leaves
            // nothing selected.
            selectPaymentCard = dataArray.getOrNull(0)
            selectPaymentCard?.run {
                this.selected = true
            }

            // The plan item is appended at the end only if the first item is the saved card the
            // current payment refers to.
            if ("card".equals(targetPaymentType, true)) {
                val cardToken = payment?.info?.card_token
                if (cardToken != null && cardToken == selectPaymentCard?.cardToken) {
                    dataArray.add(PaymentBean(2))
                }
            }
        }

        // Each index reuses the old row at the same position. A card or wallet row can reuse an
        // old card or wallet row, and a plan row can reuse an old plan row. Any other pairing
        // inflates a new view.
        dataArray.forEachIndexed { index, paymentBean ->
            val oldView = childViewList.getOrNull(index)
            val tag = oldView?.getTag(R.id.checkout_payment_item_data)

            when (paymentBean.type) {
                0,
                1 -> {
                    val itemPaymentBinding = if (oldView == null
                        || tag !is PaymentBean
                        || tag.type !in listOf(0, 1)
                    ) {
                        DataBindingUtil.inflate<ItemPaymentBinding>(
                            LayoutInflater.from(context),
                            R.layout.item_payment,
                            this,
                            false
                        )
                    } else {
                        // bind returns null when the view holds no ItemPaymentBinding, so that
                        // case falls back to inflating.
                        DataBindingUtil.bind<ItemPaymentBinding>(oldView) ?: DataBindingUtil.inflate<ItemPaymentBinding>(
                            LayoutInflater.from(context),
                            R.layout.item_payment,
                            this,
                            false
                        )
                    }
                    binding?.paymentContainer?.addView(itemPaymentBinding.root)
                    // The selection is cleared first and reapplied after the content is set. A
                    // reused row therefore does not keep the state it had before.
                    itemPaymentBinding.setCheckable(true)
                    itemPaymentBinding.setSelected(false)
                    when (paymentBean.type) {
                        // Wallet
                        1 -> {
                            itemPaymentBinding.icon.setImageResource(paymentBean.iconFrontend)
                            itemPaymentBinding.name.text = paymentBean.titleFrontend
                            itemPaymentBinding.tips.text = paymentBean.contentFrontend
                            itemPaymentBinding.tips.visibility =
                                if (TextUtils.isEmpty(paymentBean.contentFrontend)) View.GONE else View.VISIBLE
                        }

                        // CC
                        0 -> {
                            itemPaymentBinding.icon.setImageResource(
                                BrainTreeCartType.getCardLogo(paymentBean.cardType)
                            )
                            itemPaymentBinding.name.text =
                                paymentBean.cardType + " " + context.getString(R.string.space_ending_in_space) + " " + paymentBean.cardLastFour
                            itemPaymentBinding.tips.visibility = View.GONE
                        }
                    }

                    itemPaymentBinding.setSelected(paymentBean.selected)

                    itemPaymentBinding.executePendingBindings()

                    // The tag is what ergodicPaymentType and this click handler read back to
                    // identify the row.
                    itemPaymentBinding.root.setTag(R.id.checkout_payment_item_data, paymentBean)
                    itemPaymentBinding.root.setOnClickListener { v ->
                        val targetPaymentBean =
                            v.getTag(R.id.checkout_payment_item_data) as? PaymentBean

                        targetPaymentBean?.run {
                            // A bean without a paymentType is treated as a saved card and compared
                            // by token. Otherwise it is compared by checkoutApiParam. Clicking the
                            // item that matches the current payment does nothing: no tracking and
                            // no callback.
                            if (paymentType == null) {
                                // CC
                                if (this.cardToken == payment?.info?.card_token) {
                                    return@setOnClickListener
                                }
                            } else {
                                // Wallet
                                if (this.paymentType.checkoutApiParam.equals(payment?.type, true)) {
                                    return@setOnClickListener
                                }
                            }
                        }

                        getIPageUri()?.run {
                            TrackUtils.trackClick(
                                this.getCurrentPageUri(),
                                this.getPreviousPageUri(),
                                "",
                                "click_checkout_payment"
                            )
                        }


                        // Clears every card and wallet row, since the predicate always returns
                        // false, and then marks only the clicked row as selected.
                        ergodicPaymentType { view, _ ->
                            val itemBinding = DataBindingUtil.bind<ItemPaymentBinding>(view)
                            itemBinding?.setSelected(false)
                            itemBinding?.executePendingBindings()
                            false
                        }
                        itemPaymentBinding.setSelected(true)
                        itemPaymentBinding.executePendingBindings()

                        // Reports the bean captured when the row was built, which is the same
                        // object stored in the row's tag.
                        callback?.onCall(paymentBean)
                    }
                }

                2 -> {
                    // When more than one plan item is built, the field ends up pointing at the
                    // last one.
                    checkoutInstallmentPlanBinding =
                        if (oldView != null && tag is PaymentBean && tag.type == 2) {
                            DataBindingUtil.bind<CheckoutInstallmentPlanBinding>(oldView) ?: DataBindingUtil.inflate<CheckoutInstallmentPlanBinding>(
                                LayoutInflater.from(context),
                                R.layout.checkout_installment_plan,
                                this,
                                false
                            )
                        } else {
                            DataBindingUtil.inflate<CheckoutInstallmentPlanBinding>(
                                LayoutInflater.from(context),
                                R.layout.checkout_installment_plan,
                                this,
                                false
                            )
                        }
                    binding?.paymentContainer?.addView(checkoutInstallmentPlanBinding?.root)
                    checkoutInstallmentPlanBinding?.root?.setTag(
                        R.id.checkout_payment_item_data,
                        paymentBean
                    )
                    // Replaces any listener the reused view had. The real plan action is attached
                    // afterwards by setListener.
                    checkoutInstallmentPlanBinding?.root?.setOnClickListener {
                    }
                }
            }
        }
    }

    /**
     * The plan listener is attached only if a plan row currently exists. The wallet and add-card
     * rows are part of the static layout, so their listeners persist across rebuilds.
     */
    fun setListener(
        plan: ClickCallback,
        wallet: ClickCallback,
        addCard: ClickCallback
    ) {
        // A later initViewByData resets this to an empty listener, so call setListener again after
        // each rebuild.
        checkoutInstallmentPlanBinding?.root?.setOnClickListener { plan.call() }
        binding?.walletItem?.setOnClickListener { wallet.call() }
        binding?.addCardItem?.root?.setOnClickListener { addCard.call() }
    }

    fun setWalletHint(text: String) {
        binding?.walletItem?.setHint(text)
    }

    fun setWalletVisibility(visibility: Boolean) {
        // GONE takes the wallet row out of the layout entirely instead of leaving an empty gap.
        binding?.walletItem?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setWalletContent(text: Spanned) {
        binding?.walletItem?.setContent(text)
    }
}
