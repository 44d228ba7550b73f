/*
 * Shows a bottom sheet with the cart's voucher layout and reports popup clicks to TrackDispatcher.
 * onCreate sets the dialog style. onCreateView inflates the binding, wires the close icon and
 * fills the voucher layout. onViewCreated then sizes the container and configures the window. The
 * binding is read in all three steps, so it must be inflated first. Each tracking call builds one
 * JSONObject from the cart response's promo codes, vouchers and summary, then sends it with three
 * identifier strings.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartResponse
import com.sytavel.obmeza.databinding.ShoppingCartVoucherBinding
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment
import com.obmeza.lib_patui.utils.ViewUtils
import app.track.TrackDispatcher
import app.ui.ScreenUtils2
import page.PageUri
import org.json.JSONException
import org.json.JSONObject

class CartSelectVoucherDialog : PatBottomSheetDialogFragment() {
    private lateinit var binding: ShoppingCartVoucherBinding
    private lateinit var mCartResponse: CartResponse
    private var mDismissListener: DialogInterface.OnDismissListener? = null

    // 70% of the screen height plus a fixed 52dp
    private val maxHeight = (ScreenUtils2.getScreenHeight() * 0.7 + ViewUtils.designDpToPx(52f)).toInt()

    override fun getCornerRadius(): Int {
        return ViewUtils.designDpToPx(13f)
    }

    /**
     * Returns the value computed once at construction. For a 2000px screen where 52 design dp
     * comes to 156px, it is 1400 + 156 = 1556, and toInt drops any fraction.
     */
    override fun getMaxHeight(): Int {
        return maxHeight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it has to stay in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent and attachToRoot false. The binding must be assigned here,
        // before the two setup calls below that read it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.shoppingcart_dialog_select_voucher,
            null,
            false
        )
        setupCloseButton()
        // Also sends an apply-now tracking event as soon as the view is created, as long as a cart
        // response is present.
        bindVoucherLayout()
        return binding.root
    }

    private fun setupCloseButton() {
        binding.icon.setOnClickListener { v: View? -> onCloseClick(this, v) }
    }

    /**
     * Tracking runs only when the host activity is a BaseAct, but dismiss runs in every case. d1
     * and d2 are built from the page URI: a URI of "cart" gives "cart_voucher_popup_close" and
     * "cart-voucher_popup_close-default-001". When mCartResponse was never set, null is passed and
     * the event goes out with an empty JSON object.
     */
    private fun onCloseClick(dialog: CartSelectVoucherDialog, v: View?) {
        if (dialog.activity is BaseAct) {
            val d1 = String.format("%s_voucher_popup_close", (dialog.activity as PageUri).getPageUri())
            val d2 = String.format("%s-voucher_popup_close-default-001", (dialog.activity as PageUri).getPageUri())
            // The action depends only on whether the host is the checkout screen. Any other
            // BaseAct host counts as cart.
            val act = if (dialog.activity is CheckoutActivity3) "click_checkout_leavepromo" else "click_cart_leavepromo"
            dialog.trackPopupClick(if (dialog::mCartResponse.isInitialized) dialog.mCartResponse else null, d1, d2, act)
        }
        dismiss()
    }

    private fun bindVoucherLayout() {
        // Without a cart response there is nothing to show, so the voucher layout stays unfilled
        // and no apply-now event is sent.
        if (!::mCartResponse.isInitialized) {
            return
        }
        val voucherLayout = binding.voucherLayout
        // initViewByData runs before updateViewByData, which then applies this response.
        voucherLayout.initViewByData(context)
        voucherLayout.updateViewByData(context, mCartResponse)
        trackPopupClick(
            mCartResponse, "cart_code_voucher", "cart-apply_now-default-001",
            "cart-apply-now-click"
        )
    }

    /**
     * Fills the JSON in three stages: promo gradients, then vouchers, then summary. A
     * JSONException stops the remaining puts. The keys already added are still sent, because
     * trackClick sits outside the try block.
     */
    private fun trackPopupClick(cartResponse: CartResponse?, d1: String, d2: String, act: String) {
        val jsonObject = JSONObject()

        try {
            cartResponse?.let {
                // Track promo codes
                it.satisfied_promo_code?.let { code ->
                    code.multi_gradient_values?.forEachIndexed { index, giftGradient ->
                        val promoCodeJson = buildPromoCodeJson(
                            giftGradient.title,
                            giftGradient.content,
                            giftGradient.saving,
                            if (giftGradient.saving > 0) 1 else 0,
                            code.promocode_value
                        )
                        // Keys are 1-based, so three gradient values give code1, code2 and code3.
                        // Every entry carries the same promocode_value as code_id. is_available is
                        // 1 only when saving is above zero, so a saving of 0 gives 0.
                        jsonObject.put("code${index + 1}", promoCodeJson)
                    }
                }

                // Track vouchers
                it.voucher_info?.forEachIndexed { index, voucher ->
                    val voucherJson = buildVoucherJson(voucher.voucher_id, voucher.isAvailable)
                    // Uses the same 1-based numbering as the codes (voucher1, voucher2, ...), and
                    // isAvailable is passed through unchanged.
                    jsonObject.put("voucher${index + 1}", voucherJson)
                }

                // Track summary
                it.summary?.let { summary ->
                    if (summary.isNotEmpty()) {
                        // subtotal is the first summary row and ordertotal the last. With one row
                        // both keys get the same value, and an empty list adds neither.
                        jsonObject.put("subtotal", summary[0].value)
                        jsonObject.put("ordertotal", summary[summary.size - 1].value)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        TrackDispatcher.trackClick(
            TrackClickBean(
                activity as PageUri,
                d1, d2, act,
                jsonObject
            )
        )
    }

    /**
     * The caller maps the gradient's title to discount_value and its content to condition_value. A
     * failed put leaves the object partly filled instead of throwing.
     */
    private fun buildPromoCodeJson(
        discountValue: String,
        conditionValue: String,
        saving: Float,
        isAvailable: Int,
        codeId: String
    ): JSONObject {
        val json = JSONObject()
        try {
            json.put("discount_value", discountValue)
            json.put("condition_value", conditionValue)
            json.put("code_id", codeId)
            json.put("saving", saving)
            json.put("is_available", isAvailable)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    private fun buildVoucherJson(voucherId: Long, isAvailable: Int): JSONObject {
        val json = JSONObject()
        try {
            json.put("voucher_id", voucherId)
            json.put("is_available", isAvailable)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener is told of the dismissal only after the fragment's own handling in
        // super.
        mDismissListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            window?.apply {
                // Keeps the window from resizing when the keyboard shows. The transparent
                // background leaves only the inflated content visible.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                setWindowAnimations(R.style.DlgAnimation)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Both a back press and a tap outside close the sheet.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        // Fixes the container at maxHeight, so the content is laid out at that height instead of
        // wrapping its children.
        binding.container.layoutParams.height = maxHeight
    }
}
