/*
 * Renders a promotional bar on the product detail screen from a PDetailEventBar and a Products
 * record. bind is the entry point: it shows the view, logs an exposure when a tracker exists, and
 * applies the server-supplied text, colors, background and icon. It then optionally starts a
 * countdown, pushes the data into the layout and finishes with updatePrices. Taps on the bar go to
 * the ClickCallback stored by the callback overload of setOnClickListener, which is read at tap
 * time, so it may be set before or after bind.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PDetailEventBar
import com.sytavel.obmeza.bean.Products
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ProductDetailActivityBarBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.RequestCacheManager
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.CountdownCallback
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.callback.ClickCallback
import lib.base.common.core.image.ImageLoader
import common.lib.base.core.image.ImageOptions
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.rxEvents.FinishEvent
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost

class ProductDetailActivityBar : ConstraintLayout {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Kotlin runs property initializers after the super call and before any secondary constructor
     * body, so the layout is inflated and attached before a constructor body runs.
     */
    private val binding: ProductDetailActivityBarBinding = inflateBinding()

    private fun inflateBinding(): ProductDetailActivityBarBinding = DataBindingUtil.inflate<ProductDetailActivityBarBinding>(
        LayoutInflater.from(context),
        R.layout.productdetail_widget_product_detail_activitybar, this, true
    )

    /**
     * The View argument is ignored: the callback receives the bound data item, and a tap does
     * nothing when no ClickCallback is set.
     */
    private fun onBarClick(bar: ProductDetailActivityBar, data: PDetailEventBar, view: View) {
        bar.clickListener?.onCall(data)
    }

    constructor(context: Context) : super(context) {
        eventTracker = if (context is DialogHost) ExposureManager(context) else null
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        eventTracker = if (context is DialogHost) ExposureManager(context) else null
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        eventTracker = if (context is DialogHost) ExposureManager(context) else null
    }

    /**
     * Each constructor body assigns this after the initializer runs, so it is non-null only when
     * the context is a DialogHost; when it is null, bind logs no exposure.
     */
    private var eventTracker: ExposureManager? = null

    fun updatePrices(product: Products) {
        // The current price is always shown, trimmed of spaces and control characters at both ends
        // and prefixed with "$".
        binding.tvCurrentPrice.text =
            CommonUtils.formatPrice("$" + product.price.trim { it <= ' ' })

        // 原价和折扣
        if ("[0-9]+(\\.[0-9]+)?".toRegex().matches(product.price.trim { it <= ' ' })) {
            // The crossed-out original price appears only when both values are plain unsigned
            // decimals and store_price is higher. For example, price "9.99" and store_price
            // "19.99" show "$19.99" struck through. A value such as "1,299" fails the pattern, and
            // tvPrice then keeps its previous visibility.
            if ("[0-9]+(\\.[0-9]+)?".toRegex().matches(product.store_price.trim { it <= ' ' })) {
                if (product.store_price.trim { it <= ' ' }
                        .toFloat() > product.price.trim { it <= ' ' }.toFloat()) {
                    binding.tvPrice.text = CommonUtils.formatPrice("$" + product.store_price.trim { it <= ' ' })
                    binding.tvPrice.visibility = View.VISIBLE
                    binding.tvPrice.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    binding.tvPrice.visibility = View.GONE
                }
            }
        }

        // A minus sign is added unless one is already there, so "20%" and "-20%" both display as
        // "-20%".
        binding.tvDiscount.text = if (product.product_discount.startsWith("-")) {
            product.product_discount
        } else {
            "-" + product.product_discount
        }
        // Only an exact zero, with or without the sign, hides the badge; "0.0%" stays visible.
        if (product.product_discount.trim { it <= ' ' } == "0%" || product.product_discount.trim { it <= ' ' } == "-0%") {
            binding.tvDiscount.visibility = View.GONE
        } else {
            binding.tvDiscount.visibility = View.VISIBLE
        }
    }

    fun cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    fun bind(data: PDetailEventBar, product: Products) {
        // Each call replaces the view-level click listener and logs another exposure with
        // show_event_id.
        visibility = View.VISIBLE
        eventTracker?.track(data.show_event_id)
        setOnClickListener(View.OnClickListener { view -> onBarClick(this, data, view) })
        binding.tvCont.text = data.bg_text?.text
        // Only "#" followed by 6 or 8 hex digits reaches parseColor. Otherwise the layout's text
        // color is kept.
        if (data.bg_text?.text_color?.matches("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})".toRegex()) == true) {
            binding.tvCont.setTextColor(Color.parseColor(data.bg_text?.text_color))
        }
        // A null bg_img counts as empty. With no image, the solid color applies only when it is a
        // valid hex color; otherwise the previous background stays.
        if (TextUtils.isEmpty(data.bg_text?.bg_img)) {
            if(data.bg_text?.bg_color?.matches("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})".toRegex()) == true) {
                setBackgroundColor(Color.parseColor(data.bg_text?.bg_color))
                binding.imgBackgroud.visibility = View.GONE
            }
        } else {
            ImageLoader.load(binding.imgBackgroud, data.bg_text?.bg_img).show()
            binding.imgBackgroud.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(data.bg_text?.icon)) {
            ImageLoader.load(
                binding.imageCart,
                data.bg_text?.icon,
                ImageOptions.DEFAULT,
                CommonUtils.dp(14)
            )
                .show()
        }

        // rest_time is in seconds, so 90 becomes 90000 ms; a null bg_text or rest_time gives 0,
        // which disables the timer.
        val timeMillis = (data.bg_text?.rest_time ?: 0L) * 1000
        val showTimer = data.bg_text?.is_show_timmer == 1 && timeMillis > 0
        if (showTimer) {
            // 开启计时器
            val countdown = RequestCacheManager.builder(ObmezaApplication.threadPool)
                .cache("KEY_PRODUCT_DETAIL_ACTIVITY_BAR_COUNTDOWN")
            // Each tick rewrites countDownTime, and reaching zero posts FinishEvent(0L) on RxBus.
            // Cancellation does nothing.
            countdown.setCallback(object : CountdownCallback(ProductDetailActivity2::class.java.simpleName + context.hashCode()) {
                    override fun onTick(millisUntilFinished: Long) {
                        val description =
                            DateUtils2.formatCountdown(context, millisUntilFinished, false, true)
                        binding.countDownTime.text = description
                    }

                    override fun onFinished() {

                        RxBus.getDefault().post(FinishEvent(0L))
                    }

                    override fun onCancelled() {

                    }
                })
            countdown.start(timeMillis)

        }
        // executePendingBindings applies data and showTimer immediately, before the price fields
        // are filled in.
        binding.data = data
        binding.showTimer = showTimer
        binding.executePendingBindings()
        updatePrices(product)
    }

    private var clickListener: ClickCallback<PDetailEventBar>? = null

    fun setOnClickListener(callback: ClickCallback<PDetailEventBar>?) {
        this.clickListener = callback
    }
}
