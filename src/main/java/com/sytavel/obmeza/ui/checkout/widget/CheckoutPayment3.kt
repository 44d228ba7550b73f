/*
 * Shows the checkout's payment methods as rows in the option group and keeps track of which method
 * and bank the user has picked. initViewByData is the central entry point. It stores the full list
 * and the selection callback, cuts the list to foldSize rows unless it has been unfolded, and
 * reuses or inflates one row per visible method. It fills each row through the add-card notice
 * path or through refreshNormalItemView and bank, tags the row root with its NewPaymentMethod, and
 * removes any extra rows. Selection lives in the methods' selected and selectedFrontend flags and
 * in bankEntitySelected; every click changes that state and then calls initViewByData again to
 * redraw. The query methods read the state back by walking the tagged rows through
 * ergodicPaymentType, while the two layout skins stay hidden behind binding proxies chosen once by
 * newSkinV9_7.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.track.TrackDispatcher
import callback.ActionCallback
import callback.BankSelectListener
import callback.Callback2
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.AdditionalParameter
import com.sytavel.obmeza.bean.DiscountNotice
import com.sytavel.obmeza.bean.NewPaymentMethod
import com.sytavel.obmeza.bean.SupportBank
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.databinding.BankCardBinding
import com.sytavel.obmeza.databinding.BankSelectionBinding
import com.sytavel.obmeza.databinding.CheckoutPaymentCvvBinding
import com.sytavel.obmeza.databinding.CheckoutWidgetPaymentOldBinding
import com.sytavel.obmeza.databinding.SellerCardBinding
import com.sytavel.obmeza.dialog.MessageDialogs
import com.sytavel.obmeza.ui.basic.PaymentType
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3
import com.sytavel.obmeza.ui.checkout.dialog.BankDialog
import com.sytavel.obmeza.ui.checkout.holder.BankHolderGenerator
import com.sytavel.obmeza.utils.ToastUtils
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.ViewBinder
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.sytavel.obmeza.widget.DiscountNotice3
import com.sytavel.obmeza.widget.SelectAndShowItem
import com.obmeza.lib_patui.utils.TextStyleUtils
import org.json.JSONObject
import page.PageUri
import java.math.BigDecimal
import java.util.regex.Pattern

/**
 * 结账页的支付方式列表。
 */
open class CheckoutPayment3(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    /**
     * When false, the addcard row shows the add-card image in place of its checkbox, and a click
     * on it calls onAddCardClick instead of selecting the row.
     */
    var addCardItemCanBeSelected = false

    /**
     * 仅仅用来控制来自后台的视图展示逻辑，用户点击之后 bankEntitySelected 由 [setOnBankItemClick] 统一控制
     */
    var bankEntitySelected: SupportBank? = null

    // 是否支持信用卡
    var creditCardSupport: Boolean? = null

    /**
     * Each entry becomes one DiscountNotice3 view under the addcard row, but only when
     * creditCardSupport is true (see addNoticeList).
     */
    var discountNoticeList: List<DiscountNotice>? = null

    /**
     * Called when the addcard row is clicked while addCardItemCanBeSelected is false; usually set
     * through setListener.
     */
    var onAddCardClick: ActionCallback? = null
    /**
     * Fired by the plan view of every row, so all rows share one installment handler.
     */
    private var onPlanClick: ActionCallback? = null
    /**
     * Full, unfolded list from the last initViewByData call. The "more" button and bank picks
     * redraw from it, and the selected flags of its items are the real selection state.
     */
    var originalPaymentMethodList: ArrayList<NewPaymentMethod?>? = null
    /**
     * Called with the clicked method after a row click has redrawn the list; it is also passed to
     * BankHolderGenerator for the bank dialog.
     */
    private var paymentTypeSelectedCallback: Callback2<NewPaymentMethod?>? = null

    /**
     * 是否已经展开全部支付方式
     */
    var unfoldAction: Boolean = false

    /**
     * Evaluated once when the view is built, so the container and every row of this instance keep
     * using the same skin.
     */
    val newSkinV9_7 = AppLocalConfig.getInstance().ab_checkout_interface_new_v1()

    /**
     * Wraps whichever of the two container bindings was inflated, so callers can use one set of
     * view accessors.
     */
    var binding: CheckoutWidgetPaymentBindingProxy? = null

    /**
     * Largest number of rows shown while folded; init sets it to 4, and setFoldSize can change it
     * before the next render.
     */
    private var foldSize = 0

    init {
        // Only one of the two layouts is inflated, and it is attached to this view; the binding
        // for the other skin stays null.
        val oldBinding = if (newSkinV9_7) null else DataBindingUtil.inflate<CheckoutWidgetPaymentOldBinding>(
            LayoutInflater.from(context),
            R.layout.checkout_widget_payment4,
            this,
            true
        )
        val newBinding =
            if (newSkinV9_7) DataBindingUtil.inflate<SellerCardBinding>(
                LayoutInflater.from(context), R.layout.checkout_widget_payment_v9_7, this,
                true
            ) else null
        val paymentBindingProxy =
            CheckoutWidgetPaymentBindingProxy(oldBinding, newBinding, newSkinV9_7.not())
        binding = paymentBindingProxy
        // The title only appears when the host is CheckoutActivity3.
        paymentBindingProxy.title?.visibility = (if (context is CheckoutActivity3) View.VISIBLE else View.GONE)
        // The "more" button tracks the click, hides itself, marks the list as unfolded and redraws
        // every method, then asks the activity to refresh installments.
        binding?.moreLayout?.setOnClickListener(View.OnClickListener { view1: View ->
            if (context is CheckoutActivity3) {
                val trackClickBean =
                    TrackClickBean(
                        context as PageUri,
                        "checkout_payment_more", "checkout-payment_more-default-001",
                        "checkout-payment-more-click",
                        JSONObject()
                    )
                TrackDispatcher.trackClick(trackClickBean)
            }
            view1.visibility = View.GONE
            // If no list has been set yet, the button is hidden but unfoldAction stays false.
            val paymentMethodList = originalPaymentMethodList ?: return@OnClickListener
            unfoldAction = true
            // The payable amount is read again from the activity so discounts and tips use the
            // current total.
            initViewByData(
                paymentMethodList, null,
                getTotalAmount(), paymentTypeSelectedCallback
            )
            val currentContext = this@CheckoutPayment3.context
            if (currentContext is CheckoutActivity3) {
                currentContext.refreshInstallment()
            }
        })
        // With the default of 4 and six non-null methods, the first four are shown together with
        // the "more" button.
        foldSize = 4
    }

    /**
     * Makes the notice container hold exactly one DiscountNotice3 per discount notice, reusing
     * existing children, and shows it only when credit cards are supported. For example, 3
     * children and 1 notice removes two views; 0 children and 2 notices adds two 33dp views, and
     * the second gets a 10dp top margin.
     */
    private fun addNoticeList(proxy: CheckoutItemPaymentBindingProxy?, totalAmount: BigDecimal?) {
        if (creditCardSupport == true) {
            val size = discountNoticeList?.size ?: 0
            // 移除多余的折扣提示视图
            while ((proxy?.discountNoticeList?.childCount ?: 0) > size) {
                // Children are removed from the end, so the ones that stay keep their indexes for
                // the data binding below.
                proxy?.discountNoticeList?.removeViewAt((proxy.discountNoticeList?.childCount ?: 0) - 1)
            }
            // 补足缺少的折扣提示视图
            repeat(size - (proxy?.discountNoticeList?.childCount ?: 0)) {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only rows after the first get the gap, so the list has no leading margin.
                if ((proxy?.discountNoticeList?.childCount ?: 0) > 0) {
                    params.topMargin = DensityUtils.dpToPx(10.0f)
                }
                params.height = DensityUtils.dpToPx(33.0f)
                val notice = DiscountNotice3(context)
                proxy?.discountNoticeList?.addView(notice, params)
            }
            // Data is bound by index; a child that is not a DiscountNotice3 is left as it is.
            discountNoticeList?.forEachIndexed { index, notice ->
                if (index < (proxy?.discountNoticeList?.childCount ?: 0)) {
                    val childAt = proxy?.discountNoticeList?.getChildAt(index)
                    if (childAt is DiscountNotice3) {
                        childAt.setData(notice, totalAmount)
                    }
                }
            }
            proxy?.discountNoticeList?.visibility = View.VISIBLE
            return
        }
        // Reached when creditCardSupport is false or null.
        proxy?.discountNoticeList?.visibility = View.GONE
    }

    /**
     * 刷新银行选择的视图
     * @return 当前支付方式是否有可用的已选银行
     */
    private fun bank(
        proxy: CheckoutItemPaymentBindingProxy,
        method: NewPaymentMethod,
        clickEventUpload: (NewPaymentMethod) -> Unit,
        paymentTypeSelectedCallback: Callback2<NewPaymentMethod?>?
    ): Boolean {
        // The bank picker is only shown on a selected method that lists at least one bank.
        proxy.selectBank?.setBankVisibility(
            if (!method.supportBanks.isNullOrEmpty() && method.selected == true) View.VISIBLE else View.GONE
        )
        // A local snapshot keeps the match checks stable, while the field itself may be cleared
        // below.
        val bankEntitySelected = this.bankEntitySelected
        var isBankSelected = false
        // A saved bank only applies to the selected row whose pm equals the bank's owner; this
        // comparison is case-sensitive.
        if (method.selected == true && bankEntitySelected?.owner?.equals(method.pm) == true) {
            // A bank matches only if both name and id are equal, so a bank with the same name but
            // another id does not count.
            val matchedBanks = method.supportBanks?.filter { bank ->
                bank?.name?.equals(bankEntitySelected?.name) == true
                        && bank?.id?.equals(bankEntitySelected?.id) == true
            }
            isBankSelected = !matchedBanks.isNullOrEmpty()
            if (isBankSelected) {
                // All flags are cleared first, so only the first matching bank stays marked for
                // the front end.
                method.supportBanks?.forEach { it?.selectedFrontend = false }
                matchedBanks?.get(0)?.selectedFrontend = true
                proxy.selectBank?.setContent(bankEntitySelected?.logo ?: "", bankEntitySelected?.name ?: "")
            } else {
                // The saved bank is not in this method's list any more, so it is forgotten and the
                // picker is left blank.
                this.bankEntitySelected = null
                proxy.selectBank?.setContent("")
            }
            setOnBankItemClick(proxy, method)
            return isBankSelected
        }
        // Rows that are unselected, or that own no saved bank, lose every bank flag.
        method.supportBanks?.forEach { it?.selectedFrontend = false }
        proxy.selectBank?.setContent("")
        // The listener is bound again on every render, so it always captures the method object of
        // this render.
        setOnBankItemClick(proxy, method)
        return isBankSelected
    }

    /**
     * Both row layouts are inflated without attaching, and the proxy picks one by skin; the caller
     * must add the returned root to the option group.
     */
    private fun generateItemPaymentBindingProxy(): CheckoutItemPaymentBindingProxy {
        val binding1 = DataBindingUtil.inflate<BankCardBinding>(
            LayoutInflater.from(context), R.layout.checkout_item_payment4, this, false
        )
        val binding2 =
            DataBindingUtil.inflate<BankSelectionBinding>(
                LayoutInflater.from(context), R.layout.checkout_item_payment_v9_7, this,
                false
            )
        return CheckoutItemPaymentBindingProxy(binding1, binding2, newSkinV9_7.not())
    }

    /**
     * Wraps an existing row view with the binding class of the current skin; it returns null when
     * neither binding is obtained, and the caller then inflates a new row.
     */
    private fun generateItemPaymentBindingProxyByView(view: View): CheckoutItemPaymentBindingProxy? {
        val binding1 = if (newSkinV9_7.not()) DataBindingUtil.bind<BankCardBinding>(view)
        else null
        val binding2 = if (newSkinV9_7) DataBindingUtil.bind<BankSelectionBinding>(view) else null
        if (binding1 == null && binding2 == null) return null
        return CheckoutItemPaymentBindingProxy(binding1, binding2, newSkinV9_7.not())
    }

    /**
     * 显示折扣提示列表时需要隐藏的视图
     */
    private fun getAntiNoticeListGroup(proxy: CheckoutItemPaymentBindingProxy?): List<View?> {
        // A null proxy yields no views to toggle.
        if (proxy == null) {
            return ArrayList()
        }
        // The normal row content that the addcard row hides while its discount notices are
        // visible.
        return listOf(
            proxy.checkbox, proxy.icon, proxy.name, proxy.benefitPoint,
            proxy.paymentMethodIntro, proxy.secondBankLogo, proxy.tips, proxy.plan,
            proxy.additionalInputList
        )
    }

    /**
     * Outside CheckoutActivity3 there is no payable amount, and text getters receive null.
     */
    private fun getTotalAmount(): BigDecimal? {
        return if (context is CheckoutActivity3) (context as CheckoutActivity3).payableAmount else null
    }

    /**
     * Shows either the notice list or the normal row content, never both.
     */
    private fun noticeListVisibility(proxy: CheckoutItemPaymentBindingProxy?, isNoticeShow: Boolean) {
        proxy?.discountNoticeList?.visibility = if (isNoticeShow) View.VISIBLE else View.GONE
        for (view in getAntiNoticeListGroup(proxy)) {
            view?.visibility = if (isNoticeShow) View.GONE else View.VISIBLE
        }
        // Non-addcard rows get the bank picker back here, and bank() then narrows it down, which
        // is why initViewByData calls this first.
        proxy?.selectBank?.setBankVisibility(if (isNoticeShow) View.GONE else View.VISIBLE)
    }

    /**
     * Fills a non-addcard row: basic icon and name, tips, discount, the explain entry point, and
     * additional inputs for the selected row.
     */
    private fun refreshNormalItemView(
        proxy: CheckoutItemPaymentBindingProxy,
        method: NewPaymentMethod,
        totalAmount: BigDecimal?
    ) {
        showBasicElement(proxy, method)
        // Tips are resolved against the payable amount and hidden when the result is empty.
        val tipsText = method.tips?.getText(totalAmount)
        if (TextUtils.isEmpty(tipsText)) {
            proxy.tips?.visibility = View.GONE
        } else {
            proxy.tips?.text = tipsText
            proxy.tips?.visibility = View.VISIBLE
        }
        // The presence check uses the text without the amount, but the shown text is resolved with
        // it.
        if (method.discount?.getText()?.isNotEmpty() == true) {
            proxy.benefitPoint?.text = method.discount?.getText(totalAmount)
            proxy.benefitPoint?.visibility = View.VISIBLE
        } else {
            proxy.benefitPoint?.visibility = View.GONE
        }
        val explain = method.explain
        // When explain asks for a logo, the second logo replaces the intro view, and tapping it
        // opens the explanation only if the trimmed text is not empty.
        if (explain?.showLogo() == true) {
            proxy.paymentMethodIntro?.visibility = View.GONE
            proxy.secondBankLogo?.visibility = View.VISIBLE
            proxy.secondBankLogo?.let {
                ImageRequestFactory.display(it, method.explain?.icon)
            }
            if (!TextUtils.isEmpty(method.explain?.getText())) {
                val explainText = method.explain?.getText()?.trim()
                if (!TextUtils.isEmpty(explainText)) {
                    proxy.secondBankLogo?.setOnClickListener {
                        MessageDialogs.show(context, method.explain?.getText(totalAmount), null)
                    }
                }
            }
        } else {
            // Without a logo, the intro view appears only if the explain text is not blank after
            // trimming; otherwise both entry points are hidden.
            val explainText =
                if (!TextUtils.isEmpty(method.explain?.getText())) method.explain?.getText()?.trim() else null
            if (!TextUtils.isEmpty(explainText)) {
                proxy.secondBankLogo?.visibility = View.GONE
                proxy.paymentMethodIntro?.visibility = View.VISIBLE
                proxy.paymentMethodIntro?.setOnClickListener {
                    MessageDialogs.show(context, method.explain?.getText(totalAmount), null)
                }
            } else {
                proxy.secondBankLogo?.visibility = View.GONE
                proxy.paymentMethodIntro?.visibility = View.GONE
            }
        }
        // Extra input fields are only built for the selected row, and they are hidden on all other
        // rows.
        if (method.selected == true) {
            setAdditionalInputList(method.pm, proxy, method.parameters_additional)
        } else {
            proxy.additionalInputList?.visibility = View.GONE
        }
    }

    /**
     * Builds one input view per additional parameter through ViewBinder.fillChildViews, or hides
     * the container when the list is null or empty.
     */
    private fun setAdditionalInputList(
        pm: String?,
        proxy: CheckoutItemPaymentBindingProxy?,
        list: List<AdditionalParameter?>?
    ) {
        if (!list.isNullOrEmpty()) {
            ViewBinder.fillChildViews(proxy?.additionalInputList, list, object : ViewBinder.ViewAdapter {
                override fun getView(
                    index: Int,
                    group: ViewGroup?,
                    params: ViewGroup.MarginLayoutParams?
                ): View {
                    // Each input row is 44dp high, and every row after the first gets a 10dp top
                    // margin.
                    val root = DataBindingUtil.inflate<CheckoutPaymentCvvBinding>(
                        LayoutInflater.from(context), R.layout.item_additional_input4, group, false
                    ).root
                    if (params != null) {
                        params.height = DensityUtils.dpToPx(44.0f)
                        if (index != 0) {
                            params.topMargin = DensityUtils.dpToPx(10.0f)
                        }
                    }
                    return root
                }
            }, object : ViewBinder.ViewUpdater<AdditionalParameter?> {
                override fun update(view: View?, parameter: AdditionalParameter?, index: Int) {
                    if (view != null && parameter != null) {
                        // The parameter is stored on the view so getAdditionalInputData and
                        // getAdditionalInputLegal can map each input back to its key and rules.
                        view.setTag(R.id.checkout_payment_additional_input, parameter)
                        var savedValue: String? = null
                        // The proxy is always built from the CheckoutPaymentCvvBinding, whatever
                        // skin is active.
                        val inputProxy = ItemAdditionalInputBindingProxy(
                            null,
                            DataBindingUtil.bind<CheckoutPaymentCvvBinding>(view), false
                        )
                        inputProxy.input?.setHint(parameter.placeholder)
                        inputProxy.input?.setRegex(parameter.regex?.android, parameter.error_msg)
                        if (context is CheckoutActivity3) {
                            // Values are kept on the activity under "pm-key", for example
                            // "creditcard-cvv", so typed text survives redraws and wins over the
                            // parameter default.
                            savedValue = (context as CheckoutActivity3).getExtra("$pm-${parameter.key}")
                        }
                        if (savedValue != null) {
                            inputProxy.input?.setEditTextText(savedValue)
                        } else {
                            inputProxy.input?.setEditTextText(parameter.default)
                        }
                        inputProxy.input?.moveCursorToTail()
                        // When the parameter gives no keyboard type, 2 is used.
                        inputProxy.input?.setEditTextInputType(parameter.keyboard_type ?: 2)
                        // Every edit is written back under the same "pm-key", which keeps the
                        // saved value current for the next redraw.
                        inputProxy.input?.setOnTextChanged { text ->
                            if (context is CheckoutActivity3) {
                                (context as CheckoutActivity3).putExtra("$pm-${parameter.key}", text)
                            }
                        }
                    }
                }
            })
            proxy?.additionalInputList?.visibility = View.VISIBLE
            return
        }
        proxy?.additionalInputList?.visibility = View.GONE
    }

    /**
     * Wires the bank picker of one row. On a pick the handler saves the bank, clears the bank
     * flags of other methods, and selects the method whose pm matches the bank owner
     * (case-insensitive). It then redraws the whole list and refreshes installments.
     */
    private fun setOnBankItemClick(proxy: CheckoutItemPaymentBindingProxy, method: NewPaymentMethod) {
        val updateBankUi = BankSelectListener<NewPaymentMethod?, SupportBank?> { selectedMethod, selectedBank ->
            bankEntitySelected = selectedBank
            // Returning false visits every row instead of stopping at the first one.
            ergodicPaymentType { _, itemPM ->
                if (itemPM.pm != selectedMethod?.pm) {
                    itemPM.supportBanks?.forEach { it?.selectedFrontend = false }
                }
                false
            }
            proxy.selectBank?.setContent(selectedBank?.logo ?: "", selectedBank?.name)
            // Selection follows the bank's owner, not the selectedMethod argument; every other
            // method is unselected.
            originalPaymentMethodList?.forEach { item ->
                item?.selected = false
                if (item?.pm?.equals(selectedBank?.owner, ignoreCase = true) == true) {
                    item.selected = true
                }
            }
            originalPaymentMethodList?.let {
                // The redraw runs bank() again, which checks the new bankEntitySelected against
                // each row.
                initViewByData(it, null, getTotalAmount(), paymentTypeSelectedCallback)
                if (context is CheckoutActivity3) {
                    (context as CheckoutActivity3).refreshInstallment()
                }
            }
        }
        // The dialog opens only for methods with at least one non-null bank, and only when the
        // host is an AppCompatActivity.
        proxy.selectBank?.setBankClickListener {
            method.supportBanks?.filterNotNull()?.let { banks ->
                val generator = BankHolderGenerator(
                    context, method, paymentTypeSelectedCallback,
                    updateBankUi, iPageUri
                )
                val dialog = BankDialog()
                dialog.holderFactory = generator
                dialog.setBankData(banks, method.name, method.logo)
                if (context is AppCompatActivity) {
                    // The tag includes the dialog's hash code, so each opened instance gets its
                    // own fragment tag.
                    dialog.show(
                        (context as AppCompatActivity).supportFragmentManager,
                        BankDialog::class.java.simpleName + dialog.hashCode()
                    )
                }
            }
        }
    }

    /**
     * Clears the selected flag of every method that has a row, then sets it on this row's method.
     * The tags point to the same objects as originalPaymentMethodList, so the next initViewByData
     * shows the change.
     */
    internal fun setTagSelected(proxy: CheckoutItemPaymentBindingProxy) {
        val childCount = binding?.optionGroup?.childCount ?: 0
        for (i in 0 until childCount) {
            val tag = binding?.optionGroup?.getChildAt(i)?.getTag(R.id.checkout_payment_item_data)
            if (tag is NewPaymentMethod) {
                tag.selected = false
            }
        }
        val tag = proxy.root?.getTag(R.id.checkout_payment_item_data)
        if (tag is NewPaymentMethod) {
            tag.selected = true
        }
    }

    private fun showBasicElement(proxy: CheckoutItemPaymentBindingProxy, method: NewPaymentMethod) {
        // INVISIBLE instead of GONE keeps the checkbox space, so the add-card image and the
        // checkbox take the same slot.
        proxy.checkbox?.visibility =
            if (PaymentType.addcard.name.equals(method.pm, true) && !addCardItemCanBeSelected) View.INVISIBLE
            else View.VISIBLE
        proxy.checkoutAddCard?.visibility =
            if (PaymentType.addcard.name.equals(method.pm, true) && !addCardItemCanBeSelected) View.VISIBLE
            else View.INVISIBLE
        proxy.name?.visibility = View.VISIBLE
        if (newSkinV9_7) {
            // In the new skin the addcard row has no icon; the old skin always shows one.
            if (PaymentType.addcard.name.equals(method.pm, true)) {
                proxy.icon?.visibility = View.GONE
            } else {
                proxy.icon?.visibility = View.VISIBLE
            }
        } else {
            proxy.icon?.visibility = View.VISIBLE
        }
        if (!newSkinV9_7) {
            // Only the old skin bolds the name, and only for methods with cardFrontend set.
            if (method.cardFrontend) {
                proxy.name?.let { TextStyleUtils.setBold(it) }
            } else {
                proxy.name?.let { TextStyleUtils.setRegular(it) }
            }
        }
        proxy.icon?.let { ImageRequestFactory.display(it, method.logo) }
        proxy.name?.text = method.name
    }

    fun cardExpired(): Boolean {
        // True only when the selected method is a credit card (case-insensitive pm) and its
        // cardExpired() returns true; false when nothing is selected.
        val payment = selectedPayment
        return payment?.pm.equals(PaymentType.creditcard.name, true)
                && payment?.cardExpired() == true
    }

    /**
     * 已选择的支付方式是信用卡时返回它，否则返回 null
     */
    fun cardSelected(): NewPaymentMethod? {
        val payment = selectedPayment
        return when {
            // Any other selected type, or no selection, gives null.
            PaymentType.creditcard.name.equals(payment?.pm, true) ->
                payment
            else -> null
        }
    }

    /**
     * Changes the selected method in place and does nothing when nothing is selected; the rows
     * only show the change after the next initViewByData.
     */
    fun clearCardExpired(year: String, month: String) {
        val payment = selectedPayment
        payment?.card_expired = false
        payment?.year = year
        payment?.month = month
    }

    /**
     * 遍历所有带有支付方式数据的列表项，handle 返回 true 时结束遍历
     */
    protected fun ergodicPaymentType(
        handle: (CheckoutItemPaymentBindingProxy, NewPaymentMethod) -> Boolean
    ) {
        // Walks the rows in index order and skips any child without a NewPaymentMethod tag; each
        // visited row gets a new proxy bound to its view.
        val childCount = binding?.optionGroup?.childCount ?: 0
        // 由于可能重用当前的视图，因此视图需要遍历所有的已经出现过的视图。
        for (i in 0 until childCount) {
            val childAt = binding?.optionGroup?.getChildAt(i)
            if (childAt != null) {
                val itemPM = childAt.getTag(R.id.checkout_payment_item_data)
                if (itemPM is NewPaymentMethod) {
                    val viewProxy = generateItemPaymentBindingProxyByView(childAt)
                    // Returning true from handle ends the walk at once.
                    if (viewProxy != null && handle(viewProxy, itemPM)) return
                }
            }
        }
    }

    /**
     * 从被选中的支付项中获取额外输入的参数
     * @return 一个 json 字符串
     */
    fun getAdditionalInputData(): String {
        // Collects the key and current text of each tagged input in the first selected row, for
        // example {"cvv":"123"}; it returns "{}" when no row is selected or the row has no inputs.
        val jsonObject = JSONObject()
        ergodicPaymentType { proxy, itemPM ->
            if (itemPM.selected == true) {
                val childCount = proxy.additionalInputList?.childCount ?: 0
                for (index in 0 until childCount) {
                    val cvv = proxy.additionalInputList?.getChildAt(index)
                    if (cvv is CheckoutPaymentInputCvv) {
                        val additionalData = cvv.getTag(R.id.checkout_payment_additional_input)
                        if (additionalData is AdditionalParameter) {
                            jsonObject.put(additionalData.key, cvv.getEditTextText())
                        }
                    }
                }
                // Only the first selected row is read.
                true
            } else false
        }
        return jsonObject.toString()
    }

    /**
     * Checks the inputs of the first selected row: an empty optional field passes, an empty
     * required field fails, and a non-empty field must fully match its Android regex. For example,
     * required 1 with empty text fails, and "12a" against "\d+" fails.
     */
    fun getAdditionalInputLegal(): Boolean {
        var legalResult = true
        var someIllegalTip: String? = null
        ergodicPaymentType { proxy, itemPM ->
            if (itemPM.selected == true) {
                val childCount = proxy.additionalInputList?.childCount ?: 0
                for (index in 0 until childCount) {
                    val cvv = proxy.additionalInputList?.getChildAt(index)
                    if (cvv is CheckoutPaymentInputCvv) {
                        val additionalData = cvv.getTag(R.id.checkout_payment_additional_input)
                        if (additionalData is AdditionalParameter) {
                            // 有 required = 1 的，不能是空的；非空时检测是否符合正则。
                            if (additionalData.required != 1 || !TextUtils.isEmpty(cvv.getEditTextText())) {
                                // Optional and empty: nothing to check.
                                if (TextUtils.isEmpty(cvv.getEditTextText())) continue
                                if (match(additionalData.regex?.android, cvv.getEditTextText())) continue
                            }
                            // 当前选中的支付方式，不合法。
                            legalResult = false
                            // The failing field gets a red border, and a toast appears only if its
                            // error_msg is not empty.
                            cvv.setCardCvvInputBorderRed()
                            // 需要给 error msg 才提示
                            if (someIllegalTip == null) {
                                someIllegalTip = additionalData.error_msg
                                if (!TextUtils.isEmpty(someIllegalTip)) {
                                    ToastUtils.showErrorToast(context, someIllegalTip)
                                }
                            }
                            // Checking stops at the first invalid field, so later fields in the
                            // row are neither marked nor reported.
                            break
                        }
                    }
                }
                // Only the first selected row is checked; if no row is selected the result stays
                // true.
                true
            } else false
        }
        return legalResult
    }

    /**
     * Null when the host context does not implement PageUri; click tracking and the bank dialog
     * use this value.
     */
    val iPageUri: PageUri?
        get() = if (context is PageUri) context as PageUri else null

    /**
     * 分期图标
     */
    fun getInstallmentPlanView(): SelectAndShowItem? {
        var targetView: Any? = null
        // Returns the plan view of the first selected row whose plan is currently VISIBLE, or
        // null.
        ergodicPaymentType { itemBindingProxy, itemPM ->
            if (itemPM.selected == true && itemBindingProxy.plan?.visibility == View.VISIBLE) {
                targetView = itemBindingProxy.plan
                true
            } else false
        }
        val plan = targetView
        return if (plan is SelectAndShowItem) plan else null
    }

    fun getPaymentView(): LinearLayout? {
        // The payment container from whichever skin was inflated.
        return binding?.llPayment
    }

    /**
     * 已经选择的 bank 的 [View]。
     * 只返回第一个符合条件的视图。
     */
    fun getSelectBankView(): View? {
        var targetView: Any? = null
        // Returns null when no selected row lists banks.
        ergodicPaymentType { itemBindingProxy, itemPM ->
            if (itemPM.selected == true && !itemPM.supportBanks.isNullOrEmpty()) {
                // Only a selected method that lists banks has a bank to choose (its bank view shows).
                targetView = itemBindingProxy.selectBank
                true
            } else false
        }
        return targetView as View?
    }

    /**
     * Scans only rendered rows and returns the first method whose selected flag is true.
     */
    val selectedPayment: NewPaymentMethod?
        get() {
            var targetPayment: NewPaymentMethod? = null
            ergodicPaymentType { _, itemPM ->
                if (itemPM.selected == true) {
                    targetPayment = itemPM
                    true
                } else false
            }
            return targetPayment
        }

    /**
     * Rebuilds the rows from the given list. selectedPm is not read; the selection comes from each
     * method's selected flag. Click handlers call this again, so a render must work on rows left
     * over from the previous one.
     */
    open fun initViewByData(
        originalPaymentMethodList: ArrayList<NewPaymentMethod?>?,
        selectedPm: NewPaymentMethod?,
        totalAmount: BigDecimal?,
        paymentTypeSelectedCallback: Callback2<NewPaymentMethod?>?
    ) {
        // Each render clears any error shown earlier.
        showError(false)
        this.originalPaymentMethodList = originalPaymentMethodList
        this.paymentTypeSelectedCallback = paymentTypeSelectedCallback
        // 未展开时最多只显示 foldSize 个支付方式
        val paymentMethodList: List<NewPaymentMethod?>? =
            if (unfoldAction || (originalPaymentMethodList?.filterNotNull()?.size ?: 0) <= foldSize) {
                // For example, with foldSize 4 and five entries of which one is null, four
                // non-null methods remain, so all of them are shown and "more" is hidden.
                binding?.moreLayout?.visibility = View.GONE
                originalPaymentMethodList
            } else {
                binding?.moreLayout?.visibility = View.VISIBLE
                // The first foldSize non-null methods, in order.
                originalPaymentMethodList?.filterNotNull()?.subList(0, foldSize)
            }
        // Becomes true if any row's bank() confirms the saved bank; otherwise the saved bank is
        // dropped after the loop.
        var isBankSelectedAvailable = false
        val visibleMethods = paymentMethodList?.filterNotNull()
        visibleMethods?.forEachIndexed { index, item ->
            item.setCardExpired()
            val childCount = binding?.optionGroup?.childCount ?: 0
            val targetView =
                if (index < childCount) binding?.optionGroup?.getChildAt(index) else null
            val itemBindingProxy: CheckoutItemPaymentBindingProxy =
                if (targetView == null)
                    // A new row is inserted at the same index, which keeps rows in list order.
                    generateItemPaymentBindingProxy()
                        .also { binding?.optionGroup?.addView(it.root, index) }
                else generateItemPaymentBindingProxyByView(targetView)
                    ?: generateItemPaymentBindingProxy()
                        .also {
                            binding?.optionGroup?.removeViewAt(index)
                            binding?.optionGroup?.addView(
                                it.root, index
                            )
                        }
            // Sends a click event per method. For a credit card the id uses the 1-based position
            // of the method in its own card_list, padded to three digits: index 0 gives "001", and
            // a method that is missing gives "000".
            val clickEventUpload: (NewPaymentMethod) -> Unit = { itemPM ->
                iPageUri?.let { pageUri ->
                    val eventName: String
                    val eventAction: String
                    val eventId =
                        if (itemPM.pm?.equals(
                                PaymentType.creditcard.name,
                                ignoreCase = true
                            ) == true
                        ) {
                            eventName = "checkout_save_card"
                            eventAction = "click_saved_card"
                            "checkout-save_card-default-%03d".format(
                                (itemPM.card_list?.indexOf(
                                    itemPM
                                ) ?: 0) + 1
                            )
                        } else {
                            eventName = "checkout_payment"
                            // For example, pm "mbway" gives the action "click_mbway" and the id
                            // "checkout-mbway-default-001".
                            eventAction = "%s%s".format("click_", itemPM.pm)
                            "checkout-%s-default-001".format(itemPM.pm)
                        }
                    val trackClickBean = TrackClickBean(
                        pageUri,
                        eventName, eventId, eventAction,
                        JSONObject()
                    )
                    TrackDispatcher.trackClick(trackClickBean)
                }
            }
            when {
                // This test is case-sensitive, unlike the ignoreCase checks in showBasicElement.
                item.pm == PaymentType.addcard.name -> {
                    // The addcard row shows discount notices and card logos in place of the normal
                    // content.
                    noticeListVisibility(itemBindingProxy, true)
                    showBasicElement(itemBindingProxy, item)
                    addNoticeList(itemBindingProxy, totalAmount)
                    if (!item.logos.isNullOrEmpty()) {
                        itemBindingProxy.cardLogoList?.setData(item.logos)
                        itemBindingProxy.cardLogoListContainer?.visibility = View.VISIBLE
                    } else itemBindingProxy.cardLogoListContainer?.visibility = View.GONE
                }
                else -> {
                    // The container is hidden again after noticeListVisibility in case an earlier
                    // render used this reused row for the addcard item.
                    noticeListVisibility(itemBindingProxy, false)
                    itemBindingProxy.discountNoticeList?.visibility = View.GONE
                    refreshNormalItemView(itemBindingProxy, item, totalAmount)
                    // The return value only says whether this row kept a valid saved bank.
                    bank(
                        itemBindingProxy,
                        item,
                        clickEventUpload,
                        paymentTypeSelectedCallback
                    ).also {
                        if (!isBankSelectedAvailable && it)
                            isBankSelectedAvailable = true
                    }
                    itemBindingProxy.cardLogoListContainer?.visibility = View.GONE
                }
            }
            itemBindingProxy.radioButton = true
            itemBindingProxy.selected = false
            // 置灰不可用的支付方式
            val grey = item.grey
            // A method is greyed out only when if_grey is exactly 1; the mask covers the row, and
            // the reason line shows only when the text is not empty.
            if (grey?.if_grey == 1) {
                itemBindingProxy.mask?.visibility = View.VISIBLE
                val text = item.grey?.getText(totalAmount)
                if (text.isNullOrEmpty())
                    itemBindingProxy.notAvailableReason?.visibility = View.GONE
                else {
                    itemBindingProxy.notAvailableReason?.visibility = View.VISIBLE
                    itemBindingProxy.notAvailableReason?.text = text
                }
            } else {
                itemBindingProxy.mask?.visibility = View.GONE
                itemBindingProxy.notAvailableReason?.visibility = View.GONE
            }
            // Every render starts with the plan hidden and binds its click to the shared
            // onPlanClick.
            itemBindingProxy.plan?.visibility = View.GONE
            itemBindingProxy.plan?.setOnClickListener { onPlanClick?.onCall() }
            itemBindingProxy.selected = item.selected
            itemBindingProxy.checkbox?.isSelected = item.selected == true
            // Applies the pending binding values now instead of on the next frame, so the row is
            // up to date before it is tagged and queried.
            itemBindingProxy.executePendingBindings()
            // This tag is what ergodicPaymentType, setTagSelected and the query methods read.
            itemBindingProxy.root?.setTag(R.id.checkout_payment_item_data, item)
            val maskToast: (View) -> Unit = {
                val text = item.grey?.getText(totalAmount)
                if (!TextUtils.isEmpty(text)) {
                    ToastUtils.showErrorToast(context, text)
                }
            }
            // Tapping a greyed row shows the reason as a toast when there is one.
            itemBindingProxy.mask?.setOnClickListener { maskToast(it) }
            // An unselectable addcard row only tracks the click and calls onAddCardClick. Any
            // other row marks itself selected, tracks the click, redraws from the stored list, and
            // then notifies the callback.
            val onClickListener: (View) -> Unit = {
                if (item.pm == PaymentType.addcard.name && !addCardItemCanBeSelected) {
                    clickEventUpload(item)
                    onAddCardClick?.onCall()
                } else {
                    setTagSelected(itemBindingProxy)
                    clickEventUpload(item)
                    initViewByData(
                        this.originalPaymentMethodList, null,
                        getTotalAmount(), this.paymentTypeSelectedCallback
                    )
                    paymentTypeSelectedCallback?.onCall(item)
                }
            }
            // The divider is hidden on the last visible row only.
            itemBindingProxy.line?.visibility =
                if (index == (visibleMethods.size - 1)) View.GONE else View.VISIBLE
            itemBindingProxy.root?.setOnClickListener { onClickListener(it) }
        }
        val installmentPlanView = getInstallmentPlanView()
        installmentPlanView?.setOnClickListener { onPlanClick?.onCall() }
        // 没有可用的已选银行时，清除保存的 bank 数据
        if (!isBankSelectedAvailable) bankEntitySelected = null
        // Removes extra rows from the end; for example, 6 children and 4 visible methods removes
        // index 4 twice.
        while ((binding?.optionGroup?.childCount ?: 0) > (visibleMethods?.size ?: 0)) {
            binding?.optionGroup?.removeViewAt(visibleMethods?.size ?: 0)
        }
    }

    protected fun match(regex: String?, text: String?): Boolean {
        // A null or empty regex, or null text, counts as a match.
        if (regex == null) return true
        if (text == null) return true
        if (TextUtils.isEmpty(regex)) {
            return true
        }
        return try {
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(text)
            // The whole text must match: "\d{3}" accepts "123" but not "1234".
            matcher.matches()
        } catch (e: java.lang.Exception) {
            // A regex that fails to compile counts as not matching, so the field is treated as
            // invalid.
            false
        }
    }

    fun setFoldSize(size: Int) {
        // Takes effect only on the next initViewByData call.
        foldSize = size
    }

    fun setListener(
        onPlanClick: ActionCallback?,
        onAddCardClick: ActionCallback?
    ) {
        // Both callbacks are replaced, so passing null removes a handler.
        this@CheckoutPayment3.onPlanClick = onPlanClick
        this@CheckoutPayment3.onAddCardClick = onAddCardClick
    }

    /**
     * 是否应该弹出 mbway 的对话框
     */
    fun shouldPopupMbwayDialog(): Boolean {
        var shouldPopup = false
        // True when the first selected row found is mbway (case-insensitive); the walk stops at
        // the first match.
        ergodicPaymentType { _, itemPM ->
            if (itemPM.pm?.equals(PaymentType.mbway.name, ignoreCase = true) == true
                && itemPM.selected == true
            ) {
                shouldPopup = true
                true
            } else false
        }
        return shouldPopup
    }

    /**
     * 显示或隐藏错误信息
     */
    fun showError(isShow: Boolean) {
        // Only shows or hides the error container; initViewByData hides it on every render.
        binding?.errorContainer?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 在整个 payment 视图中取消所有的选中状态
     */
    fun unselect() {
        //  选中的状态在原始数据上改变
        originalPaymentMethodList?.forEach {
            // Selection lives on the method data, so clearing it here also affects the next
            // initViewByData.
            it?.selected = false
        }
        // Every row's binding is cleared and applied at once; returning false visits every row.
        ergodicPaymentType { proxy, _ ->
            proxy.selected = false
            proxy.executePendingBindings()
            false
        }
    }
}
