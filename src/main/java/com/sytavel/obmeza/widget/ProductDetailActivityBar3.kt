/*
 * Shows a product-detail promotion bar that combines campaign styling, an optional countdown and
 * the price block for one product. setBannerData is the entry point: it records an exposure,
 * styles the bar from the bar data, may start a countdown task, pushes data into the data-binding
 * layout and then calls refreshPrice. Clicks on the whole bar are forwarded to the Callback passed
 * to setOnClickListener(Callback). When the countdown finishes, an event carrying 0 is posted on
 * the app event bus instead of updating this view.
 */
package com.sytavel.obmeza.widget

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
import androidx.databinding.ViewDataBinding
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PDetailEventBar
import com.sytavel.obmeza.bean.Products
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.LayoutProductDetailActivityBar3Binding
import event.TimeMarker as CountdownEvent
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownCallback
import com.sytavel.obmeza.utils.CountDownManager
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.callback.Callback
import lib.base.common.core.image.ImageLoader
import common.lib.base.core.image.ImageOptions
import lib.base.core.common.bus.AppEventBus
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class ProductDetailActivityBar3 : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Property initializers run in declaration order before the init block, so the layout is
     * inflated and attached to this view before exposure is set up.
     */
    private val binding :LayoutProductDetailActivityBar3Binding = init()
    private var onClickListener: Callback<PDetailEventBar>? = null
    private var countDownTimer: CountDownTimer? = null
    private var exposure: ExposureManager? = null  // 曝光曝光的元素能力

    init {
        // The exposure helper exists only when the hosting context is an IPageUri; otherwise the
        // later expose call is skipped through the null-safe call.
        exposure = if (context is IPageUri) {
            ExposureManager(context as IPageUri)
        } else {
            null
        }
    }

    private fun init(): LayoutProductDetailActivityBar3Binding {
        return DataBindingUtil.inflate<ViewDataBinding?>(
            LayoutInflater.from(context),
            R.layout.layout_product_detail_activity_bar3,
            this,
            true
        ) as LayoutProductDetailActivityBar3Binding
    }

    fun refreshPrice(product: Products) {
        binding.eventPrice.setText(CommonUtils.fromHtml("$${product.price.trim()}"))
        // Both prices must be plain decimals such as "12" or "12.50". If either is not, the
        // original-price view keeps whatever visibility it already had.
        if (product.price.trim().matches(Regex("[0-9]+(\\.[0-9]+)?")) && product.store_price.trim()
                .matches(Regex("[0-9]+(\\.[0-9]+)?"))
        ) {
            // the original price is shown struck through only when it is higher
            if (product.store_price.trim().toFloat() > product.price.trim().toFloat()) {
                binding.msrp.setText(CommonUtils.fromHtml("$${product.store_price.trim()}"))
                binding.msrp.visibility = View.VISIBLE
                binding.msrp.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.msrp.visibility = View.GONE
            }
        }

        val discountInfo = product.product_discount
        // The discount always ends up with one leading minus sign, for example "15%" becomes
        // "-15%" and "-15%" stays as it is.
        if (discountInfo.startsWith("-")) {
            binding.discount.setText(product.product_discount)
        } else {
            binding.discount.setText("-" + product.product_discount)
        }
        // A zero discount, written either as "0%" or as "-0%", hides the badge.
        if (discountInfo.trim() != "0%" && discountInfo.trim() != "-0%") {
            binding.discount.visibility = View.VISIBLE
        } else {
            binding.discount.visibility = View.GONE
        }
    }

    /**
     * Cancels the held timer and clears the reference, so repeated calls do nothing.
     */
    fun releaseCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    fun setBannerData(
        data: PDetailEventBar,
        product: Products
    ) {
        this.visibility = VISIBLE
        exposure?.expose(data.show_event_id)
        // The callback is read when the click happens, so a listener set after setBannerData still
        // receives the click.
        this.setOnClickListener(View.OnClickListener {
            if (onClickListener != null) {
                onClickListener!!.onCall(data)
            }
        })

        binding.activityName.setText(data.bg_text?.text)

        data.bg_text?.text_color?.let {
            // Only "#" plus 6 or 8 hex digits reaches parseColor; any other value keeps the
            // current text color.
            if (it.matches(Regex("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})"))) {
                binding.activityName.setTextColor(Color.parseColor(data.bg_text?.text_color))
            }
        }

        // A background image takes precedence over a background color. If there is neither an
        // image nor a valid color, the previous background and image visibility are left
        // unchanged.
        if (!TextUtils.isEmpty(data.bg_text?.bg_img)) {
            ImageLoader.load(binding.bg, data.bg_text?.bg_img).submit()
            binding.bg.visibility = View.VISIBLE
        } else if (data.bg_text?.bg_color?.matches(Regex("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})")) == true) {
            this.setBackgroundColor(Color.parseColor(data.bg_text?.bg_color))
            binding.bg.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(data.bg_text?.icon)) {
            ImageLoader.loadWithSize(
                binding.icon,
                data.bg_text?.icon,
                ImageOptions.DEFAULT,
                CommonUtils.dp2px(14f)
            ).submit()
        }
        var hasCountDown = false
        // rest_time is in seconds, so a value of 90 gives 90000 ms. A missing value gives 0, and
        // then no countdown starts.
        val leftMilliseconds: Long = (data.bg_text?.rest_time ?: 0L) * 1000
        if (data.bg_text?.is_show_timmer == true && leftMilliseconds > 0) {
            // The task is looked up by a fixed key. The callback is keyed by the activity class
            // name plus this context's hash, so it is tied to the hosting page.
            val task = CountDownManager.instance.getInstance(ObmezaApplication.threadPool)
                .obtainTask("KEY_PRODUCT_DETAIL_ACTIVITY_BAR_COUNTDOWN")
            task.addCallback(object : CountDownCallback(
                ProductDetailActivity2::class.java.simpleName + context.hashCode()
            ) {

                override fun onFinished() {
                    // Completion is broadcast on the event bus, not handled here.
                    AppEventBus.getDefault().post(CountdownEvent(0))
                }

                override fun onTick(millisUntilFinished: Long) {
                    binding.countdown.setText(
                        DateUtils2.formatCountdown(
                            context, millisUntilFinished,
                            false
                        )
                    )
                }

                override fun onCancelled() {
                }


            })
            task.start(leftMilliseconds)
            hasCountDown = true
        }
         // The pending bindings are flushed right away, so the layout reflects the data and
         // countdown flag before refreshPrice sets the price views directly.
         binding.setData(data)
         binding.setHasCountDown(hasCountDown)

         binding.executePendingBindings()

        refreshPrice(product)
    }

    /**
     * This overload takes the bar's Callback. It is not View's own click listener, which
     * setBannerData installs itself.
     */
    fun setOnClickListener(onClickListener: Callback<PDetailEventBar>?) {
        this.onClickListener = onClickListener
    }
}
