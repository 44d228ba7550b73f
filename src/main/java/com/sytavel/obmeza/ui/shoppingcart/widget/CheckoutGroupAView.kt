/*
 * Builds a checkout bar: it shows discount and total-price text, wires checkout clicks, and opens
 * voucher and price-rule dialogs from a cart response stored by setCartResponse. showVoucherView
 * fills the voucher strip and, after layout, measures the slide distance that slideBottomIn and
 * slideBottomOut rely on. Those two methods animate the strip's translation and height together,
 * and flags stop a second run while one is in progress. The animators are created on first use,
 * reused, and cancelled when the view is detached.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartResponse
import com.sytavel.obmeza.dialog.AlertDialogHelper
import com.sytavel.obmeza.databinding.ShoppingcartWidgetCheckoutGroupABinding
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity
import com.sytavel.obmeza.ui.shoppingcart.dialog.VoucherDialogFragment
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.EventTracker
import display.ThemeColors
import com.sytavel.obmeza.utils.tracking.TrackEvent
import com.luck.picture.lib.tools.DoubleUtils

import java.util.Locale

import org.json.JSONObject

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct

class CheckoutGroupAView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * Read by both dialogs and by showVoucherView, so setCartResponse must run before any of them,
     * or the lateinit read throws.
     */
    private lateinit var mCartResponse: CartResponse
    private val binding: ShoppingcartWidgetCheckoutGroupABinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_checkout_group_a, this, true)
        binding.btnShowVoucher.setOnClickListener {
            // Drops rapid repeat taps so only one voucher dialog opens.
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            showVoucherDialog()

        }

        binding.priceRuleTips.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            showPriceRuleDialog()
        }
    }

    private fun showPriceRuleDialog() {
        // The hosting context must be a BaseAct here, because this cast is unchecked.
        val baseAct = context as BaseAct
        EventTracker.track(TrackEvent(baseAct.getPageName(), baseAct.getLanguage2(), "click_cart_order_total_tips", JSONObject()))
        // Shows the response's total_info_tips text, and its confirm callback does nothing.
        AlertDialogHelper.showTipsDialog(baseAct, mCartResponse.total_info_tips, {

        }, null)
    }

    private fun showVoucherDialog() {
        val voucherDialogFragment  = VoucherDialogFragment().apply {
            setCartResponse(mCartResponse)

        }

        // The voucher dialog is tracked and shown only when the context is a BaseAct, and nothing
        // happens otherwise.
        if (context is BaseAct) {
            val baseAct = context as BaseAct
            EventTracker.track(TrackEvent(baseAct.getPageName(), baseAct.getLanguage2(), "click_cart_use_voucher_icon", JSONObject()))
            voucherDialogFragment.show((context as FragmentActivity).supportFragmentManager, "")
        }

    }

    val btnShowVoucherIsVisible: Boolean
        get() = binding.btnShowVoucher.visibility == VISIBLE

    /**
     * Is false unless the view sits in a NewShoppingCartActivity, in which case it takes that
     * activity's isNewStyleTest.
     */
    val isNewShoppingCartStyleTest: Boolean
        get() {
            if (context is NewShoppingCartActivity) {
                val activity = context as NewShoppingCartActivity
                return activity.isNewStyleTest
            }

            return false
        }

    /**
     * Slide distance in pixels. It stays 0 until the first posted measurement in showVoucherView.
     */
    private var mTranslationY: Float = 0f
    private var mSlideBottomInAnimator: ValueAnimator? = null
    private var mSlideBottomOutAnimator: ValueAnimator? = null
    /**
     * These flags are true only while their slide runs, and each onAnimationEnd clears its own
     * flag.
     */
    private var mIsShowBottomInAnima = false
    private var mIsShowBottomOutAnima = false


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling and dropping listeners stops end callbacks from touching the bindings after
        // the view has left the window.
        mSlideBottomOutAnimator?.apply {
            cancel()
            removeAllListeners()
        }

        mSlideBottomInAnimator?.apply {
            cancel()
            removeAllListeners()
        }
    }

    fun setBtnColor() {
        Log.e("checkoutgroup", "setBtnColor: 123" + "")
        binding.btnCheckout.setNormalBackgroundColor(ThemeColors.getPrimaryColor(context))
        binding.btnCheckout.setPressedBackgroundColor(ThemeColors.getPrimaryColor(context))

    }

    fun setCartResponse(cartResponse: CartResponse) {
        mCartResponse = cartResponse
    }

    fun setOnCheckOutBtnClickListener(clickListener: View.OnClickListener) {
        binding.btnCheckout.setOnClickListener {
            if (DoubleUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            clickListener.onClick(it)

        }
    }

    fun showDiscount(text: String) {
        // Under the new style test the discount view is hidden, but its text is still updated
        // below.
        if (isNewShoppingCartStyleTest) {
            binding.tvDiscount.visibility = GONE
        } else {
            binding.tvDiscount.visibility = VISIBLE
        }
        binding.tvDiscount.text = text
    }

    fun showTotalPrice(text: SpannableString) {
        binding.tvTotalPrice.text = text
    }

    fun showVoucherView(cartResponse: CartResponse) {
        cartResponse.code_voucher_bottom_info?.let { bottomInfoBean ->
            binding.llVoucherBottom.apply {
                background = ColorDrawable(CommonUtils.parseColor(bottomInfoBean.bgcolor))
            }
            binding.tvVoucherBottomTitle.text = bottomInfoBean.title
        }
        // Both counts come from the stored response, not from the argument.
        val voucherAvailableCount = mCartResponse.voucher_available_count
        val codeAvailableCount = mCartResponse.code_available_count
        val cartVoucherMultiResponse = cartResponse.voucher_info
        // For example, if satisfied_promo_code is null and voucher_info is null or empty, visible
        // is true and the button below becomes INVISIBLE. Either a promo code or a non-empty
        // voucher_info makes it VISIBLE.
        val visible = !(cartResponse.satisfied_promo_code != null || cartVoucherMultiResponse != null && cartVoucherMultiResponse.size != 0)
        binding.btnShowVoucher.visibility = if (visible) INVISIBLE else VISIBLE
        // The button shows the sum of the two counts, so 2 vouchers and 1 code give 3. It is
        // formatted with Locale.US and suffixed with " >".
        binding.btnShowVoucher.text = String.format(Locale.US, context.getString(R.string.checkout_vouchers_available), voucherAvailableCount + codeAvailableCount) + " >"

        // Measure the bottom bar once; its slide distance is at least 36
        binding.llVoucherBottom.post {
            // Posting waits for layout so the height is real. If a strip is 30dp high, it is
            // raised to 36dp in pixels.
            if (mTranslationY != 0f) {
                return@post
            }

            mTranslationY = binding.llVoucherBottom.height.toFloat()
            if (binding.llVoucherBottom.height < CommonUtils.dp2px(36)) {
                mTranslationY = CommonUtils.dp2px(36).toFloat()
            }
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun slideBottomIn() {
        // Does nothing if an in-slide is already running or the strip is already visible.
        if (mIsShowBottomInAnima || binding.llVoucherBottom.visibility == VISIBLE) {
            return
        }

        mIsShowBottomInAnima = true
        if (mSlideBottomInAnimator == null) {
            // The start value is fixed when the animator is first built, so it uses mTranslationY
            // as it was then. The update listener reads the current field.
            mSlideBottomInAnimator = ObjectAnimator.ofFloat(binding.llVoucherBottom, "translationY", mTranslationY, 0f)
            mSlideBottomInAnimator!!.duration = 200
        }
        val layoutParams = binding.llVoucherBottom.layoutParams
        // Clearing first leaves exactly one set of listeners per run, each bound to this call's
        // layoutParams.
        mSlideBottomInAnimator!!.removeAllUpdateListeners()
        mSlideBottomInAnimator!!.removeAllListeners()
        mSlideBottomInAnimator!!.addUpdateListener { animation ->
            val value = animation.animatedValue as kotlin.Float
            // The height grows while translation shrinks. With mTranslationY at 100, value goes
            // from 100 to 0, so height goes from 0 to 100.
            layoutParams.height = (mTranslationY - value).toInt()
            binding.llVoucherBottom.layoutParams = layoutParams
        }
        mSlideBottomInAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The strip is made visible at start so its growth can be seen.
                binding.llVoucherBottom.visibility = VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                mIsShowBottomInAnima = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        mSlideBottomInAnimator!!.start()
    }

    fun slideBottomOut() {
        // Does nothing if an out-slide is already running or the strip is already gone.
        if (mIsShowBottomOutAnima || binding.llVoucherBottom.visibility == GONE) {
            return
        }
        mIsShowBottomOutAnima = true
        if (mSlideBottomOutAnimator == null) {
            // value runs from 0 up to mTranslationY, so the height shrinks from mTranslationY to
            // 0.
            mSlideBottomOutAnimator = ObjectAnimator.ofFloat(binding.llVoucherBottom, View.TRANSLATION_Y, 0f, mTranslationY)
            mSlideBottomOutAnimator!!.duration = 200
        }

        val layoutParams = binding.llVoucherBottom.layoutParams
        mSlideBottomOutAnimator!!.removeAllUpdateListeners()
        mSlideBottomOutAnimator!!.removeAllListeners()
        mSlideBottomOutAnimator!!.addUpdateListener { animation ->
            val value = animation.animatedValue as kotlin.Float
            layoutParams.height = (mTranslationY - value).toInt()
            binding.llVoucherBottom.layoutParams = layoutParams
        }

        mSlideBottomOutAnimator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                mIsShowBottomOutAnima = false
                // GONE is set only when the animation ends, which lets slideBottomIn's visibility
                // guard pass again.
                binding.llVoucherBottom.visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        mSlideBottomOutAnimator!!.start()
    }
}
