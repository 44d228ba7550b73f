/*
 * Renders the checkout's payment methods as reusable rows inside paymentTypeContainer and tracks
 * which row is selected. initViewByData reuses, inflates or rebinds one row per NewPaymentMethod,
 * tags each row root with its data, and removes rows beyond the list. Later queries and resets
 * walk the rows through ergodicPaymentType, which finds that tag and rebinds the row. A direct row
 * click, or a bank picked in the ListDialog opened by showBankList, first deselects every row and
 * then marks one. A bank pick also records bankEntitySelected, and both paths report through the
 * selection callback. Selection is held in three places: NewPaymentMethod.selected, the row
 * binding's checked flag and the checkbox's isSelected, and different getters read different ones.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.AdditionalParameter
import com.sytavel.obmeza.bean.DiscountNotice
import com.sytavel.obmeza.bean.NewPaymentMethod
import com.sytavel.obmeza.bean.SupportBank
import com.sytavel.obmeza.databinding.CheckoutItemPaymentBinding
import com.sytavel.obmeza.databinding.CheckoutPaymentBinding
import com.sytavel.obmeza.databinding.CheckoutCvvBinding
import com.sytavel.obmeza.databinding.ItemBankBinding
import com.sytavel.obmeza.dialog.AlertDialogHelper
import com.sytavel.obmeza.ui.basic.PaymentType
import com.sytavel.obmeza.ui.checkout.dialog.BaseHolder
import com.sytavel.obmeza.ui.checkout.dialog.ListDialog
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.ViewBinder
import com.sytavel.obmeza.utils.ViewBinder.ViewAdapter
import com.sytavel.obmeza.utils.ViewBinder.ViewUpdater
import com.sytavel.obmeza.utils.callback.Action2
import com.sytavel.obmeza.utils.callback.ClickCallback
import callback.ConditionSupplier
import com.sytavel.obmeza.utils.tracking.TrackEvent
import com.sytavel.obmeza.widget.SelectAndShowItem
import com.sytavel.obmeza.widget.DiscountNotice as DiscountNoticeView
import lib.base.common.core.image.ImageLoader
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import java.util.regex.Pattern

/**
 * The context is force-unwrapped, so constructing with a null context throws before any layout is
 * inflated.
 */
class CheckoutPayment  constructor(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context!!, attrs) {
    /**
     * Assigned once in init from the inflated widget layout; every method reaches the row
     * container and wallet through it.
     */
    var binding: CheckoutPaymentBinding? = null
    /**
     * Reset to null at the start of initViewByData and then set to the add-card container of each
     * addcard row processed, so after a pass it holds the last such row's container. setListener
     * only wires it if it runs after initViewByData.
     */
    var firstCardAddCardContainer: View? = null
    /**
     * Written by BankHolder when a bank is picked and cleared by a direct row click or when
     * initViewByData cannot find the stored bank again.
     */
    var bankEntitySelected: SupportBank? = null
        private set
    /**
     * Only the value true lets addNoticeList touch the notice views; null or false leaves them as
     * they were.
     */
    var creditCardSupport:Boolean? = null
    /**
     * Source list for addNoticeList; its size decides how many notice views the add-card row
     * keeps.
     */
    var discountNoticeList:List<DiscountNotice>? = null

    /**
     * One bank row in the bank ListDialog. It holds the payment row's binding so that picking a
     * bank can update that row's checkbox and bank label directly.
     */
    private class BankHolder(
        val method: NewPaymentMethod,
        val payment: CheckoutPayment,
        val clickEventUpDate: (method: NewPaymentMethod) -> Unit,
        val paymentTypeSelectedCallback: ClickCallback<NewPaymentMethod>?,
        val itemBinding:CheckoutItemPaymentBinding,
        itemView: View
    ) : BaseHolder<SupportBank>(itemView) {
        /**
         * Force-unwrapped: the item view must come from the item_bank data-binding layout, as
         * showBankList inflates it.
         */
        private var binding = DataBindingUtil.bind<ItemBankBinding>(itemView)!!

        override fun onUpdate(position: Int?, data: SupportBank?, dataList: List<SupportBank>?) {
            super.onUpdate(position, data, dataList)
            binding.name.text = data?.name
            // A bank with a non-empty error is shown disabled; name, icon and sub text all follow
            // the same test.
            binding.name.isEnabled = TextUtils.isEmpty(data?.error)
            ImageLoader.load(
                binding.logo, data?.logo, "",
                payment.context.resources.getDimensionPixelSize(R.dimen.payment_method_icon_width)
            )
            binding.icon.isEnabled = TextUtils.isEmpty(data?.error)
            binding.sub.isEnabled = TextUtils.isEmpty(data?.error)
            // The currency comparison ignores case, so usd and USD both go through formatUsdText;
            // any other currency shows the raw tip text.
            binding.sub.text =
                if ("USD".equals(data?.tips?.currency, true)) CommonUtils.formatUsdText(data?.tips?.text) else data?.tips?.text
            // Hidden when the tip text is null or empty, even if a currency is set.
            binding.sub.visibility = if (TextUtils.isEmpty(data?.tips?.text)) View.GONE else View.VISIBLE
            binding.error = data?.error
            binding.executePendingBindings()

            // The listener captures this call's data, so each update replaces it with one for the
            // bank now shown.
            itemView.setOnClickListener {
                // Clicks on banks that carry an error do nothing at all, including no tracking
                // event.
                if(data?.error.isNullOrEmpty()){
                    clickEventUpDate(method)
                    payment.bankEntitySelected = data
                    // Marks only the bank whose id equals the picked id: for ids 1, 2, 3 and a
                    // pick of 2, only 2 ends up true. Two null ids also compare equal. The
                    // force-unwrap holds because showBankList only builds holders when
                    // supportBanks is not null.
                    for (itemData in method.supportBanks!!) {
                        itemData?.selectedFrontend = itemData?.id == data?.id
                    }
                    // Clears every row, this one included, before re-selecting it; the block
                    // returns false so the walk never stops early.
                    payment.ergodicPaymentType { itemBinding, mItemData ->
                        mItemData.selected = false
                        itemBinding.setChecked(false)
                        itemBinding.checkbox.isSelected = false
                        itemBinding.selectBank.setContent("")
                        itemBinding.additionalInputContainer.visibility = View.GONE
                        itemBinding.executePendingBindings()
                        false
                    }
                    method.selected = true
                    // Shows the picked bank's name as the row's bank label, after the clearing
                    // pass above emptied all labels.
                    itemBinding.selectBank.setContent(data?.name)
                    itemBinding.setChecked(method.selected)
                    itemBinding.checkbox.isSelected = method.selected == true
                    itemBinding.executePendingBindings()
                    // Runs after the row state is updated, so the callback sees the method already
                    // marked selected.
                    paymentTypeSelectedCallback?.onCall(method)
                }
            }
        }

    }

    init {
        // Inflated with attachToRoot true, so the widget layout becomes this view's own child tree
        // rather than a detached view.
        DataBindingUtil.inflate<CheckoutPaymentBinding>(
            LayoutInflater.from(context),
            R.layout.checkout_widget_payment,
            this,
            true
        ).let {
            binding = it
        }
    }

    /**
     * Resizes the add-card row's notice container to match discountNoticeList, reusing existing
     * views. With 3 children and 1 notice, two views are removed from the end; with 1 child and 3
     * notices, two are appended. A null list counts as size 0 and empties the container.
     */
    private fun addNoticeList(itemBinding: CheckoutItemPaymentBinding?) {
        if (creditCardSupport==true) {
            val newSize = discountNoticeList?.size?:0
            // Removes from the end so the remaining notices keep their positions and data order.
            while ((itemBinding?.noticeContainer?.childCount?:0) > newSize){
                itemBinding?.noticeContainer?.let { it.removeViewAt(it.childCount-1) }
            }
            val minus = newSize-(itemBinding?.noticeContainer?.childCount?:0)
            if (minus>0) {
                for (i in 0 until minus)
                {
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = DensityUtils.dpToPx(28f)
                        marginEnd = DensityUtils.dpToPx(28f)
                        // childCount grows as views are added inside this loop, so only the very
                        // first notice in the container gets no top margin; every later one gets
                        // 10dp.
                        if ((itemBinding?.noticeContainer?.childCount?:0) > 0) {
                            topMargin = DensityUtils.dpToPx(10f)
                        }

                    }
                    itemBinding?.noticeContainer?.addView(
                        DiscountNoticeView(
                            context
                        ), layoutParams
                    )

                }
            }
            // Fills views by index; a child at that index that is not a DiscountNoticeView is left
            // unchanged.
            discountNoticeList?.forEachIndexed { index, discountNotice ->
                if (index < (itemBinding?.noticeContainer?.childCount?:0)) {
                    val childAt = itemBinding?.noticeContainer?.getChildAt(index)
                    if (childAt is DiscountNoticeView) {
                        childAt.setData(discountNotice)
                    }
                }
            }

        }
    }

    /**
     * Visits rows in container order, skipping children without a NewPaymentMethod tag or that
     * cannot be bound. The block returns true to stop the walk and false to continue. For an
     * already bound view DataBindingUtil.bind returns the existing binding, so changes made here
     * reach the live row.
     */
    fun ergodicPaymentType(itemBlock: (itemBinding: CheckoutItemPaymentBinding, itemData: NewPaymentMethod) -> Boolean) {
        val count = binding?.paymentTypeContainer?.childCount ?: 0
        if (count > 0) {
            var item: View? = null
            for (i in 0 until count) {
                item = binding?.paymentTypeContainer?.getChildAt(i)
                if (item != null) {
                    val itemData = item.getTag(R.id.checkout_payment_item_data)
                    if (itemData != null && itemData is NewPaymentMethod) {
                        val itemBinding: CheckoutItemPaymentBinding? =
                            DataBindingUtil.bind<CheckoutItemPaymentBinding>(item)
                        if (itemBinding != null) {
                            if (itemBlock(itemBinding, itemData)) {
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The installment view is looked up now, so its listener attaches only if a selected
     * creditcard row exists at this moment. The add-card listener attaches only if initViewByData
     * already set firstCardAddCardContainer.
     */
    fun setListener(action2: Action2?, action3: Action2?, viewShowMoreAddCardListener: Action2?) {
        getInstallmentPlanView()?.setOnClickListener { action2?.onCall() }
        binding?.wallet?.setOnClickListener { action3?.onCall() }
        firstCardAddCardContainer?.setOnClickListener { viewShowMoreAddCardListener?.onCall() }
    }

    /**
     * A null or empty regex, or null data, counts as a match. The whole text must match: the regex
     * \d{3} accepts 123 but rejects 1234. A regex that fails to compile gives false rather than
     * throwing.
     */
    private fun match(regex: String?, data: String?): Boolean {
        return if (null == regex || null == data || TextUtils.isEmpty(regex)) {
            true
        } else {
            try {
                val pattern = Pattern.compile(regex)
                pattern.matcher(data).matches()
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * The two parts of a row are mutually exclusive: true shows the add-card container, its line
     * and the notices and hides the method container and line; false does the opposite.
     */
    private fun setAddCardContainerVisibility(itemBinding: CheckoutItemPaymentBinding?, addCardContainVisibility: Boolean) {
        val v = if (addCardContainVisibility) View.VISIBLE else View.GONE
        val v2 = if (addCardContainVisibility) View.GONE else View.VISIBLE
        itemBinding?.addCardContainer?.visibility = v
        itemBinding?.addCardLine?.visibility = v
        itemBinding?.noticeContainer?.visibility = v
        itemBinding?.methodContainer?.visibility = v2
        itemBinding?.methodLine?.visibility = v2
    }

    /**
     * Builds one input view per AdditionalParameter through ViewBinder.fillChildViews, which takes
     * a factory for new views and an updater that binds each view to its parameter.
     */
    private fun setAdditionalInputList(
        itemBinding: CheckoutItemPaymentBinding?,
        paymentTypeAdditional: List<AdditionalParameter?>?
    ) {
        ViewBinder.fillChildViews(itemBinding?.additionalInputContainer, paymentTypeAdditional,
            object : ViewAdapter {
                override fun getView(
                    index: Int,
                    parent: ViewGroup?,
                    layoutParams: ViewGroup.MarginLayoutParams?
                ): View {
                    // Inflated unattached with the item_additional_input layout; the caller adds
                    // it to the container using the layoutParams adjusted below.
                    val binding = DataBindingUtil.inflate<CheckoutCvvBinding>(
                        LayoutInflater.from(this@CheckoutPayment.context),
                        R.layout.item_additional_input,
                        parent,
                        false
                    )
                    // Edits the params the caller supplies in place: 28dp side margins, a fixed
                    // 44dp height and a 10dp top gap.
                    layoutParams?.apply {
                        marginStart = DensityUtils.dpToPx(28f)
                        marginEnd = DensityUtils.dpToPx(28f)
                        height = DensityUtils.dpToPx(44f)
                        topMargin = DensityUtils.dpToPx(10f)
                    }

                    return binding.root
                }
            },
            object :
                ViewUpdater<AdditionalParameter> {
                override fun update(
                    view: View?,
                    data: AdditionalParameter?,
                    position: Int
                ) {
                    if (view !== null && null != data) {
                        // The tag lets getAdditionalInputData and getAdditionalInputLegal recover
                        // each input's key, required flag and regex later.
                        view.setTag(R.id.checkout_payment_additional_input, data)

                        val binding = DataBindingUtil.bind<CheckoutCvvBinding>(view)
                        binding?.cvvInput?.setHint(data.placeholder)
                        // The android regex and error_msg are passed to the input view itself,
                        // separate from the check in getAdditionalInputLegal.
                        binding?.cvvInput?.setRegex(data.regex?.android, data.error_msg)
                        binding?.cvvInput?.setEditTextText(data.default)

                    }
                }
            })
        // The container is shown even when the list is null or empty.
        itemBinding?.additionalInputContainer?.visibility = View.VISIBLE
    }
    /**
     * The hosting context when it implements IPageUri, otherwise null; with null, click tracking
     * is skipped.
     */
    val iPageUri: IPageUri?
        get() {
            return if (context is IPageUri) {
                context as IPageUri
            } else {
                null
            }
        }

    companion object {
        /**
         * Does nothing when the method has no supportBanks. The list is copied before being handed
         * to the dialog, and each dialog row is a new BankHolder tied to this method and row
         * binding.
         */
        private fun showBankList(
            method: NewPaymentMethod,
            payment: CheckoutPayment,
            clickEventUpDate: (method: NewPaymentMethod) -> Unit,
            paymentTypeSelectedCallback: ClickCallback<NewPaymentMethod>?,
            itemBinding:CheckoutItemPaymentBinding
        ) {
            method.supportBanks?.let {
                val mBanks = it.toList()
                ListDialog(payment.context, object : ConditionSupplier<BaseHolder<SupportBank>> {
                    override fun onCall(): BaseHolder<SupportBank> {
                        val item = DataBindingUtil.inflate<ItemBankBinding>(
                            LayoutInflater.from(payment.context),
                            R.layout.item_bank, FrameLayout(payment.context),
                            false
                        )
                        return BankHolder(method, payment, clickEventUpDate, paymentTypeSelectedCallback,itemBinding, item.root)
                    }
                }).apply {
                    // The dialog is shown before its data is set, so rows are filled after it
                    // appears.
                    this.show()
                    this.setData(mBanks)
                }
            }
        }
    }


    /**
     * Builds or refreshes one row per method. It is safe to call again with a new list: rows at
     * the same index are reused and extra rows are removed at the end.
     */
    fun initViewByData(
        mPaymentTypes: List<NewPaymentMethod>?,
        paymentTypeSelectedCallback: ClickCallback<NewPaymentMethod>?
    ) {
        // Set true only when a selected row's bank list still contains bankEntitySelected; if it
        // stays false, the stored bank is cleared after the loop.
        var isHasPaymentTypeSelect = false
        // Cleared so a list without an addcard method does not keep a container from an earlier
        // list.
        firstCardAddCardContainer = null
        //赋值
        if (null != mPaymentTypes) {
            mPaymentTypes?.let {
                for (index in it.indices) {
                    val itemData = it[index]
                    // Reuses the child already at this index, if there is one.
                    val item = if (index < ((binding?.paymentTypeContainer?.childCount) ?: 0)) {
                        binding?.paymentTypeContainer?.getChildAt(index)
                    } else {
                        null
                    }
                    //如果当前index位置的itemView还未生成 则新增一个itemView
                    //反之尝试复用已有的itemView
                    //绑定失败则先删除再重新添加
                    val itemBinding: CheckoutItemPaymentBinding = if (null == item) {
                        val itemBindingF = DataBindingUtil.inflate<CheckoutItemPaymentBinding>(
                            LayoutInflater.from(context),
                            R.layout.checkout_item_payment,
                            this,
                            false
                        )
                        binding?.paymentTypeContainer?.addView(itemBindingF.root, index)
                        itemBindingF
                    } else {
                        // Returns the existing binding or null when the child was not built from a
                        // data-binding layout, in which case it is replaced in place.
                        val binding_t = DataBindingUtil.bind<CheckoutItemPaymentBinding>(item)
                        if (null == binding_t) {
                            val itemBindingF =
                                DataBindingUtil.inflate<CheckoutItemPaymentBinding>(
                                    LayoutInflater.from(context),
                                    R.layout.checkout_item_payment,
                                    this,
                                    false
                                )
                            binding?.paymentTypeContainer?.removeViewAt(index)
                            binding?.paymentTypeContainer?.addView(itemBindingF.root, index)
                            itemBindingF
                        } else {
                            binding_t
                        }
                    }

                   // Tracking action: a creditcard method gives click_saved_card; any other pm
                   // gives click_ plus the pm, for example pm paypal gives click_paypal. Nothing
                   // is sent when the context is not an IPageUri.
                   val clickEventUpDate:(method: NewPaymentMethod) -> Unit = {method ->
                        iPageUri?.let {
                            val action = if (method.pm.equals(PaymentType.creditcard.name,true) ) {
                                "click_saved_card"
                            } else {
                                String.format("%s%s","click_", method.pm)
                            }
                            val event = TrackEvent(it.pageUri(), it.referrerUri(), action, JSONObject())
                            EventTracker.track(event)
                        }
                    }

                    //初始化样式
                    if (PaymentType.addcard.name.equals(itemData.pm,true)) {
                        setAddCardContainerVisibility(itemBinding, true)
                        firstCardAddCardContainer = itemBinding.addCardContainer
                        addNoticeList(itemBinding)
                    } else {
                        setAddCardContainerVisibility(itemBinding, false)
                    }
                    // Every row starts unchecked here; the real checked state is applied further
                    // down from itemData.selected.
                    itemBinding.setAvailable(true)
                    itemBinding.setChecked(false)
                    // icon
                    ImageLoader.load(
                        itemBinding.icon, itemData.logo, "",
                        context.resources.getDimensionPixelSize(R.dimen.payment_method_icon_width)
                    ).start()
                    //name
                    itemBinding.tvName.text = itemData.name
                    //tip
                    itemBinding.tvTip.visibility =
                        if (null != itemData.tips && !TextUtils.isEmpty(itemData.tips?.text)) View.VISIBLE else View.GONE
                    itemBinding.tvTip.text =
                        if ("USD".equals(itemData.tips?.currency,true)) CommonUtils.formatUsdText(itemData.tips?.text) else itemData.tips?.text
                    //banks
                    itemBinding.selectBank.visibility =
                        if (itemData.supportBanks.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // Restores the bank label only for a selected row whose pm equals the stored
                    // bank's owner; the owner comparison is case-sensitive.
                    if (itemData.selected == true) {
                        val requiredBank = bankEntitySelected?.owner?.equals(itemData.pm)
                        if (requiredBank == true) {
                            // Name and id must both match. A stored bank with id 7 and name X is
                            // found in a list holding 7/X, but not in one holding only 7/Y, which
                            // clears the stored bank.
                            val requiredBanks = itemData.supportBanks?.filter { bean ->
                                val isSelected = bean?.name?.equals(bankEntitySelected?.name) == true
                                val isSelected2 = bean?.id?.equals(bankEntitySelected?.id) == true
                                (isSelected && isSelected2)
                            }
                            isHasPaymentTypeSelect = !requiredBanks.isNullOrEmpty()
                            if (isHasPaymentTypeSelect) {
                                itemData.supportBanks?.forEach { bean ->
                                    bean?.selectedFrontend = false
                                }
                                // If several banks match, only the first is marked as picked.
                                requiredBanks?.get(0)?.selectedFrontend = true
                                itemBinding.selectBank.setContent(bankEntitySelected?.name ?: "")
                            } else {
                                bankEntitySelected = null
                                itemBinding.selectBank.setContent("")
                            }

                        } else {
                            itemBinding.selectBank.setContent("")
                        }

                    } else {
                        itemBinding.selectBank.setContent("")
                    }
                    // Replaced on each pass so the dialog always uses this pass's itemData and row
                    // binding.
                    itemBinding.selectBank.setOnClickListener {
                        //show bank
                        showBankList(itemData, this@CheckoutPayment, clickEventUpDate, paymentTypeSelectedCallback, itemBinding)
                    }

                    //installment
                    itemBinding.installmentPlan.visibility = View.GONE

                    //select item
                    itemBinding.setChecked( itemData.selected )
                    // The checkbox state is what hasChosenPay, setCardCvvInputBorderRed and
                    // getCardCvvInput read, so it must follow selected.
                    itemBinding.checkbox.isSelected = itemData.selected == true

                    // The discount label is shown only for non-empty text; USD discounts go
                    // through formatUsdText like the tips.
                    if (itemData.discount?.text?.isNotEmpty() == true) {
                        itemBinding.tvDiscount.text =
                            if ("USD".equals(itemData.discount?.currency,true)) CommonUtils.formatUsdText(itemData.discount?.text) else itemData.discount?.text
                        itemBinding.tvDiscount.visibility = View.VISIBLE
                    } else {
                        itemBinding.tvDiscount.visibility = View.GONE
                    }
                    //explain
                    if (itemData.explain?.showLogo() == true) {
                        itemBinding.explainView.visibility = View.GONE

                        itemBinding.explainLogo.visibility = View.VISIBLE
                        ImageLoader.load(
                            itemBinding.explainLogo,
                            itemData.explain?.icon,
                            "",
                            context.resources.getDimensionPixelSize(R.dimen.payment_method_icon_width)
                        )
                            .start()
                        if (!TextUtils.isEmpty(itemData.explain?.text)) {
                            val text = itemData.explain?.text?.trim()
                            if (!TextUtils.isEmpty(text)) {
                                itemBinding.explainLogo.setOnClickListener {
                                    AlertDialogHelper.showMessage(
                                        context,
                                        if ("USD".equals(itemData.explain?.currency,true)) CommonUtils.formatUsdText(itemData.explain?.text) else itemData.explain?.text,
                                        null
                                    )
                                }
                            }
                        }
                    } else {
                        // Text mode: the explain view is shown only when the text still has
                        // content after trimming; whitespace-only text hides both views.
                        if (!TextUtils.isEmpty(itemData.explain?.text)) {
                            val text = itemData.explain?.text?.trim()
                            if (!TextUtils.isEmpty(text)) {
                                itemBinding.explainLogo.visibility = View.GONE
                                itemBinding.explainView.visibility = View.VISIBLE
                                itemBinding.explainView.setOnClickListener {
                                    AlertDialogHelper.showMessage(
                                        context,
                                        if ("USD".equals(itemData.explain?.currency,true)) CommonUtils.formatUsdText(itemData.explain?.text) else itemData.explain?.text,
                                        null
                                    )
                                }
                            } else {
                                itemBinding.explainLogo.visibility = View.GONE
                                itemBinding.explainView.visibility = View.GONE
                            }
                        } else {
                            itemBinding.explainLogo.visibility = View.GONE
                            itemBinding.explainView.visibility = View.GONE
                        }
                    }

                    //additional input
                    if (itemData.selected == true) {
                        setAdditionalInputList(itemBinding, itemData.parameters_additional)
                    } else {
                        itemBinding.additionalInputContainer.visibility = View.GONE
                    }

                    itemBinding.executePendingBindings()
                    // Tagged last; ergodicPaymentType only visits rows carrying this tag.
                    itemBinding.root.setTag(R.id.checkout_payment_item_data, itemData)
                    // Ignored when the row is already checked, and for addcard rows, which use the
                    // listener on firstCardAddCardContainer instead.
                    itemBinding.root.setOnClickListener {
                        if (itemBinding.checked != true && !PaymentType.addcard.name.equals(
                                itemData.pm,
                                true
                            )
                        ) {
                            clickEventUpDate(itemData)
                            // A direct row click picks no bank, so any earlier bank choice is
                            // dropped.
                            bankEntitySelected = null
                            // Hides every row's additional inputs; this handler does not rebuild
                            // them for the new row, since setAdditionalInputList runs only from
                            // initViewByData.
                            ergodicPaymentType { itemBinding, mItemData ->
                                mItemData.selected = false
                                itemBinding.setChecked(false)
                                itemBinding.checkbox.isSelected = false
                                itemBinding.selectBank.setContent("")
                                itemBinding.additionalInputContainer.visibility = View.GONE
                                itemBinding.executePendingBindings()
                                false
                            }
                            itemData.selected = true
                            itemBinding.setChecked(true)
                            itemBinding.checkbox.isSelected = true
                            itemBinding.executePendingBindings()
                            paymentTypeSelectedCallback?.onCall(itemData)
                        }
                    }

                }
            }
        }
        // Covers null input and lists where no selected row matched the stored bank.
        if (!isHasPaymentTypeSelect) {
            bankEntitySelected = null
        }


        //清除多余项
        while ((binding?.paymentTypeContainer?.childCount ?: 0) > (mPaymentTypes?.size ?: 0)) {
            binding?.paymentTypeContainer?.removeViewAt(mPaymentTypes?.size ?: 0)
        }

    }

    fun setGreyViewVisible(visible: Boolean) {
        binding?.greyView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Wraps the given listener so the grey overlay forwards its clicks to it.
     */
    fun setGreyViewClickListner(clickListener: OnClickListener) {
        binding?.greyView?.setOnClickListener { v -> clickListener.onClick(v) }
    }

    /**
     * The bank selector background of the first selected row that has banks, or null when there is
     * none.
     */
    val selectBankView: View?
        get() {
            var view: View? = null
            ergodicPaymentType { itemBinding, itemData ->
                if (!itemData.supportBanks.isNullOrEmpty() && itemData.selected == true) {
                    view = itemBinding.selectBank.bg
                    true
                } else {
                    false
                }
            }

            return view

        }
    /**
     * The installment view of the first selected creditcard row; null when there is no such row or
     * the view is not a SelectAndShowItem.
     */
    fun getInstallmentPlanView(): SelectAndShowItem? {
        var view: View? = null
        ergodicPaymentType { itemBinding, mItemData ->
            if (mItemData.selected == true && PaymentType.creditcard.name.equals(
                    mItemData.pm,
                    true
                )
            ) {
                view = itemBinding.installmentPlan
                true
            } else {
                false
            }
        }
        return view as? SelectAndShowItem
    }
    val paymentView: LinearLayout?
        get() {
            return binding?.paymentLayout
        }

    /**
     * Collects the inputs of the first row whose binding is checked as JSON keyed by each
     * parameter's key. For example, key cvv with text 123 gives {"cvv":"123"}. Parameters with a
     * null key are skipped, and the result is {} when no row is checked.
     */
    fun getAdditionalInputData(): String {
        val jsonObject = JSONObject()
        ergodicPaymentType(PaymentLoop@{ parentView, _ ->
            return@PaymentLoop if (null != parentView && parentView.checked == true) {
                parentView.additionalInputContainer.children.forEach { childView ->
                    if (childView is CheckoutPaymentInputCvv) {
                        val tagObj = childView.getTag(R.id.checkout_payment_additional_input)
                        if (null != tagObj && tagObj is AdditionalParameter) {
                            tagObj.key?.let { jsonObject.put(it, childView.editTextText) }
                        }
                    }
                }

                // Stops the walk after the first checked row, so only one row's inputs are
                // collected.
                true
            } else {
                false
            }
        })
        return jsonObject.toString()
    }

    /**
     * Checks the inputs of selected rows only. An input fails when required is 1 and its text is
     * empty, or when its non-empty text does not fully match the android regex. In each row, the first
     * failing input is outlined red and the rest of that row is skipped, but the other rows are
     * still checked.
     */
    fun getAdditionalInputLegal(): Boolean {
        var errorMsg: String? = null
        var legal = true
        // This gate reads the data flag selected, while getAdditionalInputData reads the binding's
        // checked flag.
        ergodicPaymentType { parentView,item ->
            if (item.selected == true) {
                for (childView in parentView.additionalInputContainer.children) {
                    if (childView is CheckoutPaymentInputCvv) {
                        val tagObj = childView.getTag(R.id.checkout_payment_additional_input)
                        if (null != tagObj && tagObj is AdditionalParameter) {
                            // Only required equal to exactly 1 makes an empty field fail; null or
                            // any other value lets it through.
                            if (null != tagObj.required && tagObj.required == 1 && TextUtils.isEmpty(
                                    childView.editTextText
                                )
                            ) {
                                legal = false
                                childView.setCardCvvInputBorderRed()
                                if (errorMsg == null) {
                                    errorMsg = tagObj.error_msg
                                }
                                break
                            }

                            // regex
                            if (!TextUtils.isEmpty(childView.editTextText) && !match(tagObj.regex?.android, childView.editTextText)) {
                                legal = false
                                childView.setCardCvvInputBorderRed()
                                if (errorMsg == null) {
                                    errorMsg = tagObj.error_msg
                                }
                                break
                            }
                        }
                    }
                }
            }
            // Always false, so every row is visited.
            false
        }

        return legal
    }

    /**
     * Reads only the checkbox views, not the data flags. return@forEach only skips to the next
     * child, so the loop visits every row, but the result stays true once set.
     */
    fun hasChosenPay(): Boolean {
        var hasChosen = false
        binding?.paymentTypeContainer?.children?.forEach { childView ->
            childView?.let {
                if (it.findViewById<ImageView>(R.id.checkbox).isSelected) {
                    hasChosen = true
                    return@forEach
                }

            }
        }
        return hasChosen
    }

    /**
     * Hides the CVV field on every row, then shows it emptied only on a selected creditcard row.
     */
    fun setCardCvvInputEmpty() {
        ergodicPaymentType { itemBinding, item ->
            itemBinding.lnInputCvv.visibility = View.GONE
            if (item.selected == true && PaymentType.creditcard.name.equals(item.pm, true)) {
                itemBinding.lnInputCvv.visibility = View.VISIBLE
                itemBinding.lnInputCvv.setEditTextText("")
            }
            false
        }
    }

    /**
     * Marks the CVV field of every row whose checkbox is selected; return@forEach does not end the
     * loop.
     */
    fun setCardCvvInputBorderRed() {
        binding?.paymentTypeContainer?.children?.forEach { childView ->
            childView?.let {
                if (it.findViewById<ImageView>(R.id.checkbox)?.isSelected == true) {
                    it.findViewById<CheckoutPaymentInputCvv>(R.id.ln_input_cvv)
                        ?.setCardCvvInputBorderRed()
                    return@forEach
                }

            }
        }
    }

    /**
     * Deselects all rows, then selects each paypal row; it updates the data flag and checked
     * binding but not the checkbox view.
     */
    fun reset2PayPal() {
        ergodicPaymentType { itemBinding, item ->
            item.selected = false
            itemBinding.setChecked(false)
            if (PaymentType.paypal.name.equals(item.pm, true)) {
                item.selected = true
                itemBinding.setChecked(true)
            }
            itemBinding.executePendingBindings()
            false
        }
    }

    fun setWalletContent(text: String) {
        binding?.wallet?.getTvContent()?.setTextColor(Color.parseColor("#F1435A"))
        // Forces left-to-right so the minus prefix and the amount keep their order in
        // right-to-left layouts.
        binding?.wallet?.getTvContent()?.textDirection = View.TEXT_DIRECTION_LTR
        binding?.wallet?.setContent("- $text")
    }

    fun setWalletVisibility(visibility: Boolean) {
        binding?.wallet?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setWalletHint(text: String, hintVisibility: Boolean) {
        // Passes 0 when the hint should show and a fixed other value when it should not.
        binding?.wallet?.setHint(text, if (hintVisibility) 0 else -110532250)
    }

    /**
     * Returns the CVV text of the first row whose checkbox is selected, or an empty string when
     * none is. If that row has no ln_input_cvv view, toString on the null result gives the text
     * null.
     */
    fun getCardCvvInput(): String {
        val cardCount = binding?.paymentTypeContainer?.childCount ?: 0
        for (i in 0 until cardCount) {
            val v = binding?.paymentTypeContainer?.getChildAt(i)
            v?.let { child ->
                val cb = child.findViewById<ImageView>(R.id.checkbox)
                if (cb != null && cb.isSelected) {
                    return child.findViewById<CheckoutPaymentInputCvv>(R.id.ln_input_cvv)?.getEditTextText()
                        .toString()
                }
            }
        }
        return ""
    }
}
